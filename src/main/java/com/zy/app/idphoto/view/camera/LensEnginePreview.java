/*
 * Hosts a SurfaceView that a LensEngine renders into, sizes it to cover the view at the preview's
 * aspect ratio, and passes the preview size and lens type to a GraphicOverlay. The engine only
 * runs when two flags hold: startRequested, set by setLensEngine, and surfaceAvailable, set by the
 * surface callback. startIfReady is called from the surface callback, from setLensEngine and from
 * onLayout. It runs the engine once both flags hold, then clears startRequested. The static
 * previewRect and childOffset keep the square region and crop offset from the latest size change
 * and layout, shared by all instances.
 */
package com.zy.app.idphoto.view.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.idphoto.util.AppUtils;

import com.huawei.hms.common.size.Size;
import com.huawei.hms.mlsdk.common.LensEngine;

import java.io.IOException;

/**
 * 显示相机预览的视图
 */
public class LensEnginePreview extends ViewGroup {
    /**
     * Static, so each size change on any instance rewrites it through updatePreviewRect.
     */
    public static Rect previewRect = new Rect();
    /**
     * How far children were shifted left and up in the last layout, which is half of the overflow
     * on the cropped axis.
     */
    public static Point childOffset = new Point(0, 0);
    public Context context; // 上下文
    public SurfaceView surfaceView; // 用于显示镜头内容的surfaceview
    /**
     * Set by setLensEngine with a non-null engine; startIfReady clears it after running the
     * engine.
     */
    public boolean startRequested; // 是否请求启动
    public boolean surfaceAvailable; // 当前surface是否可用
    public LensEngine lensEngine; // 用于预览的LensEngine
    public GraphicOverlay overlay; // 绘制相关信息GraphicOverlay

    public LensEnginePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.startRequested = false;
        this.surfaceAvailable = false;
        surfaceView = new SurfaceView(context);
        // The callback is registered before the view is added, so the surface creation that
        // follows reaches startIfReady.
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /**
     * SurfaceView回调函数，用于监听surface的变化
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            // Must be set before startIfReady, which checks this flag.
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                AppUtils.logError("Could not start camera source." + e.toString());
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Cleared so that later layout passes do not run the engine on a destroyed surface.
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    public void stop() {
        if (lensEngine != null) {
            // Closes the engine but keeps the field and the flags as they are.
            lensEngine.close();
        }
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        AppUtils.logError("onLayout()");

        // Fallback size when there is no engine yet or it reports no display dimension.
        int previewWidth = 480;
        int previewHeight = 360;
        // Lens Engine启动时处理相应的宽度和高度
        if (lensEngine != null) {
            // 获取预览的显示尺寸
            Size size = lensEngine.getDisplayDimension();
            if (size != null) {
                previewWidth = size.getWidth();
                previewHeight = size.getHeight();

                AppUtils.logError("onLayout() size.getWidth()" + ":" + size.getWidth() + " " + "size.getHeight()" + ":" + size.getHeight());
            }
        }
        // 判断是横屏还是竖屏模式
        if (isPortraitMode()) {
            // In portrait the preview's long side runs vertically, so 640x480 becomes 480x640
            // before the ratios are taken.
            int tmp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = tmp;
        }
        // 获取视图尺寸，按预览比例计算子视图尺寸
        final int viewWidth = right - left;
        final int viewHeight = bottom - top;

        int childWidth;
        int childHeight;
        int childXOffset = 0;
        int childYOffset = 0;
        float widthRatio = (float) viewWidth / (float) previewWidth;
        float heightRatio = (float) viewHeight / (float) previewHeight;

        // 按较大的缩放因子缩放，使预览填满视图
        if (widthRatio > heightRatio) {
            AppUtils.logError("onLayout() still width");

            childWidth = viewWidth;
            childHeight = (int) ((float) previewHeight * widthRatio);
            // Example: a 1200x600 view with a 480x360 preview gives ratios 2.5 and about 1.67, so
            // the child becomes 1200x900 with a vertical offset of 150.
            childYOffset = (childHeight - viewHeight) / 2;
        } else {
            AppUtils.logError("onLayout() still height");
            // Example: a 1080x1920 view with a 480x640 preview gives ratios 2.25 and 3.0, so the
            // child becomes 1440x1920 and is shifted left by 180.
            childWidth = (int) ((float) previewWidth * heightRatio);
            childHeight = viewHeight;
            childXOffset = (childWidth - viewWidth) / 2;
        }

        AppUtils.logError("onLayout() childWidth" + ":" + childWidth + " " + "childHeight" + ":" + childHeight + " " + "childXOffset" + ":" + childXOffset + " " + "childYOffset" + ":" + childYOffset);


        childOffset.set(childXOffset, childYOffset);
        for (int i = 0; i < getChildCount(); ++i) {
            // Every child gets the same rectangle, extending past the view by the offset on both
            // sides so the preview is cropped evenly.
            getChildAt(i).layout(
                    -1 * childXOffset,
                    -1 * childYOffset,
                    childWidth - childXOffset,
                    childHeight - childYOffset);
        }
        // Layout can happen after the surface exists, so this pass also tries to start.
        try {
            // 尝试启动管理surface的LensEngine
            startIfReady();
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePreviewRect(w, h);
    }

    /**
     * 计算在视图中居中的正方形预览区域
     */
    public final void updatePreviewRect(int w, int h) {

        // Both factors are 1, so the region is a square whose side is the shorter of w and h.
        int widthScale = 1;
        int heightScale = 1;

        int rw, rh;
        if (w < h) {
            rw = w * widthScale;
            rh = w * heightScale;
        } else {
            rw = h * widthScale;
            rh = h * heightScale;
        }
        // Example: for a 1080x1920 view the side is 1080 and the top offset is (1920-1080)/2 =
        // 420, though the offsets are taken from getWidth and getHeight.
        int offsetW = (getWidth() - rw) / 2;
        int offsetH = (getHeight() - rh) / 2;
        previewRect.left = offsetW;
        previewRect.top = offsetH;
        previewRect.right = offsetW + rw;
        previewRect.bottom = offsetH + rh;
    }

    /**
     * LensEngine和Preview同时构建时尝试打开镜头
     */
    public final void startIfReady() throws IOException {
        // Both flags are needed: without a request there is no engine to run, and without a
        // surface there is nothing to render into.
        if (startRequested && surfaceAvailable) {
            // 在SurfaceView上启动预览
            lensEngine.run(surfaceView.getHolder());
            if (overlay != null) {
                Size size = lensEngine.getDisplayDimension();
                // Sorting the reported sides makes the overlay size follow the screen orientation;
                // for 1280x720 in portrait it receives 720 wide and 1280 high.
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                if (isPortraitMode()) {
                    overlay.setCameraInfo(min, max, lensEngine.getLensType());
                } else {
                    overlay.setCameraInfo(max, min, lensEngine.getLensType());
                }
                // Clearing after setting the camera info removes graphics left from an earlier
                // session.
                overlay.clear();
            }
            // Prevents later layout passes or surface callbacks from running the engine again
            // until setLensEngine is called.
            startRequested = false;
        }
    }

    /**
     * 设置LensEngine并尝试启动，传入null时停止当前的LensEngine
     *
     * @param lensEngine 镜头引擎
     */
    public void setLensEngine(LensEngine lensEngine) throws IOException {
        // A null engine closes the current one before the field is replaced, and nothing is
        // started.
        if (lensEngine == null) {
            stop();
        }
        this.lensEngine = lensEngine;
        if (this.lensEngine != null) {
            startRequested = true;
            startIfReady();
        }
    }

    /**
     * 调用此方法绑定LensEnginePreview 和GraphicOverlay
     *
     * @param engine 镜头引擎
     * @param overlay 图像叠加层
     */
    public void setLensEngineAndOverlay(LensEngine engine, GraphicOverlay overlay) throws IOException {
        // The overlay is set first because setLensEngine may start at once, and startIfReady reads
        // the overlay then.
        this.overlay = overlay;
        this.setLensEngine(engine);
    }

    /**
     * 判断屏幕是横屏还是竖屏
     *
     * @return true代表竖屏,否则为横屏
     */
    public final boolean isPortraitMode() {
        // Orientations that are neither landscape nor portrait fall through and are treated as
        // landscape.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        Log.d("CameraSourcePreview", "isPortraitMode returning false by default");
        return false;
    }
}
