/*
 * Wraps the ad SDK's static entry points and keeps the user's personalised-ad choice in the
 * private "ad_settings" preferences. init builds the SDK config from AdConfig's app id, the app
 * name and the stored choice, then starts the SDK with the caller's callback. updateNotice saves a
 * new choice and pushes a rebuilt config only if the SDK is already ready; otherwise the saved
 * value reaches the SDK through buildConfig at the next init.
 */
package com.component.flexible.island.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.component.flexible.island.App;
import com.component.flexible.island.R;

/**
 * Starts the ad SDK and keeps the personalised-recommendation switch of the settings page.
 */
public class TTAdManagerHolder {

    private static final String PREFS = "ad_settings";
    private static final String KEY_NOTICE = "personal_notice";

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(App.getContext(), buildConfig());
        TTAdSdk.start(callback);
    }

    public static boolean isInitAndReady() {
        return TTAdSdk.isSdkReady();
    }

    /**
     * @return true when personalised recommendation is on (the default)
     */
    public static boolean getNoticeState() {
        // A choice that was never saved reads as true.
        return prefs().getBoolean(KEY_NOTICE, true);
    }

    public static void updateNotice(boolean open) {
        // apply writes to disk in the background but updates the in-memory values at once, so the
        // buildConfig call just below already sees the new choice.
        prefs().edit().putBoolean(KEY_NOTICE, open).apply();
        if (TTAdSdk.isSdkReady()) {
            TTAdSdk.updateAdConfig(buildConfig());
        }
    }

    /**
     * Reads the stored choice each time it is called, so the config always carries the latest
     * saved value.
     */
    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .appName(App.getContext().getString(R.string.app_name))
                .personalized(getNoticeState())
                .build();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
