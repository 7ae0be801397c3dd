/*
 * Shows a flat list of Photo rows, where rows with mode -1 are date headers and all others are
 * photo thumbnails with a check mark. Selection state is kept twice: in each Photo's checked flag
 * and in selectedPhotos. Selection changes only while selectMode is on. Photo rows report clicks
 * and long clicks to the listener with their position. Switching select mode either way clears
 * every selection and then refreshes the whole list in one range notification.
 */
package com.zy.app.idphoto.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.idphoto.util.AppUtils;

import com.zy.app.idphoto.db.entity.Photo;

import app.idphoto.util.PhotoFiles;

import java.util.ArrayList;
import java.util.List;

import zjz.con.R;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Used only by updateCheckImage to find the bound holder for a position.
     */
    public RecyclerView recyclerView;
    public List<Photo> photos;
    /**
     * Holds the same Photo objects as photos whose checked flag is set; selectPhoto and
     * deselectPhoto keep the two in step.
     */
    public List<Photo> selectedPhotos;
    public AlbumAdapter.ItemClickListener listener;
    public boolean selectMode;

    public AlbumAdapter(Activity activity, RecyclerView rv, List<Photo> list) {
        this.recyclerView = rv;
        this.photos = list;
        this.selectedPhotos = new ArrayList<>();
    }

    public void toggleItem(int pos) {
        // Notifies only when the toggle changed something, so a tap outside select mode causes no
        // rebind.
        if (this.toggleSelection(pos)) {
            this.notifyItemChanged(pos);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // mode -1 marks a date header row
        if (position < photos.size() && photos.get(position).getMode() == -1) {
            // Type 0 is a header and type 1 is a photo; onCreateViewHolder picks the layout from
            // this value.
            return 0;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumAdapter.ViewHolder holder, int position) {
        Photo photo = photos.get(position);
        AppUtils.logError("AlbumAdapter " + position + " " + photo.getYmd());
        if (photo.getMode() == -1) {
            holder.getTextView().setText(photo.getTimeStr());
        } else {
            // The thumbnail is loaded from the photo's file URI on every bind, not cached here.
            holder.getImageView().setImageURI(Uri.fromFile(PhotoFiles.getPhotoFile(photo.getFileName())));
            if (selectMode) {
                holder.getCheckView().setVisibility(View.VISIBLE);
                if (photo.isChecked())
                    holder.getCheckView().setImageResource(R.drawable.album_checked);
                else
                    holder.getCheckView().setImageResource(R.drawable.album_unchecked);
            } else {
                // Outside select mode the mark is hidden and reset to unchecked, so a recycled
                // holder shows no stale check when select mode returns.
                holder.getCheckView().setVisibility(View.INVISIBLE);
                holder.getCheckView().setImageResource(R.drawable.album_unchecked);
            }
            // Only photo rows get click handlers, so header rows ignore taps.
            bindClickListeners(holder.getImageView(), position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_title, parent, false);
            // Passing true makes the holder look up only the title text view.
            return new ViewHolder(view, true);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_photo, parent, false);
            return new AlbumAdapter.ViewHolder(view, false);
        }
    }

    public void bindClickListeners(View view, final int position) {
        // Does nothing when no listener is set, so rows bound before setListener get handlers only
        // after they are rebound.
        if (listener == null)
            return;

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

    public void setListener(AlbumAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectionMode(boolean selectionMode) {
        if (this.selectMode == selectionMode) return;
        this.selectMode = selectionMode;
        // Runs after the flag changes, so updateCheckImage sees the new mode.
        this.clearSelection(true);
    }

    public final boolean deselectPhoto(Photo photo) {
        if (photo != null && photo.isChecked()) {
            photo.setChecked(false);
            // Returns true only if the photo was checked and was also in selectedPhotos; a checked
            // photo missing from the list has its flag cleared but returns false.
            return this.selectedPhotos.remove(photo);
        }
        return false;
    }

    public List<Photo> getSelectedPhotos() {
        // Returns the adapter's own list, so callers see later changes and their edits change the
        // selection.
        return this.selectedPhotos;
    }

    public final void clearSelection(boolean notify) {
        if (photos.isEmpty())
            return;
        for (int i = 0; i < photos.size(); i++) {
            Photo photo = photos.get(i);
            if (deselectPhoto(photo)) {
                updateCheckImage(i, photo);
                // Without the bulk notify, each changed row is refreshed alone. For example, 2
                // checked photos out of 50 give 2 item notifications instead of one range of 50.
                if (!notify)
                    notifyItemChanged(i);
            }
        }
        if (notify)
            notifyItemRangeChanged(0, photos.size());
    }

    public final boolean toggleSelection(int pos) {
        if (selectMode) {
            Photo vm = photos.get(pos);
            // Flips the checked state and returns whether the flag and the selectedPhotos list
            // actually changed.
            return vm.isChecked() ? deselectPhoto(vm) : selectPhoto(vm);
        }
        return false;
    }

    public final boolean selectPhoto(Photo photo) {
        boolean added = false;
        if (photo != null && !photo.isChecked()) {
            photo.setChecked(true);
            // The contains check keeps selectedPhotos free of duplicates even if the flag was
            // cleared elsewhere.
            if (!this.selectedPhotos.contains(photo) && this.selectedPhotos.add(photo)) {
                added = true;
            }
        }
        return added;
    }

    public final void updateCheckImage(int position, Photo photo) {
        // Outside select mode the check view is hidden, so there is nothing to repaint.
        if (!selectMode) return;
        // Repaints the check mark directly on the holder currently bound at this adapter position.
        AlbumAdapter.ViewHolder vh = (AlbumAdapter.ViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
        vh.getCheckView().setImageResource(photo.isChecked() ? R.drawable.album_checked : R.drawable.album_unchecked);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public ImageView checkView;

        public ViewHolder(@NonNull View itemView, boolean isTime) {
            super(itemView);
            // Header holders have only textView, and photo holders have only imageView and
            // checkView. The other fields stay null.
            if (isTime) {
                textView = itemView.findViewById(R.id.album_day_title);
            } else {
                imageView = itemView.findViewById(R.id.album_photo);
                checkView = itemView.findViewById(R.id.album_check);
            }
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public ImageView getCheckView() {
            return checkView;
        }
    }
}
