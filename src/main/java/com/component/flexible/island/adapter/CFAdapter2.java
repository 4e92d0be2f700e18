/*
 * Shows a list of drawable resource ids in item_cf2 rows; each Integer is set directly as the
 * image of the row's img view.
 */
package com.component.flexible.island.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.flexible.island.R;

import java.util.List;

public class CFAdapter2 extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public CFAdapter2(List<Integer> data) {
        super(R.layout.item_cf2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img, item);
    }
}
