package com.zx.taokesdk;

import android.content.res.Resources;

/**
 * Screen size in pixels, for the module's layout arithmetic.
 */
public class TaoKeUtil {
    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
