package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, closed vendor SDK): called members only; see stubs/stubads/PlaceholderAd. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
