package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.huawei.hms.common.size.Size;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for Huawei ML Kit's LensEngine: runs android.hardware.Camera on a surface and hands each
 * preview frame (NV21, turned upright for a portrait screen) to the analyzer on a worker thread,
 * dropping frames while one is analysed.
 */
public class LensEngine {
    public static final int BACK_LENS = 0;
    public static final int FRONT_LENS = 1;

    private final MLAnalyzer<?> analyzer;
    private int lensType = BACK_LENS;
    private int width = 640;
    private int height = 480;
    private float fps = 30f;
    private boolean autoFocus;
    private Camera camera;
    private int orientation;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final AtomicBoolean analysing = new AtomicBoolean();

    LensEngine(MLAnalyzer<?> analyzer) {
        this.analyzer = analyzer;
    }

    public synchronized LensEngine run(SurfaceHolder holder) throws IOException {
        if (camera != null) return this;
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == lensType) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            throw new IOException("Cannot open camera " + id, e);
        }
        if (camera == null) throw new IOException("No camera " + id);
        orientation = info.orientation;
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size s : sizes) {
                if (Math.abs(s.width - width) + Math.abs(s.height - height) < Math.abs(best.width - width) + Math.abs(best.height - height)) best = s;
            }
            width = best.width;
            height = best.height;
        }
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFrameRate((int) fps);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (autoFocus && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(lensType == FRONT_LENS ? (360 - orientation) % 360 : orientation);
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback((data, cam) -> onFrame(data));
        camera.startPreview();
        return this;
    }

    private void onFrame(byte[] data) {
        if (data == null || data.length < width * height * 3 / 2 || !analysing.compareAndSet(false, true)) return;
        final byte[] frame = data.clone();
        final int w = width, h = height;
        worker.execute(() -> {
            try {
                Bitmap bitmap = Bitmap.createBitmap(nv21ToArgb(frame, w, h), w, h, Bitmap.Config.ARGB_8888);
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                if (lensType == FRONT_LENS) matrix.postScale(-1, 1);
                analyzer.obtainPicture(new MLFrame.Creator().setBitmap(Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false)).create());
            } finally {
                analysing.set(false);
            }
        });
    }

    static int[] nv21ToArgb(byte[] nv21, int w, int h) {
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int lum = nv21[y * w + x] & 0xff;
                int uv = w * h + (y / 2) * w + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                int r = clamp(lum + 1.402f * v), g = clamp(lum - 0.344f * u - 0.714f * v), b = clamp(lum + 1.772f * u);
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    public synchronized void close() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        close();
        worker.shutdown();
    }

    public synchronized Camera getLens() {
        return camera;
    }

    public Size getDisplayDimension() {
        return new Size(width, height);
    }

    public int getLensType() {
        return lensType;
    }

    public static class Creator {
        private final LensEngine engine;

        public Creator(Context context, MLAnalyzer<?> analyzer) {
            engine = new LensEngine(analyzer);
        }

        public Creator setLensType(int lensType) {
            engine.lensType = lensType;
            return this;
        }

        public Creator applyDisplayDimension(int width, int height) {
            engine.width = width;
            engine.height = height;
            return this;
        }

        public Creator applyFps(float fps) {
            engine.fps = fps;
            return this;
        }

        public Creator enableAutomaticFocus(boolean enable) {
            engine.autoFocus = enable;
            return this;
        }

        public LensEngine create() {
            return engine;
        }
    }
}
