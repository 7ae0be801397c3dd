package com.huawei.hms.mlsdk.face;

import com.huawei.hms.mlsdk.common.MLPosition;

import java.util.List;

/** Stand-in for Huawei ML Kit's MLFaceShape: the points of one face part. */
public class MLFaceShape {
    public static final int TYPE_FACE = 1;
    private final int type;
    private final List<MLPosition> points;

    public MLFaceShape(int type, List<MLPosition> points) {
        this.type = type;
        this.points = points;
    }

    public int getFaceShapeType() {
        return type;
    }

    public List<MLPosition> getPoints() {
        return points;
    }
}
