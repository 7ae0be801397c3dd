/*
 * Turns the light-status-bar flag on or off and keeps every other system UI flag the window
 * already has.
 */
package com.zx.taokesdk.core.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * Status bar icon colour: dark icons for light screens.
 */
public class StatusBarUtil {
    public static void setImmersiveStatusBar(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // OR sets the flag for dark icons; AND with its complement clears it for light icons.
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
