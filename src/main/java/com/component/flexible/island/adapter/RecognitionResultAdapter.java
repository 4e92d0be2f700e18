/*
 * Lists RecognitionResultItem entries in item_recoginition_result rows, showing keyword and root
 * text and a third view only when description text exists.
 */
package com.component.flexible.island.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.flexible.island.R;
import com.component.flexible.island.model.RecognitionResultItem;

public class RecognitionResultAdapter extends BaseQuickAdapter<RecognitionResultItem, BaseViewHolder> {

    public RecognitionResultAdapter() {
        super(R.layout.item_recoginition_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecognitionResultItem item) {
        helper.setText(R.id.tv_item1, item.getKeyword());
        helper.setText(R.id.tv_item2, item.getRoot());
        // getBaike_info is tested for null before its description is read, so a missing info
        // object hides the view instead of throwing.
        helper.setVisible(R.id.tv_item3, item.getBaike_info() != null && !TextUtils.isEmpty(item.getBaike_info().getDescription()));
    }
}
