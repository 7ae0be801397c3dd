package com.bytedance.sdk.openadsdk;

import android.content.Context;

import stubads.PlaceholderAd;

/** Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, closed vendor SDK): called members only; see stubs/stubads/PlaceholderAd. */
public final class TTAdSdk {
    private static volatile boolean initSucceeded;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    private TTAdSdk() {
    }

    /** Answers on the main thread: success for a configured app id, fail 4000 for a blank or "0" one. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        final boolean ok = !PlaceholderAd.invalidId(config.appId);
        PlaceholderAd.MAIN.post(() -> {
            initSucceeded = ok;
            if (ok) {
                callback.success();
            } else {
                callback.fail(4000, "app id is not configured");
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSucceeded;
    }

    public static TTAdManager getAdManager() {
        return StubAdNative::new;
    }
}
