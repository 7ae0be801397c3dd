package com.zx.taokesdk;

/**
 * Entry of the shopping module. The host app turns it on with {@link #initSDK(String)} (AdManager
 * does, when the shopping switch is on); every goods request then carries that app id.
 */
public class TaoKeSDK {
    /**
     * Base URL of the goods API, a setting: the system property "tk.baseUrl" overrides it.
     */
    public static String baseUrl = System.getProperty("tk.baseUrl", "http://api.taoke.zx.local/tk/");
    public static String appId = "";

    public static void initSDK(String tkId) {
        appId = tkId == null ? "" : tkId;
    }
}
