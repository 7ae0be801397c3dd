/*
 * Wraps the album menu dialog layout, a LinearLayout holding cancel, delete and share text views,
 * and gives typed references to them. Callers either inflate the layout through one of the inflate
 * overloads, which always end in bind, or call bind on a view they already have. bind looks each
 * child up once, so later code reads fields instead of searching the tree.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zjz.con.R;

public final class DialogAlbumMenuBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView share;

  public DialogAlbumMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView delete, @NonNull TextView share) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
    this.share = share;
  }

  /**
   * Get the root view of this binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlbumMenuBinding bind(@NonNull View view) {
    String missingId;
    // Labeled block: a failed lookup records the field name and jumps to the throw below, so the
    // first missing child wins. A layout without share yields "Missing required view with ID:
    // share".
    missingId: {
      TextView cancel = view.findViewById(R.id.cancel);
      if (cancel == null) {
        missingId = "cancel";
        break missingId;
      }
      TextView delete = view.findViewById(R.id.delete);
      if (delete == null) {
        missingId = "delete";
        break missingId;
      }
      TextView share = view.findViewById(R.id.share);
      if (share == null) {
        missingId = "share";
        break missingId;
      }
      // The root is cast here, so a view that is not a LinearLayout fails with ClassCastException
      // even when all three children exist.
      return new DialogAlbumMenuBinding((LinearLayout) view, cancel, delete, share);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogAlbumMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlbumMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_album_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
