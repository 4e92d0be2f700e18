/*
 * Shows RecordModel entries in item_log rows, copying title, place, lunar date, getTimeToday,
 * getMan, time and content each into its own text view.
 */
package com.component.flexible.island.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.flexible.island.R;
import com.component.flexible.island.model.RecordModel;

public class LogAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {

    public LogAdapter() {
        super(R.layout.item_log);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordModel item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.place, item.getPlace());
        // getDateLunar is shown after the fixed prefix "农历 ", so even an empty value leaves the
        // prefix visible.
        helper.setText(R.id.dateLunar, "农历 " + item.getDateLunar());
        helper.setText(R.id.today, item.getTimeToday());
        helper.setText(R.id.man, item.getMan());
        helper.setText(R.id.time, item.getTime());
        helper.setText(R.id.content, item.getContent());
    }
}
