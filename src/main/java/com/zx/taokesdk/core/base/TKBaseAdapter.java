/*
 * Base adapter that routes each bind through onConvert inside a try/catch, so an exception in one
 * row is printed instead of propagating. It also supplies icsize and a context taken from
 * AdManager to subclasses.
 */
package com.zx.taokesdk.core.base;

import android.content.Context;

import androidx.annotation.Nullable;

import app.ads.AdManager;

import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;
import com.zx.taokesdk.core.util.RecyclerViewHolder;
import com.zx.taokesdk.core.util.Util;

import java.io.Serializable;
import java.util.List;

public abstract class TKBaseAdapter<T> extends BaseQuickAdapter<T, RecyclerViewHolder> implements Serializable {

    /**
     * Computed at construction time using the context that getContext below returns.
     */
    public int icsize = Util.getIconSize(getContext());

    public TKBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public Context getContext() {
        return AdManager.getContext();
    }

    @Override
    public void convert(RecyclerViewHolder holder, T item) {
        try {
            onConvert(holder, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onConvert(RecyclerViewHolder holder, T item);

}
