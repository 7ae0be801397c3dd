/*
 * Binds each subcategory item as a round icon with a name label, and registers clicks on the whole
 * item layout. Items whose subcid is "0" or "1" are control entries that show a bundled drawable.
 * Every other item loads its picture from getScpic and marks selection with a colored ring and a
 * name color. Icon size and vertical margin come from the screen width and the inherited icsize.
 */
package com.zx.taokesdk.core.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import zjz.con.R;

import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.bean.TkSubCatBean;
import com.zx.taokesdk.core.util.CircleTransform;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import java.util.List;

public class TKSubcatAdapter extends TKBaseAdapter<TkSubCatBean> {

    public int width = TaoKeUtil.getWidth();
    /**
     * One eighth of the screen width, e.g. 1080 px gives a 135 px square icon.
     */
    public int size = width / 8;
    /**
     * icsize is the TKBaseAdapter field, which the superclass initializes before this one, so it
     * is already computed here.
     */
    public int margin = icsize / 6;
    public int border = 1;

    public TKSubcatAdapter(int layoutResId, @Nullable List<TkSubCatBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onConvert(RecyclerViewHolder holder, TkSubCatBean item) {

        holder.addOnClickListener(R.id.tk_type_sub_layout);
        ImageView iv = holder.getView(R.id.tk_type_sub_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, margin, 0, margin);
        iv.setLayoutParams(params);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(width / 5);
        gd.setColor(getContext().getResources().getColor(R.color.tk_bgcolor));
        iv.setBackground(gd);
        String subCid = item.getSubcid();

        // "0" loads tk_ic_sub_expn and "1" loads tk_ic_sub_fold. A null subcid throws here, and
        // TKBaseAdapter.convert catches it, so the row stays partly bound.
        if (subCid.equals("0") || subCid.equals("1")) {
            int res = subCid.equals("0") ? R.drawable.tk_ic_sub_expn : R.drawable.tk_ic_sub_fold;
            Glide.with(getContext())
                    .load(res)
                    .placeholder(R.drawable.tk_ic_img_def)
                    .error(R.drawable.tk_ic_img_err)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv);
            holder.setText(R.id.tk_type_sub_name, item.getSubcname());
        } else {
            // Selected items get a tk_theme ring and the others a transparent one; both use the
            // same border width of 1.
            int ringColor = item.isSelected() ? R.color.tk_theme : R.color.tk_transparent;
            CircleTransform transform = new CircleTransform(getContext(), border, ContextCompat.getColor(getContext(), ringColor));
            Glide.with(getContext())
                    .load(item.getScpic())
                    .placeholder(R.drawable.tk_ic_img_def)
                    .error(R.drawable.tk_ic_img_err)
                    .skipMemoryCache(true)
                    .transform(transform)
                    .into(iv);
            TextView tv = holder.getView(R.id.tk_type_sub_name);
            tv.setText(item.getSubcname());
            if (item.isSelected()) {
                tv.setTextColor(getContext().getResources().getColor(R.color.tk_theme));
            } else {
                tv.setTextColor(getContext().getResources().getColor(R.color.tk_darkgray));
            }
        }
    }
}
