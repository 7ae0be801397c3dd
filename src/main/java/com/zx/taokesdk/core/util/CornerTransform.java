/*
 * Rounds a bitmap's corners with Glide's TransformationUtils.roundedCorners, using radius for
 * every corner except those flagged by setExceptCorner, which get 0. The radius and the four flags
 * make up the key string. That key drives the disk cache key, equals and hashCode, so differing
 * exception sets are cached apart.
 */
package com.zx.taokesdk.core.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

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

    /**
     * The arguments come in the order top-left, top-right, bottom-left, bottom-right, and they
     * change the key.
     */
    public void setExceptCorner(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        exceptTopLeft = topLeft;
        exceptTopRight = topRight;
        exceptBottomLeft = bottomLeft;
        exceptBottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // roundedCorners takes the corners clockwise (top-left, top-right, bottom-right,
        // bottom-left), so the bottom flags are passed in swapped order.
        return TransformationUtils.roundedCorners(pool, source, exceptTopLeft ? 0 : radius, exceptTopRight ? 0 : radius,
                exceptBottomRight ? 0 : radius, exceptBottomLeft ? 0 : radius);
    }

    private String key() {
        // The four booleans are appended in setExceptCorner order after the radius.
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
