/*
 * Draws a set of Graphic objects over a camera preview and gives them the factors that map
 * preview-frame coordinates to view pixels. setCameraInfo records the preview size and lens type.
 * onDraw recomputes the width and height scales from the canvas size, then calls each graphic's
 * draw. Graphics read these values through their overlay reference. add, clear and setCameraInfo
 * change the shared state under lock and then post a redraw.
 */
package com.zy.app.idphoto.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 在相机预览上叠加绘制图形信息的视图。可通过继承 Graphic 自定义绘制内容。
 */
public class GraphicOverlay extends View {
    // 线程安全保证
    public final Object lock = new Object();
    /**
     * Zero means the size is unset; onDraw then keeps the current scales instead of dividing by
     * zero.
     */
    public int previewWidth; // 预览流的宽度
    public int previewHeight; // 预览流的高度
    /**
     * Both scales start at 1, so graphics drawn before a sized onDraw keep their preview
     * coordinates unchanged.
     */
    public float widthScale = 1.0f;// 宽度的因子
    public float heightScale = 1.0f; // 高度的因子
    /**
     * Only the value 1 makes mirrorX flip horizontally; setCameraInfo copies it from its facing
     * argument.
     */
    public int lensType = 0;// 当前镜头的类型
    /**
     * A HashSet keeps one entry per graphic under its equals and gives no fixed draw order.
     */
    public Set<Graphic> graphics = new HashSet<>();// GraphicOverlay的集合

    /**
     * 抽象类，表示一个绘制到叠加层上的图形。
     */
    public static abstract class Graphic {
        public GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        /**
         * 根据预览视图的宽度比例缩放一个参考图像的水平坐标
         *
         * @param horizontal 需要缩放的水平坐标值
         */
        public float scaleX(float horizontal) {
            return horizontal * GraphicOverlay.getWidthScale(overlay);
        }

        /**
         * 根据预览视图高度的比例缩放参考图像的垂直坐标
         *
         * @param vertical 需要缩放的垂直坐标值
         */
        public float scaleY(float vertical) {
            return vertical * GraphicOverlay.getHeightScale(overlay);
        }

        /**
         * 根据预览视图的比例调整参考图像中x坐标值
         *
         * @param x 需要调整的x坐标
         * @return 前置镜头时返回水平镜像后的x坐标，否则返回缩放后的x坐标
         */
        public float mirrorX(float x) {
            if (GraphicOverlay.getLensType(overlay) == 1) {
                // Flips around the overlay width: a width of 1080 and a scaled x of 200 give 880.
                return overlay.getWidth() - scaleX(x);
            } else {
                return scaleX(x);
            }
        }

        /**
         * 根据预览视图的比例调整参考图像中y坐标值
         *
         * @param y 需要调整的y坐标
         * @return 缩放后的y坐标值
         */
        public float scaleHeight(float y) {
            return scaleY(y);
        }

        /**
         * 绘制叠加层GraphicOverlay信息
         *
         * @param canvas canvas绘制视图
         */
        public abstract void draw(Canvas canvas);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取预览流画布宽度的缩放比例
     */
    public static float getWidthScale(GraphicOverlay overlay) {
        return overlay.widthScale;
    }

    /**
     * 获取预览流画布高度的缩放比例
     */
    public static float getHeightScale(GraphicOverlay overlay) {
        return overlay.heightScale;
    }

    /**
     * 得到当前镜头的类型
     */
    public static int getLensType(GraphicOverlay overlay) {
        return overlay.lensType;
    }

    /**
     * onDraw()重写绘制Graphic的相关信息
     *
     * @param canvas Canvas类用于绘制Graphic信息
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Holding lock while drawing stops add and clear on other threads from changing the set
        // during the loop.
        synchronized (lock) {
            if ((previewWidth != 0) && (previewHeight != 0)) {
                // Example: a 1080x1920 canvas with a 720x1280 preview gives 1.5 for both scales,
                // which scaleX and scaleY use in the same pass.
                widthScale = (float) canvas.getWidth() / (float) previewWidth;
                heightScale = (float) canvas.getHeight() / (float) previewHeight;
            }
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }

    /**
     * 删除GraphicOverlay中的所有信息
     */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // postInvalidate may be called off the UI thread, so it sits outside the lock and only
        // schedules a redraw.
        postInvalidate();
    }

    /**
     * 添加新的Graphic，并刷新显示
     */
    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.lensType = facing;
        }
        postInvalidate();
    }
}
