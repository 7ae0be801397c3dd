/*
 * setSupportDeepLink, setAdLoadType and setImageAcceptedSize ignore their arguments here; the real
 * builder records them on the slot.
 */
package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, closed vendor SDK): called members only; see stubs/stubads/PlaceholderAd. */
public class AdSlot {
    String codeId;
    int adCount = 1;
    float expressWidth;
    float expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
