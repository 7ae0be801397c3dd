package com.zx.taokesdk;

/**
 * The shopping module's entry: AdManager starts it with the TaoKe id (AD_TK_ID) when the TaoKe
 * switch is on.
 */
public class TaoKeSDK {
    public static String tkId;

    public static void initSDK(String id) {
        tkId = id;
    }
}
