/*
 * Process-wide static settings for ads: on/off switches, the vacation state that AdActivity and
 * AdFragment branch on, the analytics key and ad unit ids. All values are mutable statics, so a
 * setter called at runtime changes what every later getter returns. Through those helpers,
 * vacation 0 blocks interstitials and fragment feed ads, 2 shows videos on every channel, and 4
 * and 5 drop interstitials or banners only on the channel matched by the channel check.
 */
package com.component.flexible.island.ad;

import android.text.TextUtils;

import com.component.flexible.island.App;
import com.component.flexible.island.R;

public class AdConfig {

    public static final String AD_LOG_TAG = "广告TAG";

    /**
     * Passed with the channel resource to UMConfigure.preInit in App.onCreate.
     */
    public static String UmengId = "YOUR_UMENG_APP_KEY";


    /**
     * 控制广告是否显示，默认显示
     */
    public static boolean isShowAd = true;

    /**
     * 控制开屏广告是否显示，默认显示
     */
    public static boolean isShowSplashAd = true;

    /**
     * 是否禁用广告
     */
    public static boolean adDisable = false;
    /**
     * 0，上班状态。
     * 1，下班状态。
     * 2，放假状态。
     * 3，下班状态，不显示开屏广告
     * 4，下班状态，不显示插屏
     * 5，下班状态，不显示底部banner
     */
    public static int vacation = 1;
    public static final int VACATION_WORKING = 0;//上班状态。
    public static final int VACATION_OFF_WORK = 1;//下班状态。
    public static final int VACATION_HOLIDAY = 2;//放假状态。
    public static final int VACATION_OFF_WORK_NOSPLASHAD = 3;//下班状态，不显示开屏广告。
    public static final int VACATION_OFF_WORK_NOPOPAD = 4;//下班状态，不显示插屏广告。
    public static final int VACATION_OFF_WORK_NOBANNERAD = 5;//下班状态，不显示底部banner。

    /**
     * 穿山甲id
     */
    private static String AD_APP_ID = "YOUR_AD_APP_ID";
    private static String SplashCodeId = "YOUR_SPLASH_CODE_ID";
    private static String SplashCodeId_other = "";
    private static String VideoCodeId = "YOUR_VIDEO_CODE_ID";
    private static String BannerCodeId = "YOUR_BANNER_CODE_ID";
    private static String BannerCodeId_600x150 = "";
    private static String DialogCodeId = "YOUR_DIALOG_CODE_ID";
    private static String FeedCodeId = "YOUR_FEED_CODE_ID";

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    /**
     * @return 开屏广告Id
     */
    public static String getSplashCodeId() {
        // The matching channel always gets the main splash id and ignores SplashCodeId_other.
        if (isHuawei()){
            return SplashCodeId;
        }

        // Other channels use SplashCodeId_other when it is non-empty, and otherwise fall back to
        // SplashCodeId.
        if (!TextUtils.isEmpty(SplashCodeId_other)){
            return SplashCodeId_other;
        }
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    /**
     * Each setter replaces one static id; ad requests made later read the new value through the
     * matching getter.
     */
    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        BannerCodeId_600x150 = bannerCodeId_600x150;
    }

    public static String getFeedCodeId() {
        return FeedCodeId;
    }

    public static void setFeedCodeId(String feedCodeId) {
        FeedCodeId = feedCodeId;
    }

    /**
     * 是否是华为渠道
     */
    public static boolean isHuawei(){
        // Reads the channel string resource on every call through App.getContext(), so it must run
        // after App.onCreate has set the static context.
        return "huawei".equals(App.getContext().getString(R.string.channel));
    }
}
