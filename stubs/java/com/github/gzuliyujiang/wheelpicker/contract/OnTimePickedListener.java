// Stand-in for the WheelPicker library (com.github.gzuliyujiang.wheelpicker): the time picker's result.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnTimePickedListener {
    void onTimePicked(int hour, int minute, int second);
}
