/*
 * Prefixes a product title with a 14 dp shop icon, drawn centred on the line by
 * CenterAlignImageSpan.
 */
package com.zx.taokesdk.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.zx.taokesdk.core.util.widget.CenterAlignImageSpan;

import zjz.con.R;

public class TextViewHelper {
    /** The title led by the shop's icon: Tmall for shop type "1", Taobao otherwise. */
    public static CharSequence setLeftImage(Context context, String shopType, String title) {
        // Two spaces lead the title: the first is replaced by the icon span, the second keeps a
        // gap before the text.
        SpannableString text = new SpannableString("  " + (title == null ? "" : title));
        Drawable icon = context.getResources().getDrawable("1".equals(shopType) ? R.drawable.tk_ic_tmall : R.drawable.tk_ic_tb);
        int size = Util.dip2px(context, 14);
        // The span takes its size from the bounds, so these must be set before it draws.
        icon.setBounds(0, 0, size, size);
        text.setSpan(new CenterAlignImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
