package com.zx.taokesdk.core.util.widget.magic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.taokesdk.core.util.widget.group.GroupAdapter;

import java.util.List;

/**
 * Shows each of the given views as one row of a parent list, in order; every row has its own view
 * type so that a view is never recycled into another row.
 */
public class BaseRecyclerAdapter extends GroupAdapter {
    private final List<View> views;

    public BaseRecyclerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getItemCount() {
        return Math.min(views.size(), maxGroups);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = views.get(viewType);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp instanceof ViewGroup.MarginLayoutParams
                ? new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) lp) : new RecyclerView.LayoutParams(lp));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }
}
