/*
 * Binds the photo making dialog layout, a LinearLayout root with one GifImageView named img. bind
 * resolves that single child and either returns the binding or throws a NullPointerException
 * reading "Missing required view with ID: img". The inflate overloads inflate dialog_photo_making
 * and end in bind.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.droidsonroids.gif.GifImageView;

import zjz.con.R;

public final class DialogPhotoMakingBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GifImageView img;

  public DialogPhotoMakingBinding(@NonNull LinearLayout rootView, @NonNull GifImageView img) {
    this.rootView = rootView;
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
  public static DialogPhotoMakingBinding bind(@NonNull View view) {
    String missingId;
    missingId: {
      // The lookup result is assigned as a GifImageView, so a view with this ID of another type
      // fails with ClassCastException rather than with the missing-view error.
      GifImageView img = view.findViewById(R.id.img);
      if (img == null) {
        missingId = "img";
        break missingId;
      }
      return new DialogPhotoMakingBinding((LinearLayout) view, img);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogPhotoMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_photo_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
