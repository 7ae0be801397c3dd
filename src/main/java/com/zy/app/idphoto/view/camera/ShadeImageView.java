/*
 * Shows an image with a shaded border around a centered crop frame and dashed guide lines at two
 * points taken from attributes. initAttributes reads the colors and the two points, scaling them
 * by screen width over 1080, and builds the paints. onMeasure maps the points into view
 * coordinates by fitting the drawable into the padded content area, and sizes the crop frame from
 * the aspect of CameraActivity.specSize. onDraw paints the shade and lines unless fullScreen is
 * set. centerPoint, lineSpacing, viewSize, frameSize and frameRect are static, so all instances
 * share the values from the latest measure or setFullScreen.
 */
package com.zy.app.idphoto.view.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import base.shared.app.common.R;
import app.idphoto.util.AppUtils;

import com.zy.app.idphoto.App;
import com.zy.app.idphoto.activity.CameraActivity;

public class ShadeImageView extends ImageView {
    // 左上角 / 右下角的点位置
    public PointF startPoint, endPoint;
    // 实际对应图片的点位置
    public PointF startScreenPoint, endScreenPoint;
    // 图片原始大小
    public PointF imageSize;
    // 界面内容大小
    public PointF contentSize;
    // 最中心的位置
    public static PointF centerPoint;
    // 两条竖线之间的距离
    public static float lineSpacing;
    // 界面宽高
    public static PointF viewSize;
    // 最终裁图大小
    public static PointF frameSize;
    // 最终裁图大小(相对viewSize)
    public static RectF frameRect = new RectF();
    // 背景颜色
    public int shadeColor = Color.parseColor("#50000000");
    // 十字线颜色
    public int lineColor = Color.parseColor("#ff6666");
    // 线宽
    public int strokeWidth = 5;
    // 虚线的空隙
    public int dashGap = 8;
    // 虚线的长度
    public int dashLength = 16;
    // 内容边距
    public int padding = AppUtils.dpToPx(34.0F);
    /**
     * Stays null until a non-fullscreen measure with a drawable, so until then onDraw paints no
     * shade.
     */
    public RectF backgroundRect;
    // 背景的画笔
    public Paint borderPaint;
    // 线条画笔
    public Paint linePaint;
    // 是否显示照片全屏
    public boolean fullScreen = false;

    public ShadeImageView(Context context) {
        this(context, null);
    }

    public ShadeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ShadeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShadeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, @Nullable AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShadeImageView);
            // Styleable indexes 0 and 3 give the shade and line colors, and 1 and 2 give the start
            // and end strings; a missing attribute keeps the field default.
            shadeColor = array.getColor(0, shadeColor);
            lineColor = array.getColor(3, lineColor);
            // 图片对应的 左上角 / 右下角 点
            String startStr = array.getString(1);
            // Attribute coordinates are multiplied by screen width divided by 1080, so on a
            // 720-wide screen a value of 540 becomes 360.
            float screenScale = App.getScreenWidth() / (float) 1080;
            if (startStr != null && !startStr.isEmpty()) {
                // Only the first two entries of the parsed array are used, as x and y.
                int[] pointArray = AppUtils.parsePhotoSize(startStr);
                startPoint = new PointF(pointArray[0] * screenScale, pointArray[1] * screenScale);
            }
            String endStr = array.getString(2);
            if (endStr != null && !endStr.isEmpty()) {
                int[] pointArray = AppUtils.parsePhotoSize(endStr);
                endPoint = new PointF(pointArray[0] * screenScale, pointArray[1] * screenScale);
            }
            array.recycle();

        }
        // The paints are built even without attributes, so onDraw always has them.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(shadeColor);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(lineColor);
        linePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In fullscreen mode neither the shade nor the guide lines are drawn.
        if (!fullScreen) {
            if (backgroundRect != null) {
                canvas.drawRect(backgroundRect, borderPaint);
            }
            if (startScreenPoint != null && endScreenPoint != null) {
                // 中间线(水平线)
                canvas.drawLine(0, startScreenPoint.y, getMeasuredWidth(), startScreenPoint.y, linePaint);
                // 左边线(垂直线)
                canvas.drawLine(startScreenPoint.x, 0, startScreenPoint.x, getMeasuredHeight(), linePaint);
                // 右边线(垂直线)
                canvas.drawLine(endScreenPoint.x, 0, endScreenPoint.x, getMeasuredHeight(), linePaint);
            }
        }
    }

    // 测量时计算辅助线位置和裁剪框
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 如果全屏等于无内边距
        if (fullScreen) {
            // A fullscreen measure only drops the padding and leaves the earlier computed points
            // and frame as they are.
            setPadding(0, 0, 0, 0);
        } else {
            setPadding(padding, padding, padding, padding);
            // Sizes come straight from the measure specs, before padding is removed for
            // contentSize.
            viewSize = new PointF(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            contentSize = new PointF(MeasureSpec.getSize(widthMeasureSpec) - padding * 2, MeasureSpec.getSize(heightMeasureSpec) - padding * 2);
            AppUtils.logError("ShadeImageView onMeasure width:" + MeasureSpec.getSize(widthMeasureSpec) + " height:" + MeasureSpec.getSize(heightMeasureSpec));
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // The image size is taken as the drawable's minimum width and height.
                imageSize = new PointF(drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            if (contentSize != null && imageSize != null) {
                // contentSize为显示内容区域的大小，imageSize为原始图片的像素大小，仅一边会溢出
                // contentSize的宽或高设置为对应原始imageSize的宽或高(比例相同)，然后进行缩放、移动来重设起始点位置
                // 图片实际显示内容与contentSize的偏移量
                float tranX, tranY, scale;
                AppUtils.logError("ShadeImageView img width:" + imageSize.x + " height:" + imageSize.y);
                AppUtils.logError("ShadeImageView view width:" + contentSize.x + " height:" + contentSize.y);
                // 容器的宽高比值小于图片的宽高比值
                if ((contentSize.x / contentSize.y) < (imageSize.x / imageSize.y)) {
                    AppUtils.logError("ShadeImageView use width");
                    // 按宽度缩放，垂直方向居中
                    scale = contentSize.x / imageSize.x;
                    tranX = padding;
                    // Example: content 880x1720 with padding 100 and a 1080x1440 image gives a
                    // scale of about 0.815, tranX 100 and tranY about 373.
                    tranY = (contentSize.y - (imageSize.y * scale)) / 2 + padding;
                    AppUtils.logError("ShadeImageView use width scale:" + scale + " tranX:" + tranX + " tranY:" + tranY);
                } else {
                    AppUtils.logError("ShadeImageView use height");
                    // 按高度缩放，水平方向居中
                    scale = contentSize.y / imageSize.y;
                    tranX = (contentSize.x - (imageSize.x * scale)) / 2 + padding;
                    tranY = padding;
                    AppUtils.logError("ShadeImageView use width scale:" + scale + " tranX:" + tranX + " tranY:" + tranY);
                }
                // startPoint and endPoint are only set when the start and end attributes are
                // present; without them no guide lines are placed.
                if (startPoint != null && endPoint != null) {
                    // Image coordinates map to view coordinates by scale and offset: with the
                    // numbers above, (300,400) becomes about (344,699).
                    startScreenPoint = new PointF(startPoint.x * scale + tranX, startPoint.y * scale + tranY);
                    endScreenPoint = new PointF(endPoint.x * scale + tranX, endPoint.y * scale + tranY);
                    // lineSpacing is the horizontal gap between the two vertical lines, and
                    // centerPoint is their midpoint at the start point's y.
                    lineSpacing = endScreenPoint.x - startScreenPoint.x;
                    centerPoint = new PointF(startScreenPoint.x + lineSpacing / 2, startScreenPoint.y);
                    AppUtils.logError("pointCenterY x:" + centerPoint.x + " y:" + centerPoint.y);
                }

                // 裁剪框宽度：界面宽度减去三倍内边距
                float width = viewSize.x - padding * 3;
                // 证件照的高度值
                float height = width / CameraActivity.specSize.x * CameraActivity.specSize.y;
                frameSize = new PointF(width, height);
                // Half of the three paddings on each side centers the frame horizontally; top and
                // bottom center it vertically, e.g. (1920-1040)/2 = 440.
                frameRect.left = padding * 3 / 2;
                frameRect.top = (viewSize.y - height) / 2;
                frameRect.right = viewSize.x - padding*3/2;
                frameRect.bottom = viewSize.y - frameRect.top;
                // The stroke is as wide as the view is tall, so centered on the rectangle below it
                // covers everything outside the frame.
                borderPaint.setStrokeWidth(viewSize.y);
                // The stroke reaches inward half its width, viewSize.y/2, so the unpainted hole
                // spans viewSize.x/2 ± frameSize.x/2 by viewSize.y/2 ± frameSize.y/2, which
                // matches frameRect.
                backgroundRect = new RectF(-((viewSize.y - viewSize.x) / 2) - (frameSize.x / 2), -(frameSize.y / 2), viewSize.x + ((viewSize.y - viewSize.x) / 2) + (frameSize.x / 2), viewSize.y + (frameSize.y / 2));
                AppUtils.logError("bg ox:" + viewSize.x + " oy:" + viewSize.y);
            }
        }
    }

    /**
     * Makes the frame the whole given size; only a redraw is requested, so the padding change
     * takes effect at the next measure.
     */
    public void setFullScreen(boolean fullScreen,Point size) {
        this.fullScreen = fullScreen;
        viewSize = new PointF(size.x, size.y);
        frameSize = new PointF(size.x,size.y);
        frameRect = new RectF(0,0,size.x,size.y);
        invalidate();
    }
}
