/*
 * Feeds a banner carousel with DataModel pages inflated from banner_image_title, loading each
 * page's picture from getPath. The constructor's list becomes the banner data, and updateData
 * replaces its contents and redraws every page.
 */
package com.component.flexible.island.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.component.flexible.island.R;
import com.component.flexible.island.model.DataModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageTitleAdapter extends BannerAdapter<DataModel, ImageTitleAdapter.ImageTitleHolder> {

    public ImageTitleAdapter(List<DataModel> datas) {
        //设置数据
        super(datas);
    }

    public void updateData(List<DataModel> data) {
        //更新数据
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //创建ViewHolder
    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    //绑定数据
    @Override
    public void onBindView(ImageTitleHolder holder, DataModel data, int position, int size) {
        // With the memory cache skipped and DiskCacheStrategy.NONE, every bind reads the image
        // from getPath again instead of from a cache.
        Glide.with(holder.itemView)
                .load(data.getPath())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);
    }

    class ImageTitleHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;
        public TextView des;

        public ImageTitleHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
        }
    }
}
