package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Outer list of a page whose last row is an inner list. With conflict handling on, the outer list
 * takes a drag only while it can still scroll that way; once its end is reached the drag is left
 * to the inner list. Without the parent chain a fling stops at the outer list's end; the inner
 * list here scrolls on its own, so the child chain flag is only recorded.
 */
public class ParentRecyclerView extends RecyclerView {
    private boolean enableConflict, enableParentChain, enableChildChain;
    private float lastY;

    public ParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableConflict(boolean enable) {
        enableConflict = enable;
    }

    public void setEnableParentChain(boolean enable) {
        enableParentChain = enable;
    }

    public void setEnableChildChain(boolean enable) {
        enableChildChain = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!enableConflict) return super.onInterceptTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = e.getY();
            return super.onInterceptTouchEvent(e);
        }
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            int direction = e.getY() < lastY ? 1 : -1;
            if (!canScrollVertically(direction)) return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (enableConflict && !enableParentChain && !canScrollVertically(velocityY > 0 ? 1 : -1)) return false;
        return super.fling(velocityX, velocityY);
    }
}
