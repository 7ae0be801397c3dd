package com.bytedance.sdk.dp;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import stubads.PlaceholderAd;

/**
 * Stand-in for ByteDance's content SDK (com.bytedance.sdk.dp, closed vendor SDK): init reads the
 * named settings file from the app's assets, as the real SDK does, and reports success on the main
 * thread when it is there; the widget factory hands out empty draw widgets (no content network).
 */
public final class DPSdk {
    private DPSdk() {
    }

    public static void init(Context context, String settingsFile, DPSdkConfig config) {
        boolean found;
        try (InputStream in = context.getAssets().open(settingsFile)) {
            found = in.read() >= 0;
        } catch (IOException e) {
            found = false;
        }
        final boolean ok = found;
        if (config.initListener != null) {
            PlaceholderAd.MAIN.post(() -> config.initListener.onInitComplete(ok));
        }
    }

    public static IDPWidgetFactory factory() {
        return params -> new IDPWidget() {
        };
    }
}
