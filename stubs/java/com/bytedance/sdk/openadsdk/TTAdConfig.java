// Stand-in for the Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk (not served): no ad service, never an ad.
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's start-up settings (app id, app name, personalised ads); with no ad
 * service behind it, nothing reads them.
 */
public final class TTAdConfig {

    private TTAdConfig() {
    }

    public static class Builder {

        /**
         * Arguments are dropped here, unlike the real builder.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder personalized(boolean personalized) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
