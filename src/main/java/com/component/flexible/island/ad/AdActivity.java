/*
 * Base activity that decides whether to request video, interstitial, banner or feed ads through
 * AdManager, based on AdConfig's flags and vacation state. Its static fields are shared by every
 * subclass, so the hourly throttle counts across all screens, not per activity. A video request
 * stores the requester's class name in curVideoClass. When ADCloseEvent arrives, only the instance
 * whose class matches runs adCloseCallBack, which subclasses override to continue after the ad.
 * That callback also runs at once when the video is skipped.
 */
package com.component.flexible.island.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.component.flexible.island.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {

    //记录上次插屏的时间
    public static long lastShowDialog;
    //记录上次激励视频的时间
    public static long lastWatchVideo;
    //是否只播放一次视频
    public static boolean onlyOneVideo = true;
    //插屏及Banner广告间隔的时间
    public static long AdDelay = 60 * 60 * 1000;
    //正在播放视频广告的页面类名
    public static String curVideoClass;


    /**
     * Set to true when loadDialogAd requests an interstitial, and back to false when
     * ADDialogCloseEvent arrives.
     */
    protected boolean isShowDialog = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber methods get events only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示一次性视频广告
     */
    protected void showVideoAd() {
        // With ads disabled the callback runs at once, so the subclass flow continues without a
        // video.
        if (AdConfig.adDisable) {
            adCloseCallBack();
            return;
        }
        // Recorded before the request so adClose can match the later close event to this class.
        curVideoClass = getClass().getName();
        // The holiday state always shows the video. Otherwise the channel check skips it and calls
        // back immediately, and other channels show it; e.g. vacation=1 on the matching channel
        // leads straight to adCloseCallBack.
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
            AdManager.getInstance().setActivity(this).showVideoAdOnce();
        } else if (AdConfig.isHuawei()) {
            adCloseCallBack();
        } else {
            AdManager.getInstance().setActivity(this).showVideoAdOnce();
        }
    }

    private void loadDialogAd() {
        // No interstitial in the working state, and none on the matching channel in state 4; e.g.
        // state 1 requests one.
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            if (!(AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD)) {
                isShowDialog = true;

                AdManager.getInstance().setActivity(this).loadDialogAdNew();
            }
        }
    }

    private void showBannerAd(ViewGroup container) {
        // The banner is skipped only on the matching channel in state 5; every other case loads
        // the bottom banner into the given container.
        if (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOBANNERAD) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerBottom(container);
    }

    /**
     * 进入第二个页面时调用该方法 第二页面分为弹窗及下边Banner——两个布局
     */
    protected void showSecondPageAd_TwoBanner(ViewGroup container, ViewGroup container1) {
        if (AdConfig.adDisable) {
            return;
        }

        //控制广告之间间隔时间
        if (System.currentTimeMillis() - lastShowDialog >= AdDelay) {
            // Gate: continues only if at least AdDelay (3,600,000 ms) has passed since the last
            // accepted call from any activity, and lastShowDialog starts at 0, so the first call
            // passes. The timestamp is stored before loading, so the next hour is blocked even if
            // the ad fails.
            lastShowDialog = System.currentTimeMillis();

            loadDialogAd();

            // The second container gets a banner only outside the working state; the first is
            // offered one in every state, subject to showBannerAd's own check.
            if (AdConfig.vacation != AdConfig.VACATION_WORKING){
                showBannerAd(container1);
            }

            showBannerAd(container);
        }
    }

    /**
     * 进入第二个页面时调用该方法 只有底部Banner布局
     */
    protected void showSecondPage_OneBanner(ViewGroup container) {
        if (AdConfig.adDisable) {
            return;
        }
        //控制广告之间间隔时间
        if (System.currentTimeMillis() - lastShowDialog >= AdDelay) {
            // Shares the gate and timestamp with the two-banner version, so a call to either
            // blocks both for the next hour.
            lastShowDialog = System.currentTimeMillis();

            loadDialogAd();//加载插屏广告
            showBannerAd(container);//加载底部Banner广告
        }
    }

    protected void showFeedAd(ViewGroup container) {
        if (AdConfig.adDisable) {
            return;
        }
        // Unlike AdFragment.showFeedAd, only adDisable is checked, so the vacation state does not
        // block feed ads here.
        AdManager.getInstance().setActivity(this).loadExpressAd(container);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // Every registered AdActivity receives the event. The class-name match picks the
        // requester, and clearing curVideoClass keeps a later event from repeating the callback.
        if (getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog){
            isShowDialog = false;
        }
    }

    /**
     * 广告关闭后的回调方法
     */
    protected void adCloseCallBack() {

    }


    @Override
    public void showToast(final String s) {
        // Overrides the base method and shows the toast directly with mContext, not through a
        // main-looper Handler as App.showToast does.
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }
}
