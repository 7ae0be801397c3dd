package com.qq.e.comm.constants;

/** Stand-in for the Tencent GDT ad SDK (com.qq.e, closed vendor SDK): called members only; see stubs/stubads/PlaceholderAd. */
public interface AdPatternType {
    int NATIVE_2IMAGE_2TEXT = 1;
    int NATIVE_VIDEO = 2;
}
