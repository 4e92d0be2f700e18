/*
 * Robolectric tests for the alarm clock: its list, which starts with two default alarms, adding
 * and deleting alarms, and the ClockService that schedules and rings them through AlarmManager.
 * Tests write rows straight into the clocks table through a ClockDatabaseHelper and read the
 * results back from the list adapter, the same table and Robolectric's shadows of the alarm
 * manager, vibrator, window manager and media player. Every screen and service they build goes
 * into the built list, and tearDown destroys all of it so that nothing stays registered between
 * tests.
 */
package com.component.flexible.island.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.component.flexible.island.R;
import com.component.flexible.island.model.ClockBean;
import com.component.flexible.island.service.ClockService;
import com.component.flexible.island.util.ClockDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The alarm clock: the list with its two default alarms, adding and deleting alarms, and the
 * service that rings them.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    /**
     * Robolectric's application for the current test; started activities and services are read
     * from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** Screens and services built here, destroyed after each test so EventBus lets go of them. */
    private final List<ComponentController<?, ?>> built = new ArrayList<>();
    /**
     * Opened on Items.db, version 1, to insert and count rows of the clocks table behind the
     * screens' backs.
     */
    private ClockDatabaseHelper helper;
    /**
     * Shadow of the most recently created MediaPlayer, set by the create listener, used to check
     * whether a ring is playing or has been released.
     */
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        // Robolectric's shadow player needs media info for each data source it is given; answering
        // every source with default info lets the service's player start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Whenever the code under test creates a MediaPlayer, player is pointed at its shadow.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        helper = new ClockDatabaseHelper(app, "Items.db", null, 1);
    }

    @After
    public void tearDown() {
        // Activities go through pause, stop and destroy in turn, while services only need destroy.
        for (ComponentController<?, ?> controller : built) {
            if (controller instanceof ActivityController) {
                ((ActivityController<?>) controller).pause().stop().destroy();
            } else {
                ((ServiceController<?>) controller).destroy();
            }
        }
        // Closes the helper's database connection opened by the tests.
        helper.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passing a null intent gives the activity a default launch intent; the idle runs the work
     * posted during setup before the caller reads the views.
     */
    private <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.add(controller);
        idle();
        return controller;
    }

    private ClockAlarmActivity open() {
        return build(ClockAlarmActivity.class, null).get();
    }

    private static ListView list(ClockAlarmActivity activity) {
        return activity.findViewById(R.id.clock_list);
    }

    private static ClockBean row(ClockAlarmActivity activity, int position) {
        return (ClockBean) list(activity).getAdapter().getItem(position);
    }

    @Test
    public void listShowsTheDefaultAlarmsAndTheTimeToTheEarliest() {
        ClockAlarmActivity activity = open();
        // A fresh table holds two default rows: 7:30 every day and 8:30 once.
        assertEquals(2, list(activity).getAdapter().getCount());
        assertEquals("7:30", row(activity, 0).getTime());
        assertEquals("每天", row(activity, 0).getRepeat());
        assertEquals("8:30", row(activity, 1).getTime());
        assertEquals("仅一次", row(activity, 1).getRepeat());
        String text = ((TextView) activity.findViewById(R.id.tv_clock)).getText().toString();
        Matcher m = Pattern.compile("距离闹钟响起还有(\\d+)小时(\\d+)分钟").matcher(text);
        assertTrue(text, m.matches());
        Calendar now = Calendar.getInstance();
        // Minutes from now until 7:30; at 22:10 this is 450 − 1330 = −880, which becomes −880 +
        // 1440 = 560, shown as 9 hours 20 minutes.
        int left = 7 * 60 + 30 - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE);
        // Zero counts as a full day ahead, so at exactly 7:30 the wait is 1440 minutes.
        left = left <= 0 ? left + 24 * 60 : left;
        // Allows one minute either way in case the clock ticks over between the screen's reading
        // and this one.
        assertTrue(text, Math.abs(left - Integer.parseInt(m.group(1)) * 60 - Integer.parseInt(m.group(2))) <= 1);
        // The defaults go into a new table only: a second visit finds the same two rows.
        assertEquals(2, list(open()).getAdapter().getCount());
    }

    @Test
    public void addingAnAlarmListsItAndRestartsTheService() {
        // With the overlay permission granted, the add button goes straight to the add screen
        // (compare the next test).
        ShadowSettings.setCanDrawOverlays(true);
        ClockAlarmActivity activity = open();
        activity.findViewById(R.id.add).performClick();
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ClockAddActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the add screen from the intent the list sent, so any extras it carries reach the
        // screen.
        ClockAddActivity add = build(ClockAddActivity.class, intent).get();
        TimePicker picker = add.findViewById(R.id.clock_add_time);
        // Picks 6:05 so the saved time's format can be checked: the hour is not padded and the
        // minute is.
        picker.setCurrentHour(6);
        picker.setCurrentMinute(5);
        add.findViewById(R.id.clock_add_once).performClick();
        add.findViewById(R.id.clock_add_vibrate_no).performClick();
        // getNextStartedService removes each start as it returns it, so this drains the queue and
        // only the save's starts remain for the checks below.
        while (shadowOf(app).getNextStartedService() != null) {
            // drops the starts made while the list opened
        }
        add.findViewById(R.id.clock_add_save).performClick();
        idle();

        assertTrue(add.isFinishing());
        // The list shows the new alarm as a third row after the two defaults, without being
        // reopened.
        assertEquals(3, list(activity).getAdapter().getCount());
        ClockBean added = row(activity, 2);
        assertEquals("6:05", added.getTime());
        assertEquals("仅一次", added.getRepeat());
        // The new alarm keeps the once and no-vibrate choices and is switched on.
        assertEquals("否", added.getIfVibrate());
        assertEquals(1, added.getIsSwitchOn());
        // Saving first stops the service and then starts it again with the list's flag.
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
        // Without the permission nothing is started and a dialog asks first.
        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(clickText(ask.getWindow().getDecorView(), "去设置"));
        idle();
        Intent setting = shadowOf(app).getNextStartedActivity();
        // The dialog's button opens the system overlay-permission page for this app's package.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        assertEquals("package:" + app.getPackageName(), setting.getDataString());
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals text; clicks the first
     * match and returns what performClick returns, or false if none matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void deletingNeedsConfirmingAndTheDefaultsRefuseALongPress() {
        // The row is inserted after the list is built, so it is not shown yet.
        ActivityController<ClockAlarmActivity> controller = build(ClockAlarmActivity.class, null);
        insert("9:15", "每天", "是");
        // Pausing and resuming makes the screen reload, so the inserted row appears as a third.
        ClockAlarmActivity activity = controller.pause().resume().get();
        ListView list = list(activity);
        assertEquals(3, list.getAdapter().getCount());

        // Position 1 is a default alarm, so a long press only shows a toast and opens no dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        assertEquals("默认闹钟不能删除", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The inserted alarm at position 2 gets a confirmation dialog, and cancelling it keeps all
        // three rows.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定删除吗", ((TextView) dialog.findViewById(R.id.commom_content)).getText().toString());
        dialog.findViewById(R.id.commom_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(2), 2, 0);
        dialog = ShadowDialog.getLatestDialog();
        // Confirming deletes the row from the list and from the table, leaving the two defaults.
        dialog.findViewById(R.id.commom_submit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "clocks"));
    }

    /**
     * Starts the service with the same flag the list sends, using start id 1; fire later delivers
     * with start id 2.
     */
    private ServiceController<ClockService> startService() {
        ServiceController<ClockService> controller = Robolectric.buildService(ClockService.class,
                new Intent(app, ClockService.class).putExtra("flag", "ClockActivity")).create().startCommand(0, 1);
        built.add(controller);
        return controller;
    }

    /** Fires the alarm as the AlarmManager would and hands its intent to the running service. */
    private void fire(ServiceController<ClockService> controller, ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms().fireAlarm(alarm);
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theServiceRingsAnAlarmAtItsTimeAndSwitchesAOnceAlarmOff() {
        ShadowSettings.setCanDrawOverlays(true);
        // The alarm is set two whole minutes ahead because stored times keep only hours and
        // minutes; clearing seconds and milliseconds makes the scheduled trigger time comparable
        // exactly. Near midnight, 23:59 becomes 0:01 of the next day.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 2);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Built as hour:MM, e.g. 9:07, to match the stored format, as a once-only alarm with
        // vibration.
        long id = insert(at.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", at.get(Calendar.MINUTE)), "仅一次", "是");
        ServiceController<ClockService> controller = startService();
        // Exactly one alarm is scheduled for the switched-on rows, at the inserted row's time.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);

        fire(controller, alarm);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The ring screen is a view added straight to the window manager, not an activity.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View window = windows.getViews().get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // Ringing a once-only alarm switches its row off, which leaves nothing scheduled.
        assertEquals(1, DatabaseUtils.longForQuery(helper.getReadableDatabase(),
                "select count(*) from clocks where id=? and isSwitchOn=0", new String[]{id + ""}));
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // The stop button ends vibration, removes the ring view and releases the player, which
        // leaves it in the END state.
        window.findViewById(R.id.clock_ring_stop).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(windows.getViews().isEmpty());
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void aDailyAlarmStaysOnForTheNextDayAndOffAlarmsAreNotSet() {
        // Daily alarm at 0:00 without vibration; the next line adds a second daily alarm at 0:05
        // and switches it off.
        long daily = insert("0:00", "每天", "否");
        ContentValues off = new ContentValues();
        off.put("isSwitchOn", 0);
        // The row id that insert returns is used as the id key.
        helper.getWritableDatabase().update("clocks", off, "id=?", new String[]{insert("0:05", "每天", "是") + ""});
        ServiceController<ClockService> controller = startService();
        // Only the alarm that is switched on gets scheduled, and 0:00 always falls at the next
        // midnight.
        assertEquals(1, alarms().getScheduledAlarms().size());
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(midnight.getTimeInMillis(), alarms().peekNextScheduledAlarm().triggerAtTime);

        fire(controller, alarms().peekNextScheduledAlarm());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The alarm was saved without vibration, so it plays without vibrating.
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // A daily alarm stays switched on after ringing and is scheduled again, so one alarm
        // remains.
        assertEquals(1, DatabaseUtils.longForQuery(helper.getReadableDatabase(),
                "select isSwitchOn from clocks where id=?", new String[]{daily + ""}));
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().isEmpty());

        // With no window to stop it, the service's notification opens the alarm list, which
        // restarts the service; the stop ends the ring.
        Intent list = shadowOf(shadowOf(controller.get()).getLastForegroundNotification().contentIntent)
                .getSavedIntent();
        assertEquals(ClockAlarmActivity.class.getName(), list.getComponent().getClassName());
        build(ClockAlarmActivity.class, list);
        assertEquals(ClockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Removed from built so tearDown does not destroy the service a second time.
        built.remove(controller);
        controller.destroy();
        // Destroying the service releases the player that was still ringing.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    /**
     * Writes an alarm that is switched on and returns the new row id, or −1 if the insert fails.
     */
    private long insert(String time, String repeat, String vibrate) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("create_time", System.currentTimeMillis() + "");
        values.put("repeat", repeat);
        values.put("isSwitchOn", 1);
        values.put("ifVibrate", vibrate);
        return helper.getWritableDatabase().insert("clocks", null, values);
    }
}
