/*
 * Holds app settings such as ids, secrets, channel and permissions in final fields. A config is
 * built by filling the public fields of AdConfigBuilder and calling build, or is read from a
 * resource through ConfigFactory.
 */
package analytics.callback;

import analytics.callback.config.ConfigFactory;

public class AdConfig {

    public final String appId;
    public final String appName;
    public final String[] channels;
    public final String[] permissions;
    public final String appSecret;
    public final String channel;
    public final String appKey;
    /**
     * region is stored but has no getter.
     */
    public final String region;
    public final String processName;
    public final String versionName;

    // Called by AdConfigBuilder#build(); the second argument is not used.
    public AdConfig(AdConfigBuilder builder, AdConfigAccess marker) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        // The arrays are kept by reference, and getChannels and getPermissions return those same
        // arrays, so changing one after build changes this config.
        this.channels = builder.channels;
        this.permissions = builder.permissions;
        this.appSecret = builder.appSecret;
        this.channel = builder.channel;
        this.appKey = builder.appKey;
        this.region = builder.region;
        this.processName = builder.processName;
        this.versionName = builder.versionName;
    }

    public static AdConfig fromResource(int resId) {
        return ConfigFactory.create(resId);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getProcessName() {
        return processName;
    }

    public String[] getChannels() {
        return channels;
    }

    public String getAppKey() {
        return appKey;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public static class AdConfigBuilder {
        public String appId;
        public String appName;
        public String[] channels;
        public String[] permissions;
        public String appSecret;
        public String channel;
        public String appKey;
        public String region;
        public String processName;
        public String versionName;

        /**
         * Fields never set on the builder stay null in the result; each build makes a new config
         * from the builder's current values, so one builder can produce several.
         */
        public AdConfig build() {
            return new AdConfig(this, null);
        }
    }
}
