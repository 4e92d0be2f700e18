// Stand-in for the Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk (not served): no ad service, never an ad.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the ad SDK's loader: no ad service is reached, so every load reports "no fill"
 * through its error callback on the main thread, as the real SDK does when it has no ad.
 */
public class TTAdNative {

    public static final int NO_FILL = 20001;
    private static final String NO_FILL_MSG = "no ad (ad SDK stand-in)";

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every load fails with no fill here and the timeout is unused; the real SDK requests an ad.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        handler.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_FILL, NO_FILL_MSG)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        handler.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        handler.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        handler.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }
}
