package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, closed vendor SDK): called members only; see stubs/stubads/PlaceholderAd. */
public enum TTAdLoadType {
    LOAD
}
