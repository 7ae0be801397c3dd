package com.huawei.hms.mlsdk.common;

/** Stand-in for Huawei ML Kit's MLPosition: a point in frame pixels. */
public class MLPosition {
    private final Float x;
    private final Float y;

    public MLPosition(Float x, Float y) {
        this.x = x;
        this.y = y;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }
}
