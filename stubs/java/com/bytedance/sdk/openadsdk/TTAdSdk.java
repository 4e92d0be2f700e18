// Stand-in for the Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk (not served): no ad service, never an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle (CSJ) ad SDK entry point: no ad service is reached. init keeps the
 * config, start reports success on the main thread, and every ad load ends in its error callback.
 */
public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static Context sContext;
    private static TTAdConfig sConfig;
    private static boolean sReady;
    private static final TTAdManager sManager = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    /**
     * Succeeds whenever init ran; the real SDK starts its ad service first.
     */
    public static void start(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sContext == null || sConfig == null) {
                callback.fail(4000, "TTAdSdk.init was not called");
                return;
            }
            sReady = true;
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }

    public static void updateAdConfig(TTAdConfig config) {
        sConfig = config;
    }
}
