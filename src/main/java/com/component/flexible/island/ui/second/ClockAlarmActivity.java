/*
 * Runs an alarm screen that shows the ticking current time, lists the alarms stored in the SQLite
 * table "clocks" and shows text for the earliest enabled alarm. init opens the database and seeds
 * two default rows when isCreated reports true. It then loads the rows into clockBeanList,
 * attaches the adapter and restarts ClockService. Every later change (delete, resume,
 * ClockAddEvent) goes through initDatabase, which clears and refills clockBeanList and recomputes
 * hour and minute, followed by notifyDataSetChanged. The add button only records a pending action;
 * the add screen opens from adCloseCallBack once the video ad closes.
 */
package com.component.flexible.island.ui.second;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.adapter.ClockAdapter;
import com.component.flexible.island.model.ClockAddEvent;
import com.component.flexible.island.model.ClockBean;
import com.component.flexible.island.service.ClockService;
import com.component.flexible.island.util.ClockCalTime;
import com.component.flexible.island.util.ClockDatabaseHelper;
import com.component.flexible.island.util.ClockServiceUtil;
import com.component.flexible.island.util.SuspendedUtils;
import com.component.flexible.island.view.ClockListView;
import com.component.flexible.island.view.CommomDialog;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockAlarmActivity extends AdActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_clock)
    TextView tvClock;

    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;
    @BindView(R.id.clock_list)
    ClockListView clockList;

    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;
    /**
     * Drives the 100 ms clock refresh started in init; onDestroy cancels it.
     */
    private Timer timer = new Timer();
    /**
     * Overwritten by initDatabase before first use; together with hour it holds the earliest
     * enabled alarm time found, with hour 24 meaning none.
     */
    private int minute = 24;
    private int hour = 0;

    /**
     * Pending action for adCloseCallBack: 2 after the add button was pressed, -1 otherwise.
     */
    private int clickPos = -1;

    private ArrayList<Integer> isSwitchOnArray = new ArrayList<Integer>();
    private ArrayList<String> timeArray = new ArrayList<String>();
    private ArrayList<String> repeatArray = new ArrayList<String>();

    /**
     * Filled only by initDatabase; the click listeners index into it by list position, so it must
     * be reloaded after every database change.
     */
    private List<ClockBean> clockBeanList = new ArrayList<>();
    private ClockAdapter clockAdapter;
    private ClockDatabaseHelper myDatabaseHelper;
    private SQLiteDatabase db;
    /**
     * Formats the ticking time shown in tvTime, for example 09:05:07.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    private SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm:ss EEE");

    @Override
    protected int getContentViewId() {
        return R.layout.activity_clock;
    }

    @Override
    protected void init() {
        topBar.setTitle("闹钟");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        showFeedAd(fl_feed);
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/fonts08.ttf"); //设置字体路径
        tvTime.setTypeface(tf);
        tvClock.setTypeface(tf);


        // The task runs on the Timer's own thread, so the text update is posted to the UI thread;
        // the null check skips the update once the view field has been cleared.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvTime != null) {
                            tvTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), sdf));
                        }
                    }
                });
                Log.i("8989", "run: ");
            }
        };
        // 每100毫秒刷新一次当前时间
        timer.schedule(timerTask, 0, 100);
        // The service is started here only if it is not already running; jumpIntent at the end of
        // init stops and starts it again in any case.
        if (!ClockServiceUtil.isRunning(mContext, ClockService.class.getName())) {
            activity.startService(new Intent(mContext, ClockService.class).putExtra("flag", "ClockAlaractivity"));
        }
        // Database "Items.db" at version 1; db stays open until onDestroy closes the helper.
        myDatabaseHelper = new ClockDatabaseHelper(mContext, "Items.db", null, 1); //创建ClockDatabaseHelper对象，指定数据库版本为1
        db = myDatabaseHelper.getWritableDatabase(); //创建或打开数据库，并返回一个可读写的数据库对象
        // Default rows go in only when isCreated reports true, and before initDatabase so they
        // appear in the first load.
        if (myDatabaseHelper.isCreated()) initClock();
        // Must run after db is opened and before the adapter is built, since it reads through db,
        // fills clockBeanList and writes tvClock.
        initDatabase();

        clockAdapter = new ClockAdapter(mContext, clockBeanList); //第1个参数为上下文，第2个为List数组
        clockList.setAdapter(clockAdapter);

        clockList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are refused on long press and the event is consumed
                // without a dialog.
                if(position == 0 || position == 1){
                    Toast.makeText(activity,"默认闹钟不能删除",Toast.LENGTH_SHORT).show(); //第1个参数为当前上下文，第2个为显示内容，第3个为显示时间的长短，一般位Toast.LENGTH_LONG（长），Toast.LENGTH_SHORT（短）
                    return true;
                }
                new CommomDialog(mContext, R.style.CustomDialog, "您确定删除吗", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // deleteItem returns 1 in every case, so the toast follows every
                            // confirmed delete; position is the one captured when the long press
                            // happened.
                            if (deleteItem(clockBeanList.get(position)) == 1) {
                                Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show(); //第1个参数为当前上下文，第2个为显示内容，第3个为显示时间的长短，一般位Toast.LENGTH_LONG（长），Toast.LENGTH_SHORT（短）
                            }
                            dialog.dismiss();
                        }
                    }
                }).setTitleText("提示").show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });
        // A plain tap opens the same delete confirmation, and here no position is excluded.
        clockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new CommomDialog(mContext, R.style.CustomDialog, "您确定删除吗", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (deleteItem(clockBeanList.get(position)) == 1) {
                                Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show(); //第1个参数为当前上下文，第2个为显示内容，第3个为显示时间的长短，一般位Toast.LENGTH_LONG（长），Toast.LENGTH_SHORT（短）
                            }
                            dialog.dismiss();
                        }
                    }
                }).setTitleText("提示").show();
            }
        });

        // Needs clockAdapter to exist, so it stays after setAdapter.
        jumpIntent();
    }

    /**
     * 向Clock表中插入默认闹钟
     */
    private void initClock() {
        //插入第一条数据
        ContentValues values = new ContentValues();
        // Times are stored as "H:mm" text, which initDatabase splits on ":"; "7:30" becomes hour
        // 7, minute 30.
        values.put("time", "7:30");
        // create_time holds epoch milliseconds as a string.
        values.put("create_time", System.currentTimeMillis() + "");
        values.put("repeat", "每天");
        // isSwitchOn 1 marks the alarm as enabled for the earliest-alarm search in initDatabase.
        values.put("isSwitchOn", 1);
        values.put("ifVibrate", "是");
        db.insert("clocks", null, values);

        //插入第二条数据
        ContentValues values1 = new ContentValues();
        values1.put("time", "8:30");
        values1.put("create_time", System.currentTimeMillis() + "");
        values1.put("repeat", "仅一次");
        values1.put("isSwitchOn", 1);
        values1.put("ifVibrate", "否");
        db.insert("clocks", null, values1);

    }

    /**
     * Called once from init: reloads the list, then stops ClockService and starts it again with
     * the "flag" extra, so the service always gets a fresh start.
     */
    private void jumpIntent() {
        initDatabase();
        clockAdapter.notifyDataSetChanged();
        activity.stopService(new Intent(mContext, ClockService.class));
        activity.startService(new Intent(mContext, ClockService.class).putExtra("flag", "ClockAlaractivity"));
    }

    @OnClick({R.id.add})
    public void onClick(View view) {
        // Only the add button is bound, so clickPos becomes 2 and the navigation waits until the
        // ad closes.
        if (view.getId() == R.id.add) {
            clickPos = 2;
        }
        showVideoAd();
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Posted to the list view so it runs on the UI thread's queue; clickPos is reset
        // afterwards so a later ad close does not open the add screen again.
        clockList.post(() -> {
            if (clickPos == 2) {
                // ClockAddActivity starts inside the callback given to
                // checkSuspendedWindowPermission; the callback returns null as its Unit result.
                SuspendedUtils.INSTANCE.checkSuspendedWindowPermission(activity, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Intent intent = new Intent(mContext, ClockAddActivity.class);
                        startActivity(intent);
                        return null;
                    }
                });
            }
            clickPos = -1;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh task so it no longer posts to tvTime after the activity is gone;
        // closing the helper also closes the database it opened.
        timer.cancel();
        myDatabaseHelper.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so alarms saved in ClockAddActivity show up
        // without waiting for an event.
        initDatabase();
        clockAdapter.notifyDataSetChanged();
    }

    private int deleteItem(ClockBean clockBean) {
        // Deletes by the row's id passed as a bound argument, then reloads the list and the
        // earliest-alarm text.
        db.delete("clocks", "id=?", new String[]{clockBean.getId() + ""});
        initDatabase();
        clockAdapter.notifyDataSetChanged();
        return 1;
    }

    private void initDatabase() {
        clockBeanList.clear();
        // 24点表示尚未找到开启的闹钟
        hour = 24;
        // Paired with hour 24; any enabled alarm whose hour is below 24 replaces both values.
        minute = 0;
        Cursor cursor = db.query("clocks", null, null, null, null, null, null, null);//第1个参数为要操作表的表名，第2个：要查询的列，第3、4个：查询条件，第5个：对查询结果的分组，第6个：对分组结果指定字段名
        while (cursor.moveToNext()) { //游标移动到下一行
            ClockBean bean = new ClockBean(
                    cursor.getInt(cursor.getColumnIndex("id")), //cursor.getColumnIndex(String)返回 某一列的索引(也就是列的序数),cursor.getType(int)返回结果类型，cursor.getString(int)获取某一列的值
                    cursor.getString(cursor.getColumnIndex("time")),
                    cursor.getString(cursor.getColumnIndex("repeat")),
                    cursor.getInt(cursor.getColumnIndex("isSwitchOn")),
                    cursor.getString(cursor.getColumnIndex("ifVibrate")),
                    cursor.getString(cursor.getColumnIndex("create_time"))
            );
            Log.i("8989", "initDatabase: " + bean.toString());
            clockBeanList.add(bean);
            Log.i("ClockActivity", clockBeanList.toString());
        }
        cursor.close();
        // Picks the earliest enabled time: rows 7:30 on, 8:30 on and 6:45 off give 7:30, since
        // 6:45 is skipped and 8:30 is not earlier. A time without an integer on each side of ":"
        // makes parseInt or the [1] index throw.
        for (ClockBean clock : clockBeanList) {
            int tempHour = Integer.parseInt(clock.getTime().split(":")[0]);
            int tempMinute = Integer.parseInt(clock.getTime().split(":")[1]);
            if (clock.getIsSwitchOn() == 1) {
                if (tempHour < hour) {
                    hour = tempHour;
                    minute = tempMinute;
                } else if (tempHour == hour && tempMinute < minute) {
                    hour = tempHour;
                    minute = tempMinute;
                }
            }
        }
        // hour is still 24 only when no enabled alarm was found; otherwise ClockCalTime turns the
        // time into the shown text.
        if (hour != 24) {
            tvClock.setText(new ClockCalTime().cal(hour, minute));
        } else {
            tvClock.setText("暂无闹钟");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the add button listener through
        // ClockAlarmActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addClock(ClockAddEvent event) {
        initDatabase();
        clockAdapter.notifyDataSetChanged();
        activity.stopService(new Intent(activity, ClockService.class));
        activity.startService(new Intent(activity, ClockService.class).putExtra("flag", "ClockActivity"));
    }
}
