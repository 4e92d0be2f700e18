package com.component.flexible.island.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that takes the height of all its rows, so it can sit in a ScrollView with the clock
 * above it.
 */
public class ClockListView extends ListView {

    public ClockListView(Context context) {
        super(context);
    }

    public ClockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, because its top two bits
        // are the mode. With AT_MOST this makes the ListView measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
