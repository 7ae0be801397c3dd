package com.huawei.hms.mlsdk.imgseg;

/** Stand-in for Huawei ML Kit's MLImageSegmentationSetting: the options are accepted and kept. */
public class MLImageSegmentationSetting {
    public int analyzerType;
    public boolean exact;
    public int scene;

    public static class Factory {
        private final MLImageSegmentationSetting setting = new MLImageSegmentationSetting();

        public Factory setAnalyzerType(int type) {
            setting.analyzerType = type;
            return this;
        }

        public Factory setExact(boolean exact) {
            setting.exact = exact;
            return this;
        }

        public Factory setScene(int scene) {
            setting.scene = scene;
            return this;
        }

        /**
         * The factory's one instance is returned, so setters called after create still change it;
         * ML Kit builds a new setting.
         */
        public MLImageSegmentationSetting create() {
            return setting;
        }
    }
}
