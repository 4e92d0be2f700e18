// Stand-in for the Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk (not served): no ad service, never an ad.
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's load type (load to show now, or preload).
 */
public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
