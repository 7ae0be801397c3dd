package com.hjq.bar;

import android.view.View;

/** Stand-in for TitleBar's OnTitleBarListener (com.hjq.bar, the View-argument form). */
public interface OnTitleBarListener {
    void onLeftClick(View view);

    void onTitleClick(View view);

    void onRightClick(View view);
}
