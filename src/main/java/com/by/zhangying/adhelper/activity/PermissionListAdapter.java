/*
 * Binds permission items to rows with a title, a description and a right-side image, and reports
 * the tapped row's position through a listener set after construction. The list is held by
 * reference, so it is the same list the caller passes in and later reads by position.
 */
package com.by.zhangying.adhelper.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.config.PermissionItem;

import java.util.List;

import zjz.con.R;

public class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.VH> {

    public Context context;
    public List<PermissionItem> items;
    public int rightImageRes;
    public OnItemClickListener listener;

    public PermissionListAdapter(Context context, List<PermissionItem> items, int rightImageRes) {
        this.context = context;
        this.items = items;
        this.rightImageRes = rightImageRes;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The same image resource is applied to every row.
        holder.rightView.setImageResource(rightImageRes);
        holder.titleView.setText(items.get(position)
                .getTitle());
        holder.descView.setText(items.get(position)
                .getDesc());
        // The listener is checked at tap time, so taps made before setListener are ignored. The
        // position captured here is the one from bind time.
        holder.container.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so the caller's list decides how many rows are shown.
        return items.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_permission_list, parent, false);
        return new VH(view);
    }

    public static class VH extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView titleView, descView;
        public ImageView rightView;

        /**
         * Child views are looked up once per holder and reused on each bind.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            titleView = itemView.findViewById(R.id.title);
            descView = itemView.findViewById(R.id.desc);
            rightView = itemView.findViewById(R.id.right);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
