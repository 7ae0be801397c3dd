/*
 * Builds one child view per adapter item and lays the children out through FlowLayout.
 * changeAdapter removes all children and creates them again from the TagAdapter, each with a 5 dp
 * margin and a click listener that passes its index on. setAdapter must come first, because
 * changeAdapter (also reached through TagAdapter.notifyDataChanged) reads mTagAdapter.
 */
package com.zx.taokesdk.core.other.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A FlowLayout of tags made by a TagAdapter; a tap on a tag goes to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Lets the adapter call changeAdapter back when its data changes.
        adapter.attach(this);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        // 5 dp in px on every side, so two neighbouring tags are 10 dp apart.
        int gap = (int) (getResources().getDisplayMetrics().density * 5);
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, gap, gap, gap);
            // Each listener keeps its own copy of the index, which stays valid until the next
            // rebuild.
            final int position = i;
            tag.setOnClickListener(v -> {
                if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(v, position, this);
            });
            addView(tag, lp);
        }
    }
}
