package com.huawei.hms.mlsdk.face;

/** Stand-in for Huawei ML Kit's MLFaceAnalyzerSetting: the options are accepted and kept. */
public class MLFaceAnalyzerSetting {
    public int featureType;
    public int keyPointType;
    public int shapeType;
    public int performanceType;
    public boolean tracing;
    public boolean poseDisabled;

    public static class Factory {
        private final MLFaceAnalyzerSetting setting = new MLFaceAnalyzerSetting();

        public Factory setFeatureType(int type) {
            setting.featureType = type;
            return this;
        }

        public Factory setKeyPointType(int type) {
            setting.keyPointType = type;
            return this;
        }

        public Factory setShapeType(int type) {
            setting.shapeType = type;
            return this;
        }

        public Factory setPerformanceType(int type) {
            setting.performanceType = type;
            return this;
        }

        public Factory allowTracing() {
            setting.tracing = true;
            return this;
        }

        public Factory setPoseDisabled(boolean disabled) {
            setting.poseDisabled = disabled;
            return this;
        }

        /**
         * The factory's one instance is returned, so setters called after create still change it;
         * ML Kit builds a new setting.
         */
        public MLFaceAnalyzerSetting create() {
            return setting;
        }
    }
}
