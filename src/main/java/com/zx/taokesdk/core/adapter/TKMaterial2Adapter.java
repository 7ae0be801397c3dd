/*
 * Binds one cell of the two-column material grid. It sets the column margins and rounded
 * background, loads the image, and prefixes the title with a Taobao or Tmall icon. It then
 * computes the price after the coupon and shows the coupon badge, sales count, enlarged price and
 * struck original price. A gradient rebate badge appears when fcode yields a non-trivial amount.
 * Every visibility is set on each bind, so recycled cells never keep another item's badges.
 */
package com.zx.taokesdk.core.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import zjz.con.R;
import com.bumptech.glide.Glide;

import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.bean.TKMaterialBean;
import com.zx.taokesdk.core.util.Arith;
import com.zx.taokesdk.core.util.CornerTransform;
import com.zx.taokesdk.core.util.RecyclerViewHolder;
import com.zx.taokesdk.core.util.Util;
import com.zx.taokesdk.core.util.widget.CenterAlignImageSpan;

import java.util.List;

/**
 * 淘客物料视图适配器2
 */

public class TKMaterial2Adapter extends TKBaseAdapter<TKMaterialBean> {
    /**
     * Twice the base adapter's icsize.
     */
    public int height = super.icsize * 2;

    public TKMaterial2Adapter(int layoutResId,  @Nullable List<TKMaterialBean> data) {
        super(layoutResId, data);
    }

    public static final int default_spacing = 20;

    @Override
    public void onConvert(RecyclerViewHolder helper, TKMaterialBean item) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Parity picks the column. Adding or subtracting the header count gives the same parity,
        // so even positions get 20 px on the left and 10 on the right, and odd positions the
        // reverse.
        int pos = helper.getLayoutPosition() + getHeaderLayoutCount();
        layoutParams.topMargin = default_spacing;
        if (pos % 2 == 0) {
            layoutParams.leftMargin = default_spacing;
            layoutParams.rightMargin = default_spacing / 2;
        } else {
            layoutParams.leftMargin = default_spacing / 2;
            layoutParams.rightMargin = default_spacing;
        }
        helper.setLayoutParams( R.id.mt_item, layoutParams);
        helper.setBackground( R.id.mt_item, getContext().getResources().getColor( R.color.tk_white), 15f);

        ImageView imageView = helper.getView( R.id.mt_img);
        CornerTransform transform = new CornerTransform(getContext(), Util.dip2px(getContext(),5f));
        Glide.with(getContext()).load(item.getPict_url())
                .placeholder( R.drawable.tk_ic_tb_defimg)
                .error( R.drawable.tk_ic_tb_defimg)
                .skipMemoryCache(true)
                .transform(transform)
                .into(imageView);
        // The leading space is a placeholder character that the image span at index 0 to 1
        // replaces with the shop icon.
        SpannableString styleSpan = new SpannableString(" " + item.getTitle());
        // user_type 0 selects the Taobao icon; any other value selects the Tmall icon.
        Drawable shopIcon = getContext().getResources().getDrawable(item.getUser_type() == 0 ? R.drawable.tk_taobao : R.drawable.tk_tmall);
        // The icon is a square one third of icsize on each side, e.g. icsize 60 gives 20 px.
        int b = icsize / 3;
        shopIcon.setBounds(0, 0, b, b);
        CenterAlignImageSpan imgSpan = new CenterAlignImageSpan(shopIcon);
        styleSpan.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tview = helper.getView( R.id.mt_name);
        tview.setText(styleSpan);
        float oldPrice = item.getZk_final_price();
        float coupon = item.getCoupon_amount();
        // Price after coupon, computed with Arith.sub: e.g. 59.9 - 10 = 49.9. With no coupon it
        // equals oldPrice.
        float newPrice = Arith.sub(oldPrice, coupon);
        if (coupon > 0) {
            LinearLayout copLayout = helper.getView( R.id.mt_cop_layout);
            copLayout.setVisibility(View.VISIBLE);
            GradientDrawable border = new GradientDrawable();
            // A 3 px theme-coloured outline on white, built per bind.
            border.setStroke( 3, getContext().getResources().getColor( R.color.tk_theme));
            border.setColor( Color.WHITE);
            copLayout.setBackground(border);

            helper.setText( R.id.mt_cop, Arith.toString(coupon) + "元");
        } else {
            helper.getView( R.id.mt_cop_layout).setVisibility(View.GONE);
        }
        helper.setText( R.id.mt_sales, item.getVolume() + "人已买");
        SpannableString styleSpan2 = new SpannableString("￥" + Arith.toString(newPrice));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        styleSpan2.setSpan(sizeSpan,1,styleSpan2.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText( R.id.mt_price, styleSpan2);
        TextView sPriceView = helper.getView( R.id.mt_sprice);
        sPriceView.setText(Arith.toString(oldPrice));
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        sPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        int fcode = item.getFcode();
        // Hidden first, so the badge appears only when both checks below pass.
        helper.getView( R.id.mt_fanli).setVisibility(View.GONE);
        if (fcode > 0) {
            String fca = Util.convertMoneyStr(fcode);
            // Amounts whose converted string starts with "0.0" stay hidden.
            if (!fca.startsWith("0.0")) {
                TextView fanli = helper.getView( R.id.mt_fanli);
                fanli.setVisibility(View.VISIBLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColors(new int[]{getContext().getResources().getColor( R.color.tk_theme),
                        getContext().getResources().getColor( R.color.tk_orange)});
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                // Radius equal to icsize, which rounds the ends of the badge.
                drawable.setCornerRadius(icsize);
                fanli.setBackground(drawable);
                fanli.setPadding(25,8,25,8);
                // The hint string is formatted with "￥" as its argument, and the converted amount
                // is appended after it.
                String fstr = getContext().getResources().getString(R.string.tk_fanli_hint,"￥");
                fanli.setText(fstr + fca);
            }
        }
        helper.addOnClickListener( R.id.mt_item);
    }
}
