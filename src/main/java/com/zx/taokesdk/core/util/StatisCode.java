package com.zx.taokesdk.core.util;

/**
 * Statistics ids of the module's pages.
 */
public class StatisCode {
    public static String getMid(int page) {
        return "tk" + page;
    }
}
