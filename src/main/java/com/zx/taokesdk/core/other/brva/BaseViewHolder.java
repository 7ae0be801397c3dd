/*
 * Holds one list row for BaseQuickAdapter and caches child views by id, so each id is looked up in
 * the row only once. It also wires child views to report taps to the adapter's
 * OnItemChildClickListener. The tap path reaches that listener only while the adapter field is
 * set.
 */
package com.zx.taokesdk.core.other.brva;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseQuickAdapter: finds views once and reports taps on child views to the
 * adapter's OnItemChildClickListener with the data position.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * View cache keyed by view id; an id that was not found stays null and is looked up again on
     * the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * The reported position is the layout position less the header count, so it indexes the data.
     * With one header, a tap on layout position 3 reports data position 2.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(v -> {
            if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                adapter.getOnItemChildClickListener().onItemChildClick(adapter, v,
                        getLayoutPosition() - adapter.getHeaderLayoutCount());
            }
        });
        return this;
    }
}
