/*
 * Binds the empty view layout, a LinearLayout root holding an ImageView and a TextView. bind
 * resolves emptyViewIv and then emptyViewTv by ID, and throws a NullPointerException naming the
 * first one missing. Both inflate overloads create the empty_view layout and hand the root to
 * bind.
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

public final class EmptyViewBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emptyViewIv;

  @NonNull
  public final TextView emptyViewTv;

  public EmptyViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyViewIv,
      @NonNull TextView emptyViewTv) {
    this.rootView = rootView;
    this.emptyViewIv = emptyViewIv;
    this.emptyViewTv = emptyViewTv;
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
  public static EmptyViewBinding bind(@NonNull View view) {
    String missingId;
    missingId: {
      // If both children are missing, only emptyViewIv is reported, since the block exits at the
      // first failed lookup.
      ImageView emptyViewIv = view.findViewById(R.id.empty_view_iv);
      if (emptyViewIv == null) {
        missingId = "emptyViewIv";
        break missingId;
      }
      TextView emptyViewTv = view.findViewById(R.id.empty_view_tv);
      if (emptyViewTv == null) {
        missingId = "emptyViewTv";
        break missingId;
      }
      return new EmptyViewBinding((LinearLayout) view, emptyViewIv, emptyViewTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means the method returns the inflated root
    // whether or not it is attached.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
