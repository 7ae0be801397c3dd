/*
 * A single-line, centred pager tab title that switches between two sets of colour, text size and
 * typeface when the pager reports selection changes. It also reports where its drawn text sits, so
 * an indicator can fit the text rather than the whole view. The normal-state setters apply their
 * value at once, but the selected-state setters only store it until onSelected runs, and
 * onDeselected restores the normal set. The content bounds are measured with the current paint, so
 * they follow whichever text size was applied last.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zx.taokesdk.core.util.Util;

/**
 * 带有widget样式的指示器标题
 */
public class TabTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    // 正常状态的颜色
    public int mNormalColor;
    // 选中状态的颜色
    public int mSelectedColor;
    // 正常状态的字体大小
    public int mNormalSize;
    // 选中状态的字体大小
    public int mSelectedSize;
    // 字体样式
    public int mSelectedStyle = Typeface.NORMAL;
    /**
     * Both style fields hold Typeface style constants such as NORMAL or BOLD, which become a
     * default-family Typeface each time the state changes.
     */
    public int mNormalStyle = Typeface.NORMAL;

    public TabTitleView(Context context) {
        // No attribute set is passed, so all styling comes from init and the setters.
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        // 文字位置居中
        this.setGravity(Gravity.CENTER);
        int padding = Util.dip2px(context, 10);
        // The side padding is 10dp converted to pixels, but the bottom padding is 10 raw pixels.
        setPadding(padding, 0, padding, 10);
        // Long titles stay on one line and are cut with an ellipsis at the end.
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Scroll progress is ignored, so the look changes only on the onSelected and onDeselected
     * callbacks.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onSelected(int index, int totalCount) {
        this.setTextColor(mSelectedColor);
        // The single-argument setTextSize treats the value as sp.
        this.setTextSize(mSelectedSize);
        this.setTypeface(Typeface.defaultFromStyle(mSelectedStyle));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        this.setTextColor(mNormalColor);
        this.setTextSize(mNormalSize);
        this.setTypeface(Typeface.defaultFromStyle(mNormalStyle));
    }

    /**
     * The longest line by character count is measured with getTextBounds, and its width is centred
     * on the view's horizontal middle in parent coordinates. For example, with left 100, width 200
     * and text width 80, the result is 100 + 100 - 40 = 160.
     */
    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String content = "";
        if (getText().toString().contains("\n")) {
            String[] strs = getText().toString().split("\\n");
            int len = 0;
            for (String str : strs) {
                // The strict greater-than keeps the first line when two lines have the same
                // length. Lines are compared by character count, not by measured pixel width.
                if (str.length() > len) {
                    content = str;
                    len = str.length();
                }
            }
        } else {
            content = getText().toString();
        }
        getPaint().getTextBounds(content, 0, content.length(), bound);
        int width = bound.width();
        return getLeft() + getWidth() / 2 - width / 2;
    }

    /**
     * The height comes from the font metrics, not from the actual text, and the result is relative
     * to this view's top because getTop() is not added. For example, with height 120 and metrics
     * spanning 40, the result is 60 - 20 = 40.
     */
    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    /**
     * This mirrors getContentLeft, adding half the text width. With the same numbers it returns
     * 100 + 100 + 40 = 240.
     */
    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String content = "";
        if (getText().toString().contains("\n")) {
            String[] strs = getText().toString().split("\\n");
            int len = 0;
            for (String str : strs) {
                if (str.length() > len) {
                    content = str;
                    len = str.length();
                }
            }
        } else {
            content = getText().toString();
        }
        getPaint().getTextBounds(content, 0, content.length(), bound);
        int width = bound.width();
        return getLeft() + getWidth() / 2 + width / 2;
    }

    /**
     * With height 120 and a metrics span of 40, this gives 60 + 20 = 80.
     */
    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int mNormalColor) {
        this.mNormalColor = mNormalColor;
        // Applied immediately, so the view shows the normal colour before any selection callback.
        this.setTextColor(mNormalColor);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int mSelectedColor) {
        // Only stored here; it takes effect on the next onSelected.
        this.mSelectedColor = mSelectedColor;
    }

    public int getNormalSize() {
        return mNormalSize;
    }

    public void setNormalSize(int mNormalSize) {
        this.mNormalSize = mNormalSize;
        this.setTextSize(mNormalSize);
    }

    public int getSelectedSize() {
        return mSelectedSize;
    }

    public void setSelectedSize(int mSelectedSize) {
        this.mSelectedSize = mSelectedSize;
    }

    public int getSelectedStyle() {
        return mSelectedStyle;
    }

    public void setSelectedStyle(int mSelectedStyle) {
        this.mSelectedStyle = mSelectedStyle;
    }

    public int getNormalStyle() {
        return mNormalStyle;
    }

    public void setNormalStyle(int mNormalStyle) {
        this.mNormalStyle = mNormalStyle;
        // Applied immediately, like the normal colour and size. The selected style waits for
        // onSelected.
        this.setTypeface(Typeface.defaultFromStyle(mNormalStyle));
    }
}
