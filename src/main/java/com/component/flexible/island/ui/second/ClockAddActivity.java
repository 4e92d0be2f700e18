/*
 * Reads the time picker and the two radio groups into one row, inserts it into the clocks table
 * through ClockDatabaseHelper, then posts ClockAddEvent on the default EventBus and closes. Any
 * subscriber can then reload the list of alarms.
 */
package com.component.flexible.island.ui.second;

import android.content.ContentValues;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import butterknife.BindView;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.model.ClockAddEvent;
import com.component.flexible.island.util.ClockDatabaseHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds an alarm: its time, repeat (每天 or 仅一次) and vibration (是 or 否). It is saved switched on
 * to the "clocks" table, ClockAddEvent is posted and the screen closes.
 */
public class ClockAddActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;

    private TimePicker picker;
    private RadioGroup repeatGroup;
    private RadioGroup vibrateGroup;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_clock_add;
    }

    @Override
    protected void init() {
        topbar.setTitle("添加闹钟");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        picker = findViewById(R.id.clock_add_time);
        picker.setIs24HourView(true);
        repeatGroup = findViewById(R.id.clock_add_repeat);
        vibrateGroup = findViewById(R.id.clock_add_vibrate);
        findViewById(R.id.clock_add_save).setOnClickListener(v -> save());
        showSecondPage_OneBanner(bannerView);
    }

    private void save() {
        ContentValues values = new ContentValues();
        // "H:mm", the form ClockAlarmActivity and ClockService split on ':'.
        values.put("time", picker.getCurrentHour() + ":" + String.format("%02d", picker.getCurrentMinute()));
        // Epoch milliseconds, stored as text.
        values.put("create_time", System.currentTimeMillis() + "");
        // Any choice but the once button saves 每天, including when nothing is checked.
        values.put("repeat", repeatGroup.getCheckedRadioButtonId() == R.id.clock_add_once ? "仅一次" : "每天");
        values.put("isSwitchOn", 1);
        // Only the 'no' button saves 否; otherwise 是 is saved.
        values.put("ifVibrate", vibrateGroup.getCheckedRadioButtonId() == R.id.clock_add_vibrate_no ? "否" : "是");
        // "Items.db" and version 1 select the file and schema. Opening it with a higher version
        // would run onUpgrade, which drops and recreates the table.
        ClockDatabaseHelper helper = new ClockDatabaseHelper(mContext, "Items.db", null, 1);
        // On the first open, getWritableDatabase creates the clocks table through onCreate.
        helper.getWritableDatabase().insert("clocks", null, values);
        helper.close();
        // Posted after the insert, so a subscriber reloading the table sees the new row.
        EventBus.getDefault().post(new ClockAddEvent());
        finish();
    }
}
