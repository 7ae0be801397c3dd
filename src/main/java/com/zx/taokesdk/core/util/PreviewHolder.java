package com.zx.taokesdk.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Skeleton while a page loads: show() paints the added views as grey blocks, clear() gives them
 * back the backgrounds they had at show().
 */
public class PreviewHolder {
    private final Map<View, Drawable> views = new LinkedHashMap<>();
    private boolean shown;

    public PreviewHolder(Activity activity) {
    }

    public void add(View... list) {
        for (View view : list) {
            if (view != null) views.put(view, null);
        }
    }

    public void show() {
        for (Map.Entry<View, Drawable> entry : views.entrySet()) {
            entry.setValue(entry.getKey().getBackground());
            entry.getKey().setBackgroundColor(Color.parseColor("#FFE6E6E6"));
        }
        shown = true;
    }

    public void clear() {
        if (!shown) return;
        for (Map.Entry<View, Drawable> entry : views.entrySet()) {
            entry.getKey().setBackground(entry.getValue());
        }
        shown = false;
    }
}
