/*
 * Binds the loading dialog layout: a LinearLayout root with a desc TextView and an img ImageView.
 * Both inflate overloads inflate the dialog_loading layout and pass its root to bind. bind
 * resolves desc first and then img, and throws a NullPointerException that names the first one
 * absent.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zjz.con.R;

public final class DialogLoadingBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView img;

  public DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull ImageView img) {
    this.rootView = rootView;
    this.desc = desc;
    this.img = img;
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
  public static DialogLoadingBinding bind(@NonNull View view) {
    String missingId;
    missingId: {
      TextView desc = view.findViewById(R.id.desc);
      if (desc == null) {
        missingId = "desc";
        break missingId;
      }
      ImageView img = view.findViewById(R.id.img);
      if (img == null) {
        missingId = "img";
        break missingId;
      }
      // Reached only when both lookups succeeded; the root cast fails with ClassCastException if
      // the layout root is not a LinearLayout.
      return new DialogLoadingBinding((LinearLayout) view, desc, img);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added as the last child of parent, so parent may be
    // null only when the flag is false.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
