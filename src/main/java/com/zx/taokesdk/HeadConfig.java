package com.zx.taokesdk;

import java.io.Serializable;

/**
 * Head (title bar) look that a caller hands to the module's screens: full screen under the status
 * bar or not, background colour and text colour (0 leaves the layout's own colour).
 */
public class HeadConfig implements Serializable {
    private final boolean fullScreen;
    private final int bgColor;
    private final int textNormalColor;

    public HeadConfig(boolean fullScreen, int bgColor, int textNormalColor) {
        this.fullScreen = fullScreen;
        this.bgColor = bgColor;
        this.textNormalColor = textNormalColor;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextNormalColor() {
        return textNormalColor;
    }
}
