// Stand-in for the Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk (not served): no ad service, never an ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the ad SDK's banner / feed ad view; the stand-in never produces one.
 */
public interface TTNativeExpressAd {

    View getExpressAdView();

    void render();
}
