package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The inner list of a ParentRecyclerView page: it scrolls on its own inside its fixed height.
 */
public class ChildRecyclerView extends RecyclerView {
    public ChildRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
