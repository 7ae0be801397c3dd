package com.zx.taokesdk.core.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.zx.taokesdk.core.other.brva.BaseViewHolder;

/**
 * Row holder of the module's adapters, with layout and rounded background helpers.
 */
public class RecyclerViewHolder extends BaseViewHolder {
    public RecyclerViewHolder(View view) {
        super(view);
    }

    public RecyclerViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        getView(viewId).setLayoutParams(params);
        return this;
    }

    /** A solid background of color with all corners rounded by radius px. */
    public RecyclerViewHolder setBackground(int viewId, int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        getView(viewId).setBackground(drawable);
        return this;
    }

    /** A solid background with the top-left, top-right, bottom-right and bottom-left radii. */
    public RecyclerViewHolder setBackground(int viewId, int color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        getView(viewId).setBackground(drawable);
        return this;
    }
}
