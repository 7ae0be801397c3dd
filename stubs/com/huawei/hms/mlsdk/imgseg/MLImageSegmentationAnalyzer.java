package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.FrameSubject;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLFrame;

/**
 * Stand-in for Huawei ML Kit's body segmenter: the foreground is the frame with every pixel that
 * matches the border colour (FrameSubject) made transparent.
 */
public class MLImageSegmentationAnalyzer extends MLAnalyzer<MLImageSegmentation> {
    /**
     * The setting is kept but never read, so analyzer type, exactness and scene change nothing
     * here, unlike ML Kit, where they choose what is segmented and how finely.
     */
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    @Override
    public SparseArray<MLImageSegmentation> analyseFrame(MLFrame frame) {
        FrameSubject subject = new FrameSubject(frame.getPreviewBitmap());
        int[] out = new int[subject.pixels.length];
        for (int i = 0; i < out.length; i++) out[i] = subject.mask[i] ? subject.pixels[i] : 0;
        Bitmap foreground = Bitmap.createBitmap(out, subject.width, subject.height, Bitmap.Config.ARGB_8888);
        SparseArray<MLImageSegmentation> result = new SparseArray<>();
        result.put(0, new MLImageSegmentation(foreground));
        return result;
    }

    /**
     * analyseFrame runs on the caller's thread before the Task is returned, unlike ML Kit, which
     * analyses in the background.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        try {
            return new Task<>(analyseFrame(frame).get(0), null);
        } catch (RuntimeException e) {
            return new Task<>(null, e);
        }
    }
}
