package com.zx.taokesdk.core.util.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.taokesdk.core.util.Util;

/**
 * The shop's search bar: a rounded white field with a hint, on the bar's own background colour.
 * The whole bar is one tap target that opens the search screen.
 */
public class HomeSearchBarView extends LinearLayout {
    public HomeSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = Util.dip2px(context, 8);
        setPadding(pad * 2, pad, pad * 2, pad);
        TextView field = new TextView(context);
        field.setText("搜索商品名称，领券更优惠");
        field.setTextColor(Color.GRAY);
        field.setGravity(Gravity.CENTER_VERTICAL);
        field.setPadding(pad * 2, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad * 3);
        field.setBackground(bg);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
