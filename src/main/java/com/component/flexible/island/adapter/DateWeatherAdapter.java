/*
 * Binds one JwtModel per item_weather_date row, filling in an icon, the week and date texts and a
 * temperature pair, and giving a special background only to position 0.
 */
package com.component.flexible.island.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.flexible.island.R;
import com.component.flexible.island.model.JwtModel;

import java.util.List;

public class DateWeatherAdapter extends BaseQuickAdapter<JwtModel, BaseViewHolder> {

    public DateWeatherAdapter(List<JwtModel> data) {
        super(R.layout.item_weather_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JwtModel item) {
        // Only the first row gets the main1_item_bg01 background; a recycled row loses it.
        if (helper.getAdapterPosition() == 0) {
            helper.setBackgroundResource(R.id.bg, R.mipmap.main1_item_bg01);
        } else {
            helper.setBackgroundResource(R.id.bg, 0);
        }
        // getIcnum must return a drawable resource id, because it goes straight to
        // setImageResource.
        helper.setImageResource(R.id.iv_tq, item.getIcnum());
        helper.setText(R.id.tv_week, item.getTimeweek());
        helper.setText(R.id.tv_date, item.getTimedate());
        // The two values are joined by a slash and suffixed with the unit, so getZgwd 30 and
        // getZdwd 22 read "30/22°C".
        helper.setText(R.id.tv_wd, item.getZgwd() + "/" + item.getZdwd() + "°C");
    }
}
