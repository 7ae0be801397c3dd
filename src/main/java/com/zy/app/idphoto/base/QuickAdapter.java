/*
 * Generic RecyclerView adapter: subclasses supply createBinding and bindItem, and the adapter
 * creates holders that keep their own binding. When items is empty, it reports a single row of
 * view type 0 that shows emptyMessage and emptyIconRes in the shared empty layout. Otherwise each
 * item is a type 1 row.
 */
package com.zy.app.idphoto.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zy.app.idphoto.databinding.EmptyViewBinding;

import java.util.List;

public abstract class QuickAdapter<T, T2 extends ViewBinding> extends RecyclerView.Adapter<QuickAdapter.VH> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public List<T> items;
    public ItemClickListener listener;
    /**
     * Holds only the most recently created item binding; each row's own binding lives in its VH.
     */
    public T2 binding;
    //空视图
    public EmptyViewBinding emptyBinding;
    //空视图文字
    public TextView emptyTextView;
    //空视图图标
    public ImageView emptyImageView;
    //空视图文字内容
    public String emptyMessage = "";
    //空视图图标资源
    public int emptyIconRes;

    public QuickAdapter(List<T> list) {
        items = list;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() == 0) {
            // An empty list maps position 0 to the empty view type.
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        if (items.size() == 0) {
            // Zero items still gives a count of 1, so the empty view row has a position to bind.
            return 1;
        }
        return items.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            emptyBinding = EmptyViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            emptyTextView = emptyBinding.emptyViewTv;
            // These references are captured when the empty row is created, and onBindViewHolder
            // writes emptyMessage and emptyIconRes into them.
            emptyImageView = emptyBinding.emptyViewIv;
            return new VH(emptyBinding.getRoot(), emptyBinding);
        } else {
            binding = createBinding(parent.getContext(), parent, false);
            return new VH(binding.getRoot(), binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (items.size() > 0) {
            // bindItem receives holder.getAdapterPosition() rather than the position argument.
            bindItem((T2) holder.binding, items.get(position), holder.getAdapterPosition());
        } else {
            emptyTextView.setText(emptyMessage);
            emptyImageView.setImageResource(emptyIconRes);
        }
    }

    public abstract T2 createBinding(Context context, @NonNull ViewGroup parent, boolean isParent);

    public abstract void bindItem(T2 binding, T item, int position);

    public void bindClickListeners(View view, final int position) {
        // listener must be set through setListener before a bound view is clicked; this method
        // does not check it for null.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v, position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public static class VH<T> extends RecyclerView.ViewHolder {
        public T binding;

        public VH(@NonNull View itemView, T binding) {
            super(itemView);
            // Stored untyped, so onBindViewHolder casts it back to T2.
            this.binding = binding;
        }
    }
}
