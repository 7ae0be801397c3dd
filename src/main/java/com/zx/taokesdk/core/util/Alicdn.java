package com.zx.taokesdk.core.util;

/**
 * Thumbnail address of an Alibaba CDN picture: its webp form scaled to size x size. Other
 * addresses are left as they are.
 */
public class Alicdn {
    public static String webp(String url, int size) {
        if (url == null) return "";
        if (!url.contains("alicdn.com") || url.endsWith(".webp")) return url;
        return url + "_" + size + "x" + size + ".jpg_.webp";
    }
}
