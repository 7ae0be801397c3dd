package com.zy.app.idphoto.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The clothes layer of the studio. Its image is fitted to the view's width at the top-left corner
 * and, while moving is enabled, can be dragged with one finger and scaled with two. The scale and
 * offset that fixPosition records are what BitmapUtil.mergeAllBitmap reads: the scale relative to
 * the width fit, and the offset as a fraction of the view's width and height.
 */
public class ZoomImageView extends ImageView {
    public boolean moveEnabled = false;
    // 用户缩放倍数（相对适应宽度）与偏移（像素）
    public float scale = 1f;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float fixedScale = 1f;
    public PointF fixedXYScale = new PointF();
    public float lastX;
    public float lastY;
    public ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                scale *= factor;
                // The point under the fingers stays where it is.
                offsetX = detector.getFocusX() - (detector.getFocusX() - offsetX) * factor;
                offsetY = detector.getFocusY() - (detector.getFocusY() - offsetY) * factor;
                applyMatrix();
                return true;
            }
        });
    }

    public void enableMove() {
        moveEnabled = true;
    }

    public void disableMove() {
        moveEnabled = false;
    }

    /**
     * Records the current scale and offset for getRelativeScale and getRelativeXYScale.
     */
    public void fixPosition() {
        fixedScale = scale;
        if (getWidth() > 0 && getHeight() > 0) {
            fixedXYScale.set(offsetX / getWidth(), offsetY / getHeight());
        }
    }

    public float getRelativeScale() {
        return fixedScale;
    }

    public PointF getRelativeXYScale() {
        return new PointF(fixedXYScale.x, fixedXYScale.y);
    }

    /**
     * A new image (or none) starts again fitted to the width at the top-left corner.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetPosition();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetPosition();
    }

    public void resetPosition() {
        scale = 1f;
        offsetX = 0f;
        offsetY = 0f;
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!moveEnabled || getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }

    public void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        float fit = getWidth() / (float) drawable.getIntrinsicWidth() * scale;
        Matrix matrix = new Matrix();
        matrix.setScale(fit, fit);
        matrix.postTranslate(offsetX, offsetY);
        setImageMatrix(matrix);
    }
}
