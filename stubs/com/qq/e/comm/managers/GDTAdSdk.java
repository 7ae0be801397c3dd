package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Tencent GDT ad SDK (com.qq.e, closed vendor SDK): called members only; see stubs/stubads/PlaceholderAd. */
public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        Log.i("GDTAdSdk", "init " + appId);
    }
}
