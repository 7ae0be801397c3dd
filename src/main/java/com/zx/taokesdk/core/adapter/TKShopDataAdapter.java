/*
 * Binds one cell of a two-column product grid for shop items. Each cell gets column-dependent
 * margins, a white rounded background, and a square WebP image decoded at the cell size. The title
 * is prefixed by a shop-type image. The cell also shows an optional coupon badge, the current
 * price with enlarged digits, a struck-through price, monthly sales and the shop name.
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

import zjz.con.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.util.Alicdn;
import com.zx.taokesdk.core.util.Arith;
import com.zx.taokesdk.core.util.CornerTransform;
import com.zx.taokesdk.core.util.RecyclerViewHolder;
import com.zx.taokesdk.core.util.TextViewHelper;
import com.zx.taokesdk.core.util.Util;

import java.util.List;

public class TKShopDataAdapter extends TKBaseAdapter<TKTaokeBean> {
    /**
     * Screen width read once at construction; margin is in pixels.
     */
    public int width = TaoKeUtil.getWidth(), margin = 30;

    public TKShopDataAdapter(int layoutResId,  @Nullable List<TKTaokeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onConvert(RecyclerViewHolder helper, TKTaokeBean item) {
        // Headers are excluded so even positions are the left column. With margin 30, the left
        // cell gets 30 left and 15 right, and the right cell the reverse, so the middle gap (15 +
        // 15) equals the outer edges.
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
        helper.setLayoutParams( R.id.tk_my_same_layout, layout);
        helper.addOnClickListener( R.id.tk_my_same_layout);

        helper.setBackground( R.id.tk_my_same_layout, Color.WHITE, 15f);

        // Example: width 1080 gives (1080 - 90) / 2 = 495 px for the square image.
        int iwidth = (width - margin * 3) / 2;
        ImageView imageView = helper.getView( R.id.tk_my_same_img);
        LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(iwidth, iwidth);
        imageView.setLayoutParams(ilp);
        String img_url = item.getMain_pic();
        CornerTransform transform = new CornerTransform(getContext(), Util.dip2px(getContext(), 5f));
        transform.setExceptCorner(false, false, true, true);
        Glide.with(getContext()).load(Alicdn.webp(img_url,500))
                .placeholder(R.drawable.tk_ic_img_def)
                .error(R.drawable.tk_ic_img_err)
                .skipMemoryCache(true)
                .transform(transform)
                .apply(new RequestOptions().override(iwidth, iwidth))
                .into(imageView);
        TextView txView = helper.getView( R.id.tk_my_same_title);
        // The shop type is turned into a string and passed to TextViewHelper.setLeftImage, which
        // builds the title text with an image before it.
        String shopType = "" + item.getShop_type();
        txView.setText(TextViewHelper.setLeftImage(getContext(),shopType,item.getTitle()));
        float price = item.getActual_price();
        float old_price = item.getOriginal_price();
        float coupon = item.getCoupon_price();
        // The badge is set visible or gone on every bind, so recycled cells show the right state.
        if (coupon > 0) {
            helper.getView( R.id.tk_my_same_coupon_layout).setVisibility(View.VISIBLE);
            helper.setText( R.id.tk_my_same_coupon, Arith.toString(coupon) + "元");
        } else {
            helper.getView( R.id.tk_my_same_coupon_layout).setVisibility(View.GONE);
        }
        SpannableString styleSpan = new SpannableString("￥" + Arith.toString(price));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
        // Only the characters after "￥" are enlarged, to 18 dp.
        styleSpan.setSpan(sizeSpan,1,styleSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText( R.id.tk_my_same_price, styleSpan);
        // With a coupon, the struck price is the original price; otherwise it repeats the actual
        // price.
        helper.setText( R.id.tk_my_same_sprice, "￥" + Arith.toString(coupon>0?old_price:price));
        TextView sPriceView = helper.getView( R.id.tk_my_same_sprice);
        sPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText( R.id.tk_my_same_sales, item.getMonth_sales() + "人已买");
        helper.setText( R.id.tk_my_same_shop, item.getShopName());
    }
}
