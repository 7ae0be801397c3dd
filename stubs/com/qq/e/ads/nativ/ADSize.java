package com.qq.e.ads.nativ;

/** Stand-in for the Tencent GDT ad SDK (com.qq.e, closed vendor SDK): called members only. */
public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
