/*
 * Shows drawable resource ids in item_tab2_adapter rows by passing each Integer to Glide, which
 * loads it as a resource into the img view; no placeholder is set.
 */
package com.component.flexible.island.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.flexible.island.R;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public TabAdapter(List<Integer> datas) {
        // 配置适配器布局
        super(R.layout.item_tab2_adapter, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        Glide.with(getContext()).load(item).into((ImageView) helper.findView(R.id.img));
    }
}
