/*
 * Crops a Glide bitmap to the largest centred square and paints it as a circle, with an optional
 * ring of the border colour. border, borderColor and the key string built from them drive the disk
 * cache key, equals and hashCode alike. Two instances with the same values therefore count as one
 * transformation in Glide's caches.
 */
package com.zx.taokesdk.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that crops a picture to a circle inside a ring of border px and colour.
 */
public class CircleTransform extends BitmapTransformation {
    private final int border;
    private final int borderColor;

    public CircleTransform(Context context, int border, int borderColor) {
        this.border = border;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // The side of the output square is the shorter side of the source.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The shift centres the crop: for a 200x100 source, size is 100 and the shader moves left
        // by 50, so the middle square shows.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        // The picture circle is drawn border px smaller than the square, which leaves room for the
        // ring.
        canvas.drawCircle(r, r, r - border, paint);
        if (border > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(border);
            ring.setColor(borderColor);
            // A stroke is centred on its path, so a radius of r - border/2 puts the ring's outer
            // edge at r and its inner edge at r - border.
            canvas.drawCircle(r, r, r - border / 2f, ring);
        }
        return out;
    }

    private String key() {
        // This one string feeds the disk cache key, equals and hashCode, so all three change
        // together.
        return "tk.circle." + border + "." + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        digest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform && ((CircleTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
