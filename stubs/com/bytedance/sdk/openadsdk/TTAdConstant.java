package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, closed vendor SDK): called members only; see stubs/stubads/PlaceholderAd. */
public interface TTAdConstant {
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
