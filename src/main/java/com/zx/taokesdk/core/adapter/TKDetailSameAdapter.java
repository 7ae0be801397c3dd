/*
 * Binds one cell of a two-column grid of similar products. Each cell gets column-dependent margins
 * and a white rounded background. It also shows a square image sized from the screen width, the
 * title, an optional coupon badge, the current price with enlarged digits, a struck-through price
 * and the sales count. The whole cell is registered as a child-click target.
 */
package com.zx.taokesdk.core.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import zjz.con.R;
import com.bumptech.glide.Glide;

import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.util.Alicdn;
import com.zx.taokesdk.core.util.Arith;
import com.zx.taokesdk.core.util.CornerTransform;
import com.zx.taokesdk.core.util.RecyclerViewHolder;
import com.zx.taokesdk.core.util.Util;

import java.util.List;

public class TKDetailSameAdapter extends TKBaseAdapter<TKSameBean> {
    /**
     * Screen width read once when the adapter is created; margin is in pixels.
     */
    public int width = TaoKeUtil.getWidth(), margin = 20;

    public TKDetailSameAdapter(int layoutResId, @Nullable List<TKSameBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onConvert(RecyclerViewHolder helper, TKSameBean item) {
        // Header rows are subtracted so that even positions are the left column. With margin 20,
        // the left cell gets 20 left and 10 right, and the right cell gets 10 left and 20 right.
        // The gap between the columns (10 + 10) then equals each outer edge.
        int pos = helper.getLayoutPosition() - getHeaderLayoutCount();
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (pos % 2 == 0) {
            layout.leftMargin = margin;
            layout.rightMargin = margin / 2;
        } else {
            layout.leftMargin = margin / 2;
            layout.rightMargin = margin;
        }
        layout.topMargin = margin / 2;
        layout.bottomMargin = margin / 2;
        helper.setLayoutParams( R.id.tk_detail_same_layout, layout);
        helper.addOnClickListener( R.id.tk_detail_same_layout);

        helper.setBackground( R.id.tk_detail_same_layout, Color.WHITE, 15f);

        // Example: width 1080 gives (1080 - 60) / 2 = 510 px, the square image size after the
        // three horizontal margins.
        int iwidth = (width - margin * 3) / 2;
        ImageView imageView = helper.getView( R.id.tk_detail_same_img);
        LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(iwidth, iwidth);
        imageView.setLayoutParams(ilp);
        String img_url = item.getWhite_image();
        // Falls back to pict_url when no white-background image is given.
        if (TextUtils.isEmpty(img_url)) img_url = item.getPict_url();
        CornerTransform transform = new CornerTransform(getContext(), Util.dip2px(getContext(), 5f));
        transform.setExceptCorner(false, false, true, true);
        Glide.with(getContext()).load(Alicdn.webp(img_url,500))
                .placeholder(R.drawable.tk_ic_img_def)
                .error(R.drawable.tk_ic_img_err)
                .skipMemoryCache(true)
                .transform(transform)
                .into(imageView);
        helper.setText( R.id.tk_detail_same_title, item.getTao_title());
        float price = item.getQuanhou_jiage();
        // The struck-through reference price comes from getSize().
        float old_price = item.getSize();
        float coupon = item.getCoupon_info_money();
        // Recycled views are always set to visible or gone, so no stale badge remains.
        if (coupon > 0) {
            helper.getView( R.id.tk_detail_same_coupon_layout).setVisibility(View.VISIBLE);
            helper.setText( R.id.tk_detail_same_coupon, Arith.toString(coupon) + "元");
        } else {
            helper.getView( R.id.tk_detail_same_coupon_layout).setVisibility(View.GONE);
        }
        SpannableString styleSpan = new SpannableString("￥" + Arith.toString(price));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
        // The span starts at index 1, so only the digits after "￥" are enlarged to 18 dp; true
        // makes the size unit dip.
        styleSpan.setSpan(sizeSpan,1,styleSpan.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText( R.id.tk_detail_same_price, styleSpan);
        // With a coupon, the struck price shows the reference price; without one, it repeats the
        // current price.
        helper.setText( R.id.tk_detail_same_sprice, "￥" + Arith.toString(coupon>0?old_price:price));
        TextView sPriceView = helper.getView( R.id.tk_detail_same_sprice);
        sPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText( R.id.tk_detail_same_sales, item.getVolume() + "人已买");
    }
}
