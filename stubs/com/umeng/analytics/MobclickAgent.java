package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Umeng's event analytics (com.umeng.analytics, closed vendor SDK): each event is
 * written to the log under the tag "Umeng" ("event id" or "event id {params}"); nothing is sent.
 * Called members only.
 */
public final class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("Umeng", "page mode " + mode);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("Umeng", "event " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.i("Umeng", "event " + eventId + " " + params);
    }
}
