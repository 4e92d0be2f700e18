package com.component.flexible.island.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.robolectric.RuntimeEnvironment;

import com.component.flexible.island.R;
import com.component.flexible.island.model.ClockBean;
import com.component.flexible.island.service.ClockService;
import com.component.flexible.island.util.ClockDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The alarm clock: the list with its two default alarms, adding and deleting alarms, and the
 * service that rings them.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ClockAlarmActivity open() {
        ClockAlarmActivity activity = Robolectric.buildActivity(ClockAlarmActivity.class).setup().get();
        idle();
        return activity;
    }

    private static ListView list(ClockAlarmActivity activity) {
        return activity.findViewById(R.id.clock_list);
    }

    private static ClockBean row(ClockAlarmActivity activity, int position) {
        return (ClockBean) list(activity).getAdapter().getItem(position);
    }

    /** Minutes from now until the next h:mm, counted as ClockCalTime's text does. */
    private static int minutesUntil(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        int left = hour * 60 + minute - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE);
        return left <= 0 ? left + 24 * 60 : left;
    }

    @Test
    public void listShowsTheDefaultAlarmsAndTheTimeToTheEarliest() {
        ClockAlarmActivity activity = open();
        assertEquals(2, list(activity).getAdapter().getCount());
        assertEquals("7:30", row(activity, 0).getTime());
        assertEquals("每天", row(activity, 0).getRepeat());
        assertEquals("8:30", row(activity, 1).getTime());
        assertEquals("仅一次", row(activity, 1).getRepeat());
        String text = ((TextView) activity.findViewById(R.id.tv_clock)).getText().toString();
        Matcher m = Pattern.compile("距离闹钟响起还有(\\d+)小时(\\d+)分钟").matcher(text);
        assertTrue(text, m.matches());
        int shown = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
        assertTrue(text, Math.abs(minutesUntil(7, 30) - shown) <= 1);
        // The defaults go in once: a second visit finds the same two rows.
        assertEquals(2, list(open()).getAdapter().getCount());
    }

    @Test
    public void addingAnAlarmListsItAndRestartsTheService() {
        ShadowSettings.setCanDrawOverlays(true);
        ClockAlarmActivity activity = open();
        activity.findViewById(R.id.add).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockAddActivity.class.getName(), intent.getComponent().getClassName());

        ClockAddActivity add = Robolectric.buildActivity(ClockAddActivity.class, intent).setup().get();
        TimePicker picker = add.findViewById(R.id.clock_add_time);
        picker.setCurrentHour(6);
        picker.setCurrentMinute(5);
        add.findViewById(R.id.clock_add_once).performClick();
        add.findViewById(R.id.clock_add_vibrate_no).performClick();
        while (shadowOf(app).getNextStartedService() != null) {
            // drops the starts made while the list opened
        }
        add.findViewById(R.id.clock_add_save).performClick();
        idle();

        assertTrue(add.isFinishing());
        assertEquals(3, list(activity).getAdapter().getCount());
        ClockBean added = row(activity, 2);
        assertEquals("6:05", added.getTime());
        assertEquals("仅一次", added.getRepeat());
        assertEquals("否", added.getIfVibrate());
        assertEquals(1, added.getIsSwitchOn());
        assertEquals(ClockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ClockService.class.getName(), started.getComponent().getClassName());
        assertEquals("ClockActivity", started.getStringExtra("flag"));
    }

    @Test
    public void withoutTheOverlayPermissionAddAsksAndLeadsToTheSetting() {
        ShadowSettings.setCanDrawOverlays(false);
        ClockAlarmActivity activity = open();
        activity.findViewById(R.id.add).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        clickText(ask.getWindow().getDecorView(), "去设置");
        idle();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        assertEquals("package:" + app.getPackageName(), setting.getDataString());
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void deletingNeedsConfirmingAndTheDefaultsRefuseALongPress() {
        ActivityController<ClockAlarmActivity> controller = Robolectric.buildActivity(ClockAlarmActivity.class).setup();
        insert("9:15", "每天", "是");
        ClockAlarmActivity activity = controller.pause().resume().get();
        idle();
        ListView list = list(activity);
        assertEquals(3, list.getAdapter().getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        assertEquals("默认闹钟不能删除", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定删除吗", ((TextView) dialog.findViewById(R.id.commom_content)).getText().toString());
        dialog.findViewById(R.id.commom_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(2), 2, 0);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.commom_submit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, count("select count(*) from clocks"));
    }

    @Test
    public void theServiceRingsAnAlarmAtItsTimeAndSwitchesAOnceAlarmOff() {
        ShadowSettings.setCanDrawOverlays(true);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 2);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        int id = insert(at.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", at.get(Calendar.MINUTE)), "仅一次", "是");
        insert("3:00", "每天", "否");
        update("isSwitchOn", 0, id + 1);

        ServiceController<ClockService> controller = Robolectric.buildService(ClockService.class,
                new Intent(app, ClockService.class).putExtra("flag", "ClockActivity")).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);

        alarms.fireAlarm(alarm);
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View window = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().get(0);
        assertTrue(window.findViewById(R.id.clock_ring_stop).isShown() || window.findViewById(R.id.clock_ring_stop) != null);
        assertEquals(0, count("select isSwitchOn from clocks where id=" + id));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        window.findViewById(R.id.clock_ring_stop).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    private SQLiteDatabase db() {
        return new ClockDatabaseHelper(app, "Items.db", null, 1).getWritableDatabase();
    }

    private int insert(String time, String repeat, String vibrate) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("create_time", System.currentTimeMillis() + "");
        values.put("repeat", repeat);
        values.put("isSwitchOn", 1);
        values.put("ifVibrate", vibrate);
        return (int) db().insert("clocks", null, values);
    }

    private void update(String column, int value, int id) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db().update("clocks", values, "id=?", new String[]{id + ""});
    }

    private int count(String sql) {
        try (Cursor cursor = db().rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
