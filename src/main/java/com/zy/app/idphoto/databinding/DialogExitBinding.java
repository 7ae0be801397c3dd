/*
 * Holds typed references to the exit dialog layout: a LinearLayout root with a FrameLayout for ads
 * and two ImageView buttons. bind resolves the three children by ID from a given root, and both
 * inflate overloads create the layout and hand it to bind, so every instance built this way has
 * non-null fields.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zjz.con.R;

public final class DialogExitBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView ok;

  public DialogExitBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView cancel, @NonNull ImageView ok) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cancel = cancel;
    this.ok = ok;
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
  public static DialogExitBinding bind(@NonNull View view) {
    String missingId;
    missingId: {
      FrameLayout adContainer = view.findViewById(R.id.ad_container);
      if (adContainer == null) {
        // The message uses the field name, not the resource name, so a missing ad_container
        // reports "Missing required view with ID: adContainer".
        missingId = "adContainer";
        break missingId;
      }
      ImageView cancel = view.findViewById(R.id.cancel);
      if (cancel == null) {
        missingId = "cancel";
        break missingId;
      }
      ImageView ok = view.findViewById(R.id.ok);
      if (ok == null) {
        missingId = "ok";
        break missingId;
      }
      return new DialogExitBinding((LinearLayout) view, adContainer, cancel, ok);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it supplies layout params for the root
    // while this method decides about attaching. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
