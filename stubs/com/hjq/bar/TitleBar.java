/*
 * Fixes colours, sizes and padding in code; the real TitleBar also lets attributes set these
 * styles.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import zjz.con.R;

/**
 * Stand-in for TitleBar (com.hjq.bar, called members only): a bar with a left button, a centred
 * title and a right button. Layout attributes (res/values/attrs_camera.xml): title, leftTitle,
 * rightTitle, leftIcon, rightIcon; the left button reads "返回" unless a left icon or title is set.
 */
public class TitleBar extends FrameLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, pad);
        titleView = addText(Gravity.CENTER, pad);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, pad);
        setMinimumHeight(pad * 4);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleView.setText(array.getText(R.styleable.TitleBar_title));
        rightView.setText(array.getText(R.styleable.TitleBar_rightTitle));
        setRightIcon(array.getResourceId(R.styleable.TitleBar_rightIcon, 0));
        CharSequence left = array.getText(R.styleable.TitleBar_leftTitle);
        int leftIcon = array.getResourceId(R.styleable.TitleBar_leftIcon, 0);
        leftView.setText(left == null && leftIcon == 0 ? "返回" : left);
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, 0, 0, 0);
        array.recycle();
    }

    private TextView addText(int gravity, int pad) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, 0, pad, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /**
     * A null listener throws a NullPointerException here, as the method references dereference it;
     * the real TitleBar keeps the listener and ignores clicks while it is null.
     */
    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        leftView.setOnClickListener(listener::onLeftClick);
        titleView.setOnClickListener(listener::onTitleClick);
        rightView.setOnClickListener(listener::onRightClick);
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setTitle(int stringId) {
        return setTitle(getResources().getString(stringId));
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TitleBar setRightIcon(int drawableId) {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableId, 0);
        return this;
    }
}
