package com.qq.e.comm.pi;

/** Stand-in for the Tencent GDT ad SDK (com.qq.e, closed vendor SDK): called members only; see stubs/stubads/PlaceholderAd. */
public interface AdData {
    int getAdPatternType();
}
