package com.qq.e.comm.managers.setting;

/** Stand-in for the Tencent GDT ad SDK (com.qq.e, closed vendor SDK): called members only; see stubs/stubads/PlaceholderAd. */
public final class GlobalSetting {
    private GlobalSetting() {
    }

    public static void setChannel(int channel) {
        android.util.Log.i("GDTAdSdk", "channel " + channel);
    }
}
