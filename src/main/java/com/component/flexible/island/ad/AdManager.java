/*
 * Drives the ad SDK's full-screen video, full-screen "dialog", banner and feed ads against one
 * activity, held weakly in activityRef and set by setActivity before any load. A video takes one
 * of two routes: showVideoAdOnce plays preloadedVideo when loadFullVideoAd(false) has filled it,
 * or else calls loadFullVideoAd(true), which plays the ad once it loads. Both routes go through
 * showVideo, which stamps AdActivity.lastWatchVideo on display; showVideoAdOnce then reads that
 * stamp to skip later videos when AdActivity.onlyOneVideo is set. Banner and feed ads share
 * loadExpress, which sizes the slot to the screen width in dp and puts the first returned ad view
 * into the caller's container.
 */
package com.component.flexible.island.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads and shows the video, dialog, banner and feed ads for the screen last set with setActivity.
 * A video always ends in ADCloseEvent and a dialog ad in ADDialogCloseEvent, whether it was shown
 * or could not be loaded, so the waiting screen goes on.
 */
public class AdManager {

    /**
     * Created on the first getInstance call and then shared, so preloadedVideo and the activity
     * stay in place between callers.
     */
    private static AdManager instance;

    /**
     * Weak, so the statically held manager does not keep a finished activity alive. It starts
     * empty, so a load before setActivity finds null and bails out.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * A video preloaded by loadFullVideoAd(false), played by the next showVideoAdOnce.
     */
    private TTFullScreenVideoAd preloadedVideo;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Replaces the previous activity and returns this, so calls chain, e.g.
     * getInstance().setActivity(activity).showVideoAdOnce().
     */
    public AdManager setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        return this;
    }

    /**
     * 显示视频广告；onlyOneVideo 时每次启动只播放一次
     */
    public void showVideoAdOnce() {
        // lastWatchVideo is non-zero once some video's onAdShow has run, so with onlyOneVideo on,
        // a second request posts the close event at once and the waiting screen goes on as if the
        // video had ended.
        if (AdActivity.onlyOneVideo && AdActivity.lastWatchVideo != 0) {
            EventBus.getDefault().post(new ADCloseEvent());
            return;
        }
        if (preloadedVideo != null) {
            // The preload is taken out of the field before it plays, so the same ad is never shown
            // twice and the next request loads a new one.
            TTFullScreenVideoAd ad = preloadedVideo;
            preloadedVideo = null;
            showVideo(ad);
        } else {
            loadFullVideoAd(true);
        }
    }

    /**
     * @param show true: play the video once it is loaded; false: keep it for showVideoAdOnce
     */
    public void loadFullVideoAd(final boolean show) {
        // Checked first because createAdNative needs a live activity.
        Activity activity = activityRef.get();
        if (activity == null) {
            // Only a caller that asked to see the video waits for a close event; a failed preload
            // stays silent.
            if (show) {
                EventBus.getDefault().post(new ADCloseEvent());
            }
            return;
        }
        // LOAD asks for an ad to use right away, PRELOAD for one to keep for later.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getVideoCodeId())
                .setAdLoadType(show ? TTAdLoadType.LOAD : TTAdLoadType.PRELOAD)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, "video onError--" + code + "--" + message);
                // Preload errors are only logged, matching the silent failure above.
                if (show) {
                    EventBus.getDefault().post(new ADCloseEvent());
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (show) {
                    showVideo(ad);
                } else {
                    // A later preload replaces a preloaded ad that was never shown.
                    preloadedVideo = ad;
                }
            }
        });
    }

    private void showVideo(TTFullScreenVideoAd ad) {
        // Read again because loading is asynchronous: by now the activity may have finished or
        // been swapped by setActivity.
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            EventBus.getDefault().post(new ADCloseEvent());
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // This stamp is what the onlyOneVideo test in showVideoAdOnce reads.
                AdActivity.lastWatchVideo = System.currentTimeMillis();
            }

            @Override
            public void onAdClose() {
                // Posted only when the user closes the ad, so the waiting screen resumes after the
                // video, not when it starts.
                EventBus.getDefault().post(new ADCloseEvent());
            }
        });
        ad.showFullScreenVideoAd(activity);
    }

    /**
     * 新插屏广告
     */
    public void loadDialogAdNew() {
        // Uses the same full-screen video call as loadFullVideoAd but with the dialog code id,
        // always loading for immediate display with no preload and no once-per-start rule.
        Activity activity = activityRef.get();
        if (activity == null) {
            EventBus.getDefault().post(new ADDialogCloseEvent());
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getDialogCodeId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, "dialog onError--" + code + "--" + message);
                EventBus.getDefault().post(new ADDialogCloseEvent());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Re-read for the same reason as in showVideo: the load finishes later, possibly
                // after the screen has closed.
                Activity current = activityRef.get();
                if (current == null || current.isFinishing()) {
                    EventBus.getDefault().post(new ADDialogCloseEvent());
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // Left empty, so dialog ads never set lastWatchVideo and do not count toward
                    // onlyOneVideo.
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClose() {
                        EventBus.getDefault().post(new ADDialogCloseEvent());
                    }
                });
                ad.showFullScreenVideoAd(current);
            }
        });
    }

    /**
     * Banner and feed differ only in code id and in which SDK load call loadExpress picks.
     */
    public void showBannerBottom(ViewGroup container) {
        loadExpress(container, AdConfig.getBannerCodeId(), true);
    }

    public void loadExpressAd(ViewGroup container) {
        loadExpress(container, AdConfig.getFeedCodeId(), false);
    }

    private void loadExpress(final ViewGroup container, String codeId, boolean banner) {
        Activity activity = activityRef.get();
        // Nothing is posted here: the container stays as it is and no caller is notified.
        if (container == null || activity == null) {
            return;
        }
        // Width is the screen width in dp, e.g. 1080 px at density 3 gives 360; height is passed
        // as 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(activity), 0)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The container is left as it is: no ad, no space taken.
                Log.d(AdConfig.AD_LOG_TAG, "express onError--" + code + "--" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the container untouched, like an error.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used; any others in the list are dropped.
                TTNativeExpressAd ad = ads.get(0);
                // Clears earlier content so a reload replaces the previous ad instead of stacking
                // a second one.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                // render is called after the view is attached to the container.
                ad.render();
            }
        };
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        // The flag picks the SDK call; the listener and slot are the same for both.
        if (banner) {
            adNative.loadBannerExpressAd(adSlot, listener);
        } else {
            adNative.loadNativeExpressAd(adSlot, listener);
        }
    }
}
