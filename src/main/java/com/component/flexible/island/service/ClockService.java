/*
 * Runs as a foreground service that owns the alarm database connection, the alarms set with the
 * AlarmManager and the ring in progress. Every onStartCommand first rings the row named by the
 * "id" extra, if there is one, and then rebuilds the whole schedule from the table, so table edits
 * take effect the next time the service is started. pending keeps what schedule set so the next
 * pass or onDestroy can cancel it; player and ringView keep the ring so stopRing can end the
 * sound, the vibration and the window together.
 */
package com.component.flexible.island.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.component.flexible.island.R;
import com.component.flexible.island.ui.second.ClockAlarmActivity;
import com.component.flexible.island.util.ClockDatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps each switched-on alarm of the "clocks" table set with the AlarmManager. When one comes
 * due the service gets it back (extra "id") and rings it: the alarm sound, vibration where
 * ifVibrate is 是, and a window over other apps to stop it; its notification opens the alarm list,
 * which restarts the service and so stops a ring. A 仅一次 alarm is switched off once
 * it rang; a 每天 one is set again for the next day.
 */
public class ClockService extends Service {
    private static final String TAG = "ClockService";
    /**
     * Used both as the channel id created in onCreate and as the channel of the foreground
     * notification.
     */
    private static final String CHANNEL = "clock";

    private ClockDatabaseHelper helper;
    /**
     * Opened once in onCreate and kept for the service's life; helper.close in onDestroy releases
     * it.
     */
    private SQLiteDatabase db;
    private AlarmManager alarmManager;
    private Vibrator vibrator;
    private WindowManager windowManager;
    /**
     * Only the operations of the latest schedule pass, kept in memory so they can be cancelled.
     */
    private final List<PendingIntent> pending = new ArrayList<>();
    private MediaPlayer player;
    /**
     * player and ringView are non-null only while an alarm rings; stopRing resets both to null.
     */
    private View ringView;

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        helper = new ClockDatabaseHelper(this, "Items.db", null, 1);
        db = helper.getWritableDatabase();
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Channels exist from API 26 on; IMPORTANCE_LOW keeps the always-present notification
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "闹钟", NotificationManager.IMPORTANCE_LOW));
        }
        // Runs in the foreground with notification id 1; tapping it opens ClockAlarmActivity.
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("闹钟")
                .setContentText("闹钟已开启")
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, ClockAlarmActivity.class),
                        PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only starts sent by an alarm carry "id"; other starts are just logged with their "flag"
        // extra.
        if (intent != null && intent.hasExtra("id")) {
            ring(intent.getIntExtra("id", -1));
        } else {
            Log.i(TAG, "started by " + (intent == null ? null : intent.getStringExtra("flag")));
        }
        // Runs after ring, so a 仅一次 alarm just switched off is not set again, and a 每天 alarm, now
        // past its time, is set for the same time tomorrow.
        schedule();
        // START_STICKY makes the system recreate the service after killing it, with a null intent,
        // which the null check above turns into a plain schedule pass.
        return START_STICKY;
    }

    /**
     * Sets every switched-on alarm for its next time of day, replacing what was set before.
     */
    private void schedule() {
        // Previous alarms are cancelled before the re-query, so rows switched off or deleted since
        // then no longer fire.
        for (PendingIntent operation : pending) {
            alarmManager.cancel(operation);
        }
        pending.clear();
        Cursor cursor = db.query("clocks", null, "isSwitchOn=?", new String[]{"1"}, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            // Expects "H:mm": "7:30" gives hour 7 and minute 30; text without a colon or with
            // non-digits makes split or parseInt throw here.
            String[] time = cursor.getString(cursor.getColumnIndex("time")).split(":");
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            at.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            // If today's time is not strictly in the future it moves to tomorrow: at 08:15, "7:30"
            // becomes tomorrow's 07:30, and "8:15" at exactly 08:15:00.000 also goes to tomorrow
            // because of <=.
            if (at.getTimeInMillis() <= System.currentTimeMillis()) {
                at.add(Calendar.DAY_OF_MONTH, 1);
            }
            // The row id is the request code, so each row gets its own PendingIntent, and setting
            // the same row again replaces its earlier alarm; FLAG_UPDATE_CURRENT keeps the "id"
            // extra current.
            PendingIntent operation = PendingIntent.getService(this, id,
                    new Intent(this, ClockService.class).putExtra("id", id),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // setAlarmClock fires at the exact time even when the device is idle; no show intent
            // is given.
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(at.getTimeInMillis(), null), operation);
            pending.add(operation);
        }
        cursor.close();
    }

    /**
     * Rings the alarm with this id if it is still there and switched on.
     */
    private void ring(int id) {
        // Queried again at ring time, so a row deleted or switched off after its alarm was set
        // does not ring.
        Cursor cursor = db.query("clocks", null, "id=? and isSwitchOn=?", new String[]{id + "", "1"},
                null, null, null);
        if (cursor.moveToFirst()) {
            // A once-only alarm is switched off in the table before it rings; the schedule pass
            // after ring then skips it.
            if ("仅一次".equals(cursor.getString(cursor.getColumnIndex("repeat")))) {
                ContentValues values = new ContentValues();
                values.put("isSwitchOn", 0);
                db.update("clocks", values, "id=?", new String[]{id + ""});
            }
            // Ends any ring still going, so a second alarm does not stack a second player and
            // window on the first.
            stopRing();
            // Uses the default alarm sound with alarm usage; create returns null if it cannot
            // prepare, and then only the vibration and the window remain.
            player = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), null,
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build(), 0);
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
            if ("是".equals(cursor.getString(cursor.getColumnIndex("ifVibrate")))) {
                // Waits 0 ms, vibrates 1000 ms, pauses 1000 ms and, with repeat index 0, starts
                // over until stopRing cancels it.
                vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
            }
            showWindow(cursor.getString(cursor.getColumnIndex("time")));
        }
        cursor.close();
    }

    private void showWindow(String time) {
        // Without the overlay permission no window is shown, and the sound and vibration go on
        // until stopRing runs through a later ring or onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        // Inflated with no parent because the window manager, not a layout, hosts this view.
        ringView = LayoutInflater.from(this).inflate(R.layout.window_clock_ring, null);
        ((TextView) ringView.findViewById(R.id.clock_ring_time)).setText(time);
        ringView.findViewById(R.id.clock_ring_stop).setOnClickListener(v -> stopRing());
        // Not focusable, so input stays with the app underneath; TYPE_APPLICATION_OVERLAY is
        // required from API 26, TYPE_PHONE before that.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager.addView(ringView, params);
    }

    /**
     * Works when nothing rings: player and ringView are checked for null, and cancel has no effect
     * when the vibrator is still.
     */
    private void stopRing() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        vibrator.cancel();
        if (ringView != null) {
            windowManager.removeView(ringView);
            ringView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRing();
        // Cancels the alarms of the last schedule pass, so none of them fires while the service is
        // gone.
        for (PendingIntent operation : pending) {
            alarmManager.cancel(operation);
        }
        helper.close();
    }
}
