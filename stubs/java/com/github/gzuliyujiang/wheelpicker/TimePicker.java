// Stand-in for the WheelPicker library (com.github.gzuliyujiang.wheelpicker): a dialog with hour, minute and
// second wheels; 确定 reports the picked time.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

/**
 * Shows the wheels in one AlertDialog that is built on the first show and then reused, while the
 * library's TimePicker is itself a dialog class, a ModalDialog.
 */
public class TimePicker {

    private final Activity activity;
    private final TimeWheelLayout wheelLayout;
    private OnTimePickedListener listener;
    private AlertDialog dialog;

    public TimePicker(Activity activity) {
        this.activity = activity;
        wheelLayout = new TimeWheelLayout(activity);
    }

    public TimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnTimePickedListener(OnTimePickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Built once: the wheels keep their values between shows.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setView(wheelLayout)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, which) -> {
                        if (listener != null) {
                            listener.onTimePicked(wheelLayout.getSelectedHour(), wheelLayout.getSelectedMinute(),
                                    wheelLayout.getSelectedSecond());
                        }
                    })
                    .create();
        }
        dialog.show();
    }
}
