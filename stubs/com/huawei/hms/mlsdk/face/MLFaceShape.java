package com.huawei.hms.mlsdk.face;

import com.huawei.hms.mlsdk.common.MLPosition;

import java.util.List;

/** Stand-in for Huawei ML Kit's MLFaceShape: the points of one face part. */
public class MLFaceShape {
    public static final int TYPE_FACE = 1;
    private final List<MLPosition> points;

    public MLFaceShape(List<MLPosition> points) {
        this.points = points;
    }

    public List<MLPosition> getPoints() {
        return points;
    }
}
