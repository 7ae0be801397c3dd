package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;
import android.util.SparseArray;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.FrameSubject;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Huawei ML Kit's MLFaceAnalyzer: finds one face per subject of the frame
 * (FrameSubject: what differs from the border colour; the face an ellipse in its upper part).
 */
public class MLFaceAnalyzer extends MLAnalyzer<MLFace> {
    private final MLFaceAnalyzerSetting setting;

    public MLFaceAnalyzer(MLFaceAnalyzerSetting setting) {
        this.setting = setting;
    }

    @Override
    public SparseArray<MLFace> analyseFrame(MLFrame frame) {
        SparseArray<MLFace> faces = new SparseArray<>();
        List<Rect> boxes = new FrameSubject(frame.getPreviewBitmap()).faces();
        for (int i = 0; i < boxes.size(); i++) faces.put(i, new MLFace(boxes.get(i)));
        return faces;
    }

    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        try {
            SparseArray<MLFace> faces = analyseFrame(frame);
            List<MLFace> list = new ArrayList<>();
            for (int i = 0; i < faces.size(); i++) list.add(faces.valueAt(i));
            return new Task<>(list, null);
        } catch (RuntimeException e) {
            return new Task<>(null, e);
        }
    }
}
