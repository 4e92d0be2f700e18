/*
 * Shows LogModel entries in item_note rows with a Glide-loaded picture, the content text and the
 * entry's date split into date, time and weekday texts. The SimpleDateFormat fields are created
 * once per adapter and reused for every row it binds.
 */
package com.component.flexible.island.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.flexible.island.R;
import com.component.flexible.island.model.LogModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteAdapter extends BaseQuickAdapter<LogModel, BaseViewHolder> {
    /**
     * yyyy-MM-dd joins a four-digit year, two-digit month and day with hyphens, HH:mm:ss uses the
     * 24-hour clock, and E gives the short weekday name of the default locale.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
    SimpleDateFormat sdfWeek = new SimpleDateFormat("E");

    public NoteAdapter() {
        super(R.layout.item_note);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogModel item) {
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.content, item.getContent());
        Date date = item.getDate();
        // When there is no date, the date, time and week fields are cleared.
        if (date != null) {
            helper.setText(R.id.date, sdfDate.format(date));
            helper.setText(R.id.time, sdfTime.format(date));
            helper.setText(R.id.week, sdfWeek.format(date));
        } else {
            helper.setText(R.id.date, "");
            helper.setText(R.id.time, "");
            helper.setText(R.id.week, "");
        }
    }
}
