package com.zx.taokesdk.core.util.widget.group;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter of groups (whole views as rows); initGroup sets how many groups it shows at most.
 */
public abstract class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected int maxGroups = Integer.MAX_VALUE;

    public void initGroup(int maxGroups) {
        this.maxGroups = maxGroups;
        notifyDataSetChanged();
    }
}
