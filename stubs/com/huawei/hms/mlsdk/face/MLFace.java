package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

import com.huawei.hms.mlsdk.common.MLPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Huawei ML Kit's MLFace: the face box and its contour (TYPE_FACE), an ellipse in the
 * box whose first half of points runs down the left side from the top and whose second half runs
 * back up the right side.
 */
public class MLFace {
    private static final int CONTOUR_POINTS = 36;
    private final Rect border;
    private final MLFaceShape contour;

    public MLFace(Rect border) {
        this.border = border;
        List<MLPosition> points = new ArrayList<>();
        float a = border.width() / 2f, b = border.height() / 2f;
        for (int i = 0; i < CONTOUR_POINTS; i++) {
            double t = Math.PI * 2 * i / CONTOUR_POINTS;
            points.add(new MLPosition((float) (border.exactCenterX() - a * Math.sin(t)),
                    (float) (border.exactCenterY() - b * Math.cos(t))));
        }
        contour = new MLFaceShape(points);
    }

    public Rect getBorder() {
        return border;
    }

    public MLFaceShape getFaceShape(int type) {
        return type == MLFaceShape.TYPE_FACE ? contour : null;
    }
}
