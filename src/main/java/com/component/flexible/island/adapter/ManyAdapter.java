/*
 * Lays out rows of five pictures, where each row's data item is a List of DataModel whose entries
 * 0 to 4 fill img1 to img5 in item_many. Taps are passed on: each picture reports its slot and the
 * row's adapter position to the listener given to the constructor.
 */
package com.component.flexible.island.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.flexible.island.R;
import com.component.flexible.island.model.DataModel;

import java.util.List;

public class ManyAdapter extends BaseQuickAdapter<List<DataModel>, BaseViewHolder> {
    /**
     * Called on every tap without a null check, so the constructor needs a non-null listener.
     */
    private ImgClickListener imgClickListener;

    public ManyAdapter(ImgClickListener imgClickListener) {
        super(R.layout.item_many);
        this.imgClickListener = imgClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<DataModel> item) {
        // Each row list must hold at least five entries; indexes 0 to 4 are read and a shorter
        // list throws IndexOutOfBoundsException while binding.
        Glide.with(getContext()).load(item.get(0).getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img1));
        Glide.with(getContext()).load(item.get(1).getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img2));
        Glide.with(getContext()).load(item.get(2).getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img3));
        Glide.with(getContext()).load(item.get(3).getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img4));
        Glide.with(getContext()).load(item.get(4).getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img5));
        // The adapter position is read at tap time, not bind time, so the reported row stays
        // correct after rows above it are added or removed.
        helper.findView(R.id.img1).setOnClickListener(view -> {
            imgClickListener.imgClick(0, helper.getAdapterPosition());
        });
        helper.findView(R.id.img2).setOnClickListener(view -> {
            imgClickListener.imgClick(1, helper.getAdapterPosition());
        });
        helper.findView(R.id.img3).setOnClickListener(view -> {
            imgClickListener.imgClick(2, helper.getAdapterPosition());
        });
        helper.findView(R.id.img4).setOnClickListener(view -> {
            imgClickListener.imgClick(3, helper.getAdapterPosition());
        });
        helper.findView(R.id.img5).setOnClickListener(view -> {
            imgClickListener.imgClick(4, helper.getAdapterPosition());
        });
    }

    public interface ImgClickListener {
        /**
         * position is the slot 0 to 4 within the row and indexData the row's adapter position; the
         * third picture of the second row gives (2, 1).
         */
        void imgClick(int position, int indexData);
    }
}
