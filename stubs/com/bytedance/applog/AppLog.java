package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ByteDance AppLog (com.bytedance.applog, closed vendor SDK), the content SDK's event
 * log: init records the config and logs it; nothing is sent. Called members only.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init appId=" + config.getAid() + " channel=" + config.getChannel());
    }
}
