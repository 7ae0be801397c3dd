package com.huawei.hms.mlsdk.common;

import android.util.SparseArray;

import java.io.IOException;

/**
 * Stand-in for Huawei ML Kit's MLAnalyzer: analyses one frame, and for a camera stream
 * (obtainPicture, called by LensEngine) hands each result to the transactor.
 */
public abstract class MLAnalyzer<T> {
    private MLTransactor<T> transactor;

    public abstract SparseArray<T> analyseFrame(MLFrame frame);

    public void setTransactor(MLTransactor<T> transactor) {
        this.transactor = transactor;
    }

    public void obtainPicture(MLFrame frame) {
        SparseArray<T> results = analyseFrame(frame);
        MLTransactor<T> t = transactor;
        if (t != null) t.transactResult(new Result<>(results));
    }

    public void stop() throws IOException {
        destroy();
    }

    public void destroy() {
        MLTransactor<T> t = transactor;
        transactor = null;
        if (t != null) t.destroy();
    }

    public interface MLTransactor<T> {
        void transactResult(Result<T> result);

        void destroy();
    }

    public static class Result<T> {
        private final SparseArray<T> analyseList;

        public Result(SparseArray<T> analyseList) {
            this.analyseList = analyseList;
        }

        public SparseArray<T> getAnalyseList() {
            return analyseList;
        }
    }
}
