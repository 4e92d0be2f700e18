// Stand-in for the Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk (not served): no ad service, never an ad.
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's request description (ad place id, sizes, load type); with no ad
 * service behind it, nothing reads them.
 */
public class AdSlot {

    private AdSlot() {
    }

    public static class Builder {

        /**
         * Arguments are dropped here, unlike the real builder.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
