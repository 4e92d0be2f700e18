// Stand-in for the WheelPicker library (com.github.gzuliyujiang.wheelpicker): hour, minute and second wheels,
// built on the platform's NumberPicker.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Every time mode other than 1 hides the seconds wheel and sets it to zero, and no mode adds the
 * AM/PM wheel that the library's 12-hour modes show.
 */
public class TimeWheelLayout extends LinearLayout {

    private final NumberPicker hour;
    private final NumberPicker minute;
    private final NumberPicker second;
    private final TextView secondLabel;

    public TimeWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hour = addWheel(23, "时");
        minute = addWheel(59, "分");
        second = addWheel(59, "秒");
        secondLabel = (TextView) getChildAt(getChildCount() - 1);
    }

    private NumberPicker addWheel(int max, String unit) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setFormatter(value -> String.format("%02d", value));
        addView(wheel);
        TextView label = new TextView(getContext());
        label.setText(unit);
        label.setPadding(8, 0, 24, 0);
        addView(label);
        return wheel;
    }

    /** 0: 24-hour without seconds; 1: 24-hour with seconds. */
    public void setTimeMode(int timeMode) {
        int visibility = timeMode == 1 ? View.VISIBLE : View.GONE;
        second.setVisibility(visibility);
        secondLabel.setVisibility(visibility);
        if (timeMode != 1) second.setValue(0);
    }

    public int getSelectedHour() {
        return hour.getValue();
    }

    public int getSelectedMinute() {
        return minute.getValue();
    }

    public int getSelectedSecond() {
        return second.getValue();
    }
}
