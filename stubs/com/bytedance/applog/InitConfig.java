package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog's InitConfig (closed vendor SDK), the config handed to
 * com.bytedance.applog.AppLog.init: the app id and channel, the upload address set, and the two
 * switches the code sets through one-letter setters. Called members only.
 */
public class InitConfig {
    private final String aid;
    private final String channel;
    private int uriConfig;
    private boolean autoStart;
    private boolean autoTrack;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    /** The upload address set: 0 is the default. */
    public InitConfig setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
        return this;
    }

    public InitConfig a(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public InitConfig b(boolean autoTrack) {
        this.autoTrack = autoTrack;
        return this;
    }
}
