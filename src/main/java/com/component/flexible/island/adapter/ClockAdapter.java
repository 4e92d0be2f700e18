/*
 * Adapter that turns ClockBean rows into list rows, inflating item_clock only when there is no
 * recycled view and then filling the time, the repeat rule and an on/off label on every call. Item
 * ids are the beans' database ids, so click listeners get the row's id, not only its position.
 */
package com.component.flexible.island.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.component.flexible.island.R;
import com.component.flexible.island.model.ClockBean;

import java.util.List;

/**
 * Rows of the alarm list: time, repeat rule and whether the alarm is on. It reads the caller's
 * list, so notifyDataSetChanged shows the list's current content.
 */
public class ClockAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list object itself, not a copy: changes to it show after notifyDataSetChanged,
     * and its size is what getCount reports.
     */
    private List<ClockBean> list;

    public ClockAdapter(Context context, List<ClockBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The database id, so it stays the same for a row however the list is ordered.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; every field is set again below so a reused row
        // shows no text from its earlier bean.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_clock, parent, false);
        }
        ClockBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.clock_item_time)).setText(bean.getTime());
        ((TextView) convertView.findViewById(R.id.clock_item_repeat)).setText(bean.getRepeat());
        TextView state = convertView.findViewById(R.id.clock_item_state);
        // Only 1 counts as on; any other value shows the off label and its colour.
        boolean on = bean.getIsSwitchOn() == 1;
        state.setText(on ? "已开启" : "已关闭");
        state.setTextColor(on ? Color.parseColor("#2E7D32") : Color.parseColor("#9E9E9E"));
        return convertView;
    }
}
