/*
 * Runs a countdown timer whose duration is chosen with a TimePicker, with start/pause and reset
 * buttons. Each click only records the view id in clickPos and calls showVideoAd(). The action
 * itself runs later in adCloseCallBack, posted to the top bar's message queue. isRun, leftTime and
 * totalTime are shared by the click actions, the picker listener and the CountDownTimer callbacks.
 * Together they decide whether a start resumes, restarts or pauses. Pausing saves the displayed
 * remaining time as a LogModel and posts a RefreshEvent on the default EventBus.
 */
package com.component.flexible.island.ui.second;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.adapter.LogAdapter;
import com.component.flexible.island.model.LogModel;
import com.component.flexible.island.model.event.RefreshEvent;
import com.github.gzuliyujiang.wheelpicker.TimePicker;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimerActivity extends AdActivity {


    @BindView(R.id.showTime)
    TextView showTime;

    @BindView(R.id.tv_set)
    TextView tvSet; //时间设置

    @BindView(ling.dongdao.xiaozujian.R.id.qib_start)
    QMUIAlphaImageButton qibStart;//开始、暂停

    private TimePicker picker;
    private CountDownTimer countDownTimer;
    private boolean isRun;
    private String countdownText;
    private String setTimeText;
    /**
     * Set time parts, defaulting to 0 h 10 min 0 s and replaced when a time is picked.
     */
    private int mHour = 0;
    private int mMinute = 10;
    private int mSecond = 0;
    private TimeWheelLayout wheelLayout;
    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Id of the clicked view whose action waits in adCloseCallBack, or -1 when none is pending.
     */
    private int clickPos = -1;

    /**
     * Set duration in milliseconds. The default 10 minutes gives 600000.
     */
    private int totalTime; //总时间
    /**
     * Time left when the countdown was paused; 0 means the next start runs the full set time.
     */
    private long leftTime;
    @BindView(R.id.list1)
    RecyclerView list1;
    private LogAdapter logAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_timer;
    }

    @Override
    protected void init() {
        topBar.setTitle("倒计时");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        picker = new TimePicker(activity);
        picker.getWheelLayout().setTimeMode(1);
        wheelLayout = new TimeWheelLayout(activity);

        // Two renderings of the same set time: the label with unit words, and the clock text
        // "00:10:00".
        String time = String.format(Locale.CHINA, "%02d 时 %02d 分 %02d 秒", mHour, mMinute, mSecond);

        String time1 = String.format(Locale.CHINA, "%02d:%02d:%02d", mHour, mMinute, mSecond);
        tvSet.setText(time);
        showTime.setText(time1);

        // Example: 1 h 2 min 3 s gives (3600 + 120 + 3) * 1000 = 3723000 ms.
        totalTime = (mHour * 3600 + mMinute * 60 + mSecond) * 1000;
        //改变字体
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/fonts08.ttf");
        showTime.setTypeface(typeface);
        tvSet.setTypeface(typeface);


        list1.setLayoutManager(new LinearLayoutManager(mContext));

        logAdapter = new LogAdapter();
        list1.setAdapter(logAdapter);

        initData();

    }


    @OnClick({R.id.tv_set, ling.dongdao.xiaozujian.R.id.qib_start, R.id.qib_reset})
    public void onClick(View view) {
        // Stored because the action does not run here. adCloseCallBack reads this id to choose it.
        clickPos = view.getId();
        showVideoAd();

    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Posting runs the action later on the main thread's queue, after the callback returns.
        topBar.post(() -> {
            switch (clickPos) {
                // Nothing is pending, so closing the ad does nothing.
                case -1:
                    break;
                // Reset cancels the timer, so the next start press starts it again.
                case R.id.qib_reset:
                    showTime.setText("00:00:00");
                    // Zeroing leftTime makes the next start use the full totalTime.
                    leftTime = 0;

                    // countDownTimer is null until the first start, so the icon and isRun are only
                    // touched once a timer exists.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        isRun = false;
                        qibStart.setImageResource(R.mipmap.countdown_btn_start);
                    }

                    break;
                case ling.dongdao.xiaozujian.R.id.qib_start:
                    if (!isRun) {
                        qibStart.setImageResource(R.mipmap.countdown_btn_pause);
                        // A new timer is built each start, from the time left after a pause or
                        // else from the full set time.
                        countDownTimer = new CountDownTimer(leftTime > 0 ? leftTime : totalTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                leftTime = millisUntilFinished;
                                long sec = millisUntilFinished / 1000;
                                long second = sec % 60;
                                long minute = sec / 60;
                                long minute1 = minute % 60;
                                long hour = minute / 60;
                                String mTime = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute1, second);
                                showTime.setText(mTime);
                            }

                            @Override
                            public void onFinish() {
                                // Clears leftTime so the next start runs the full set time again.
                                showTime.setText("00:00:00");
                                leftTime = 0;
                                isRun = false;
                                qibStart.setImageResource(R.mipmap.countdown_btn_start);
                            }
                        }.start();
                        // Set after start(), so while isRun is true countDownTimer is non-null for
                        // the pause branch.
                        isRun = true;
                    } else {

                        // Pause branch: the text on screen at this moment is saved as the log
                        // entry's title.
                        LogModel logModel = new LogModel();
                        logModel.setTitle(showTime.getText().toString());
                        logModel.save();

                        qibStart.setImageResource(R.mipmap.countdown_btn_start);
                        countDownTimer.cancel();
                        isRun = false;

                        // Posted after the timer is cancelled and isRun is cleared.
                        EventBus.getDefault().post(new RefreshEvent());

                    }
                    break;
                case R.id.tv_set:
                    // The picker's listener is set in initData(), which must have run before a
                    // pick takes effect.
                    picker.show();
                    break;
            }
            // Cleared after every action, so a later ad close without a new click does nothing.
            clickPos = -1;
        });


    }

    /**
     * Registers the picker listener, replacing any earlier one, so repeated calls from onResume
     * and refresh leave exactly one. A pick rewrites the set time, the clock text and the label,
     * and zeroes leftTime. The next start therefore uses the new totalTime instead of resuming.
     */
    private void initData() {

        picker.setOnTimePickedListener((hour, minute, second) -> {
            countdownText = String.format(Locale.CHINA, "%02d：%02d：%02d", hour, minute, second);
            setTimeText = String.format(Locale.CHINA, "%02d 时 %02d 分 %02d秒", hour, minute, second);

            mHour = hour;
            mMinute = minute;
            mSecond = second;

            showTime.setText(countdownText);
            leftTime = 0;

            tvSet.setText(setTimeText);

            // Recomputed with the same formula as in init(). For example, 0 h 5 min 30 s gives
            // 330000 ms.
            totalTime = (mHour * 3600 + mMinute * 60 + mSecond) * 1000;


        });

    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Runs on the main thread and re-registers the picker listener when a RefreshEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent refreshEvent) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching views after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields and click listeners through TimerActivity_ViewBinding against the
        // window's decor view, so the layout views must already be in place.
        ButterKnife.bind(this);
    }
}
