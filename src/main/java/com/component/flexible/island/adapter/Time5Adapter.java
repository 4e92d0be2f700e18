/*
 * Binds JwxsModel entries to item_qttime rows, showing the getIcnum icon resource, the getTime
 * text and getWd with "°C" appended, so 25 reads "25°C".
 */
package com.component.flexible.island.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.flexible.island.R;
import com.component.flexible.island.model.JwxsModel;

import java.util.List;

public class Time5Adapter extends BaseQuickAdapter<JwxsModel, BaseViewHolder> {
    private int pos = 0;
    private int check = 0;

    public Time5Adapter(List<JwxsModel> data) {
        super(R.layout.item_qttime, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JwxsModel item) {
        helper.setImageResource(R.id.iv_tq, item.getIcnum());
        helper.setText(R.id.tv_timeweek, item.getTime());
        helper.setText(R.id.tv_wd, item.getWd() + "°C");
    }
}
