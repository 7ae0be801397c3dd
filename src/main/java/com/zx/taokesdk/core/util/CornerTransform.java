package com.zx.taokesdk.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds a picture's corners by a radius in px; the corners passed as
 * true to setExceptCorner stay square.
 */
public class CornerTransform extends BitmapTransformation {
    private final float radius;
    private boolean exceptTopLeft, exceptTopRight, exceptBottomLeft, exceptBottomRight;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setExceptCorner(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        exceptTopLeft = topLeft;
        exceptTopRight = topRight;
        exceptBottomLeft = bottomLeft;
        exceptBottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        float r = Math.min(radius, Math.min(w, h) / 2f);
        if (exceptTopLeft) canvas.drawRect(0, 0, r, r, paint);
        if (exceptTopRight) canvas.drawRect(w - r, 0, w, r, paint);
        if (exceptBottomLeft) canvas.drawRect(0, h - r, r, h, paint);
        if (exceptBottomRight) canvas.drawRect(w - r, h - r, w, h, paint);
        return out;
    }

    private String key() {
        return "tk.corner." + radius + exceptTopLeft + exceptTopRight + exceptBottomLeft + exceptBottomRight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        digest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
