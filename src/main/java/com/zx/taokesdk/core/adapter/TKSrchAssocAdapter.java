/*
 * Binds search suggestion strings as single text rows. Each row's text is a child-click target,
 * and its height is derived from the base icon size.
 */
package com.zx.taokesdk.core.adapter;

import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import zjz.con.R;

import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import java.util.List;

/**
 * 搜索关联
 */

public class TKSrchAssocAdapter extends TKBaseAdapter<String> {
    public TKSrchAssocAdapter(int layoutResId,  @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void onConvert(RecyclerViewHolder helper, String item) {
        helper.addOnClickListener( R.id.tk_srch_asso_text);
        helper.setText( R.id.tk_srch_asso_text, item);
        // The row height is 0.8 times icsize, truncated to an int: e.g. icsize 75 gives 60 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (icsize * 0.8));
        helper.setLayoutParams( R.id.tk_srch_asso_text, layoutParams);
    }
}
