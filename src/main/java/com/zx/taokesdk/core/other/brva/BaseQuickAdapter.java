/*
 * Rows are laid out as at most one header row followed either by the data rows or by a single
 * empty row. getItemCount, getItemViewType and onBindViewHolder all derive positions from
 * getHeaderLayoutCount() and isEmptyShown(), so a change to one must be mirrored in the others.
 * Data rows share view type 0, and the header and empty rows each reuse one shared container view.
 * Holders are created by reflection from the subclass's second type argument.
 */
package com.zx.taokesdk.core.other.brva;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of one row layout bound by {@link #convert}: one header row holding every
 * added header view, an empty view shown while there is no data (below the header when
 * setHeaderAndEmpty(true)), an alpha-in animation for new rows and child-view taps. Paging is left
 * to the screens' refresh layouts: this adapter has no load-more footer of its own.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * The only animation type recognised; any other value passed to openLoadAnimation turns
     * animation off.
     */
    public static final int ALPHAIN = 0x00000001;
    /**
     * Reserved view types for the two shared container rows; data rows use 0.
     */
    private static final int HEADER_VIEW = 0x00000111;
    private static final int EMPTY_VIEW = 0x00000555;

    private final int mLayoutResId;
    /**
     * Held by reference, not copied: the caller's list is the adapter's list.
     */
    private List<T> mData;
    /**
     * One vertical container for all headers, so several header views still count as a single row.
     */
    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    private boolean mHeadAndEmptyEnable;
    private boolean mOpenAnimation;
    private boolean mFirstOnly = true;
    /**
     * Highest position faded in since the last setNewData; -1 lets row 0 animate.
     */
    private int mLastAnimated = -1;
    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // A null list becomes an empty one, so mData is never null.
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void openLoadAnimation(int animationType) {
        mOpenAnimation = animationType == ALPHAIN;
    }

    public void isFirstOnly(boolean firstOnly) {
        mFirstOnly = firstOnly;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** No load-more footer here (see the class comment), so there is nothing to disable. */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
    }

    /** No load-more footer here (see the class comment): every screen passes false. */
    public void setEnableLoadMore(boolean enable) {
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
    }

    public void setEmptyView(View emptyView) {
        // The container is created once and reused; a later call replaces the previous empty view
        // inside it.
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /** 1 when there is a header row (it holds all header views), else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        // Reset so the rows of the new data fade in again.
        mLastAnimated = -1;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    private boolean isEmptyShown() {
        // The empty row needs both an empty view and no data; with no empty view set, an empty
        // list shows only the header.
        return mEmptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // E.g. with a header and an empty view but no data: 2 rows when setHeaderAndEmpty(true),
        // else 1. With 5 items and a header there are 6 rows.
        if (isEmptyShown()) return (mHeadAndEmptyEnable ? getHeaderLayoutCount() : 0) + 1;
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While the empty row shows without header-and-empty, the header is skipped, so position 0
        // is the empty row.
        int headers = isEmptyShown() && !mHeadAndEmptyEnable ? 0 : getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        return isEmptyShown() ? EMPTY_VIEW : 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            view = viewType == HEADER_VIEW ? mHeaderLayout : mEmptyLayout;
            // RecyclerView may make a new holder for the same shared view, and a view with a
            // parent cannot be added again, so it is detached first.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        }
        K holder = createBaseViewHolder(view);
        // Gives the holder a back-reference to this adapter.
        holder.adapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        // Walks up from the runtime class to the level that binds BaseQuickAdapter's type
        // arguments; e.g. extends BaseQuickAdapter<Item, MyHolder> yields MyHolder.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseQuickAdapter.class) {
                Type holder = ((ParameterizedType) type).getActualTypeArguments()[1];
                // If K is still a type variable at that level, this is skipped and a plain
                // BaseViewHolder is used.
                if (holder instanceof Class) {
                    try {
                        // The holder class needs a public constructor taking a View; a non-static
                        // inner class has none, and this then throws IllegalStateException.
                        return (K) ((Class<?>) holder).getConstructor(View.class).newInstance(view);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Header and empty rows are prebuilt containers, so only data rows are bound.
        if (holder.getItemViewType() == 0) {
            // Data positions are shifted by the header row, e.g. position 1 with a header binds
            // item 0.
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // With firstOnly, only rows further down than any animated before fade in; e.g. after rows
        // 0 to 5, scrolling back to row 3 shows no fade, but row 6 fades. Without it, every attach
        // fades.
        if (mOpenAnimation && holder.getItemViewType() == 0 && (!mFirstOnly || position > mLastAnimated)) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            mLastAnimated = position;
        }
    }

    /** Header and empty rows span the whole width of a grid. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager set before the adapter is attached gets this lookup, and it
        // replaces any lookup already there.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
