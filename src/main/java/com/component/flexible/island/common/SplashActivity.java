/*
 * Launch screen that fetches remote ad configuration, stores it in the static AdConfig and
 * AdActivity fields, then either shows a full-screen splash ad or goes on to MainActivity. init
 * picks one of two config requests. Each request calls showMain after any reply, or after its
 * third failed attempt. showMain waits 500 ms and then, unless ads are disabled, starts analytics
 * and the ad SDK and calls loadSplashAd when splash ads are enabled. The ad-closed, failure and
 * ads-disabled paths all end in goToMainActivity, which opens MainActivity and finishes this
 * screen.
 */
package com.component.flexible.island.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.component.flexible.island.MainActivity;
import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.ad.AdConfig;
import com.component.flexible.island.ad.TTAdManagerHolder;
import com.component.flexible.island.ad.UIUtils;
import com.component.flexible.island.base.BaseActivity;
import com.component.flexible.island.model.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * @description: 开屏页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Timeout in milliseconds handed to the SDK's loadSplashAd call in loadSplashAd.
     */
    private static final int AD_TIME_OUT = 5000;

    /**
     * Attempt counter shared by queryAdMethod and initAdConfig. It starts at 1 and each failed
     * request raises it before retrying, so with 1 → 2 → 3 a request is tried three times before
     * the third error falls through to showMain.
     */
    private int loadCount = 1;

    /**
     * Holds the splash ad view; filled by SplashActivity_ViewBinding and given the ad view only
     * once an ad has rendered.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Title removal and full-screen flags come before super.onCreate because window features
        // must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Launched again while the task is already running: just bring the existing task forward
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets the static ad state in AdActivity (both last-shown values to 0, onlyOneVideo to
        // true) before any new config is read.
        AdActivity.lastWatchVideo = 0;
        AdActivity.lastShowDialog = 0;
        AdActivity.onlyOneVideo = true;

        // When the stored app id is "1" or no splash code id is known, the base config is fetched
        // by a fixed key, which fills in the app id and every code id. Otherwise the stored app id
        // itself is used as the config key.
        if ("1".equals(AdConfig.getAdAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            queryAdMethod();
        } else {
            Log.i(AdConfig.AD_LOG_TAG, "开始InitAdConfig");
            initAdConfig();
        }
    }

    /**
     * Starts analytics with the channel string from resources and records a start_app event;
     * called from showMain only when ads are enabled, just before the ad SDK is initialised.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");
    }

    @Override
    public void finish() {
        // Passing 0, 0 right after finish turns off the exit animation, so every finish of this
        // screen, including the one in goToMainActivity, switches without a transition.
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void showMain() {
        Log.i(AdConfig.AD_LOG_TAG, "showMain--" + AdConfig.adDisable);
        // Without a splash code id no ad can be requested, so the global adDisable flag is set
        // before the delayed check below reads it.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        // The 500 ms delay is posted to the looper of the calling thread. showMain is reached from
        // the main-thread Rx callbacks, so the else branch navigates on the main thread.
        new Handler().postDelayed(() -> {
            if (!AdConfig.adDisable) {
                initUmeng();
                Log.i(AdConfig.AD_LOG_TAG, "开始初始化");
                // On success the splash ad is loaded only if the config enabled it; otherwise, as
                // on failure, the app goes on to MainActivity. runOnUiThread keeps that navigation
                // on the main thread whichever thread the SDK calls back on.
                TTAdManagerHolder.init(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        Log.i(AdConfig.AD_LOG_TAG, "初始化成功");
                        if (AdConfig.isShowSplashAd){
                            loadSplashAd();
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i(AdConfig.AD_LOG_TAG, "初始化失败");
                        // Records the SDK start failure in the global adDisable flag before
                        // leaving.
                        AdConfig.adDisable = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                });
            } else {
                goToMainActivity();
            }
        }, 500);
    }

    private void queryAdMethod() {
        // Posts the fixed config key. RxLife.toMain delivers the result on the main thread and
        // ties the subscription to this activity's lifecycle.
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "ling.dongdao.xiaozujian")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(@NonNull AdConfigModel adConfigModel) {
                        // Only a code of 200 with a non-null obj map updates the ad settings. Any
                        // other reply just sets adDisable from closeAd: 1 disables ads, any other
                        // value enables them.
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> objMap = adConfigModel.getObj();
                            if (objMap != null) {
                                // Each ad slot id is read from its own key in the obj map; a
                                // missing key passes null to that setter.
                                AdConfig.setAdAppId(objMap.get("appName"));
                                AdConfig.setSplashCodeId(objMap.get("huawei"));
                                AdConfig.setVideoCodeId(objMap.get("vivo"));
                                AdConfig.setDialogCodeId(objMap.get("xiaomi"));
                                AdConfig.setBannerCodeId(objMap.get("oppo"));
                                AdConfig.setFeedCodeId(objMap.get("three"));

                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }
                                // vacation starts from the response value and is overridden by
                                // adMode when that is "1" to "5". For example, adMode "3" sets
                                // vacation to 3, which in the check below skips the first branch.
                                AdConfig.vacation = adConfigModel.getVacation();
                                String adMode = objMap.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.vacation = 2;
                                }else if ("3".equals(adMode)) {
                                    AdConfig.vacation = 3;
                                }else if ("4".equals(adMode)) {
                                    AdConfig.vacation = 4;
                                }else if ("5".equals(adMode)) {
                                    AdConfig.vacation = 5;
                                }
                                // adDelay is given in minutes and stored in milliseconds: "5"
                                // becomes 5 * 60 * 1000 = 300000. A non-numeric value is printed
                                // as a stack trace, and AdDelay keeps its earlier value.
                                String adDelay = objMap.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Splash ads are turned off only when zol is non-empty or vacation
                                // is 3, and the device check in AdConfig also returns true; every
                                // other case enables them.
                                if (TextUtils.isEmpty(objMap.get("zol")) && AdConfig.vacation != 3) {
                                    AdConfig.isShowSplashAd=true;
                                } else if (AdConfig.isHuawei()){
                                    AdConfig.isShowSplashAd = false;
                                } else {
                                    AdConfig.isShowSplashAd = true;
                                }
                            } else {
                                AdConfig.adDisable = (adConfigModel.getCloseAd() == 1);
                            }
                        } else {
                            AdConfig.adDisable = (adConfigModel.getCloseAd() == 1);
                        }
                        // showMain runs after every reply, whatever its code, so an error code
                        // from the server never triggers a retry; only onError retries.
                        showMain();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors at loadCount 1 and 2 retry; the error at 3 gives up and proceeds
                        // with whatever AdConfig already holds.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the app's own config using the stored app id as key, after sending that id to
     * analytics. The reply is handled like queryAdMethod's, except that code ids are left
     * unchanged and a status check can also disable ads.
     */
    private void initAdConfig() {
        MobclickAgent.onEvent(this, "hou_tai", "Appid" + AdConfig.getAdAppId());
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(@NonNull AdConfigModel adConfigModel) {

                        Log.i(AdConfig.AD_LOG_TAG, "http--" + adConfigModel.toString());
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> objMap = adConfigModel.getObj();
                            if (objMap != null) {
                                String appStatus = objMap.get("status");
                                // Ads are disabled when status is "0" and the value under this
                                // build's channel name equals "1.2", ignoring case.
                                if ("0".equals(appStatus) && "1.2".equalsIgnoreCase(objMap.get(getString(R.string.channel)))) {
                                    AdConfig.adDisable = true;
                                }
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }
                                AdConfig.vacation = adConfigModel.getVacation();
                                String adMode = objMap.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.vacation = 2;
                                }else if ("3".equals(adMode)) {
                                    AdConfig.vacation = 3;
                                }else if ("4".equals(adMode)) {
                                    AdConfig.vacation = 4;
                                }else if ("5".equals(adMode)) {
                                    AdConfig.vacation = 5;
                                }
                                String adDelay = objMap.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (TextUtils.isEmpty(objMap.get("zol")) && AdConfig.vacation != 3) {
                                    AdConfig.isShowSplashAd=true;
                                } else if (AdConfig.isHuawei()){
                                    AdConfig.isShowSplashAd = false;
                                } else {
                                    AdConfig.isShowSplashAd = true;
                                }
                            } else {
                                AdConfig.adDisable = (adConfigModel.getCloseAd() == 1);
                            }
                        } else {
                            AdConfig.adDisable = (adConfigModel.getCloseAd() == 1);
                        }
                        // Proceeds after any reply, as in queryAdMethod; only a thrown error
                        // reaches the retry below.
                        showMain();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        // Same three-attempt limit as queryAdMethod, counted in the shared
                        // loadCount.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Requests one splash ad sized to the whole screen and shows it in mSplashContainer once it
     * has rendered. Does nothing if the ad SDK is not initialised and ready.
     */
    final void loadSplashAd() {
        if (!TTAdManagerHolder.isInitAndReady()) {
            return;
        }
        Log.i(AdConfig.AD_LOG_TAG, "开始加载广告" + AdConfig.getSplashCodeId());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // The image size is given in pixels and the express size in dp, both taken from the full
        // screen width and height.
        int ivWidth = UIUtils.getScreenWidthInPx(this);
        int ivHeight = UIUtils.getScreenHeight(this);
        float expressWidth = UIUtils.getScreenWidthDp(this);
        float expressHeight = UIUtils.px2dip(this, ivHeight);
        Log.d(AdConfig.AD_LOG_TAG, "loadSplashAd--" + expressWidth + "--" + expressHeight + "--" + ivWidth + "--" + ivHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(ivWidth, ivHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // Logs the slot id and both requested sizes to analytics before the request goes out.
        MobclickAgent.onEvent(SplashActivity.this, "start_load_splash", "广告位:" + AdConfig.getSplashCodeId() + "_模块渲染尺寸：" + expressWidth + "*" + expressHeight + "-Image尺寸" + ivWidth + "*" + ivHeight);
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // A successful load only records the interaction type; the ad is displayed in
                // onSplashRenderSuccess.
                MobclickAgent.onEvent(SplashActivity.this, "splash_load_success", "交互类型：" + csjSplashAd.getInteractionType());
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                MobclickAgent.onEvent(SplashActivity.this, "splash_load_fail", AdConfig.getSplashCodeId() + "-" + csjAdError.getMsg());
                Log.d(AdConfig.AD_LOG_TAG, "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                // A failed load moves straight on to MainActivity.
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // Shows the container and attaches the ad view to it. The listener is set right
                // after, so show, click and close events are tracked.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_success");
                        Log.d(AdConfig.AD_LOG_TAG, "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_click");
                        Log.d(AdConfig.AD_LOG_TAG, "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_close", "关闭类型:" + i);
                        // Closing the ad leads to MainActivity; the close type is only recorded in
                        // analytics.
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                MobclickAgent.onEvent(SplashActivity.this, "render_fail", csjAdError.getCode() + ":" + csjAdError.getMsg());
                Log.d(AdConfig.AD_LOG_TAG, "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                // A render failure moves on to MainActivity, the same as a load failure.
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    /**
     * Shared exit for the config, SDK and ad callbacks. It starts MainActivity, then removes the
     * ad view while the container is still bound, and finishes through the finish override without
     * animation.
     */
    final void goToMainActivity() {
        Log.d(AdConfig.AD_LOG_TAG, "goToMainActivity-:");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking is paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
