package com.zx.taokesdk.core.util.widget.magic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins a view (a sort bar) to the top of a list: while its holder row (getPinViewIndex) is on
 * screen the view sits in that row's getPinParent(); once the row scrolls above the top it moves
 * onto the list's parent (a FrameLayout) at the top edge, and back when the row returns.
 */
public abstract class AdsorbentListener extends RecyclerView.OnScrollListener {
    public abstract View getPinView();

    public abstract int getPinWidth();

    public abstract int getPinHeight();

    public abstract int getPinViewIndex();

    public abstract ViewGroup getPinParent();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        View pin = getPinView();
        if (pin == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View holder = manager.findViewByPosition(getPinViewIndex());
        boolean pinned = holder == null ? manager.findFirstVisibleItemPosition() > getPinViewIndex()
                : holder.getBottom() - getPinHeight() < 0;
        ViewGroup target = pinned && recyclerView.getParent() instanceof FrameLayout
                ? (ViewGroup) recyclerView.getParent() : getPinParent();
        if (pin.getParent() == target) return;
        if (pin.getParent() instanceof ViewGroup) ((ViewGroup) pin.getParent()).removeView(pin);
        if (target instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getPinWidth(), getPinHeight());
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            target.addView(pin, lp);
        } else {
            target.addView(pin, new FrameLayout.LayoutParams(getPinWidth(), getPinHeight()));
        }
    }
}
