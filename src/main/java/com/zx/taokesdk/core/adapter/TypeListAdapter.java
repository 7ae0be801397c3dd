/*
 * Binds product cards in a two-column grid. Each card gets margins for its column and a square
 * image sized so that two cards and three gaps fill the screen width. It then shows the title,
 * coupon, fcode amount, current price, struck-through original price and monthly sales. The coupon
 * and fcode views are hidden whenever their amount is not positive.
 */
package com.zx.taokesdk.core.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import zjz.con.R;

import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.util.Arith;
import com.zx.taokesdk.core.util.CornerTransform;
import com.zx.taokesdk.core.util.RecyclerViewHolder;
import com.zx.taokesdk.core.util.Util;

import java.util.List;

public class TypeListAdapter extends TKBaseAdapter<TKTaokeBean> {

    public int width = TaoKeUtil.getWidth();
    /**
     * Base spacing unit, one sixth of the icsize field set in TKBaseAdapter.
     */
    public int margin = icsize / 6;

    public TypeListAdapter(int layoutResId, @Nullable List<TKTaokeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onConvert(RecyclerViewHolder holder, TKTaokeBean bean) {

        // The header count is added to the index before its parity picks the card's column.
        int pos = holder.getLayoutPosition() + getHeaderLayoutCount();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Even positions take the full margin on the left and half on the right, and odd ones the
        // reverse. The outer edges get margin, and the gap between columns is margin/2 + margin/2
        // = margin.
        if (pos % 2 == 0) {
            params.leftMargin = margin;
            params.rightMargin = margin / 2;
        } else {
            params.leftMargin = margin / 2;
            params.rightMargin = margin;
        }
        params.topMargin = margin / 2;
        params.bottomMargin = margin / 2;
        holder.setLayoutParams(R.id.tk_type_item, params);
        holder.addOnClickListener(R.id.tk_type_item);

        // Screen width minus the three gaps, split in two: width 1080 and margin 20 give (1080 -
        // 60) / 2 = 510 px square.
        int size = (width - margin * 3) / 2;
        ImageView iv = holder.getView(R.id.tk_type_item_img);
        iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // The corner radius is 5 dp, converted to pixels for this device.
        CornerTransform transform = new CornerTransform(getContext(), Util.dip2px(getContext(), 5));
        transform.setExceptCorner(false, false, true, true);
        Glide.with(getContext())
                .load(bean.getMain_pic())
                .placeholder(R.drawable.tk_ic_tb_defimg)
                .skipMemoryCache(true)
                .transform(transform)
                .into(iv);

        holder.setBackground(R.id.tk_type_item_btmlayout, Color.WHITE, 0, 0, 15, 15);
        holder.setText(R.id.tk_type_item_title, bean.getTitle());
        float originalPrice = bean.getOriginal_price();
        float actualPrice = bean.getActual_price();
        float price = bean.getCoupon_price();
        // fcode goes through Util.convertMoney before the positive check below.
        float fcode = Util.convertMoney(bean.getFcode());

        LinearLayout cpLayout = holder.getView(R.id.tk_type_item_cplayout);
        // The coupon block shows only for a positive coupon price; zero or a negative value sets
        // it to GONE, so it takes no space.
        if (price > 0) {
            cpLayout.setVisibility(View.VISIBLE);
            holder.setText(R.id.tk_type_item_coupon, Arith.toString(price) + "元");
        } else {
            cpLayout.setVisibility(View.GONE);
        }
        if (fcode > 0) {
            holder.getView(R.id.tk_type_item_fcode).setVisibility(View.VISIBLE);
            holder.setText(R.id.tk_type_item_fcode, " 返 " + Arith.toString(fcode) + " 元 ");
        } else {
            holder.getView(R.id.tk_type_item_fcode).setVisibility(View.GONE);
        }

        // The span starts at index 1, so the currency sign keeps the view's text size and only the
        // digits become 17 dip. For example, in "￥19.9" only "19.9" grows.
        SpannableString spanCheap = new SpannableString("￥" + Arith.toString(actualPrice));
        spanCheap.setSpan(new AbsoluteSizeSpan(17, true),
                1, spanCheap.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tk_type_item_price, spanCheap);
        TextView sPriceView = holder.getView(R.id.tk_type_item_sprice);
        sPriceView.setText("原价:" + Arith.toString(originalPrice));
        sPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tk_type_item_sales, "月销量 " + bean.getMonth_sales() + " 件");
    }
}
