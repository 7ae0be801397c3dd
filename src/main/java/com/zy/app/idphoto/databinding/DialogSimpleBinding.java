/*
 * Binds the simple dialog layout: a LinearLayout root with an ad FrameLayout, an inner
 * LinearLayout called container, a desc TextView, a topImg ImageView, and cancel and ok
 * ImageViews. bind resolves the six children in field order and throws a NullPointerException
 * naming the first field whose ID is absent. Otherwise it returns a binding whose fields are all
 * non-null. The inflate overloads produce the dialog_simple view tree and end in bind.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zjz.con.R;

public final class DialogSimpleBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView cancel;

  /**
   * A second LinearLayout distinct from rootView: it is looked up by the container ID, while
   * rootView is the view passed to bind itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView ok;

  @NonNull
  public final ImageView topImg;

  public DialogSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView cancel,
      @NonNull LinearLayout container, @NonNull TextView desc, @NonNull ImageView ok,
      @NonNull ImageView topImg) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cancel = cancel;
    this.container = container;
    this.desc = desc;
    this.ok = ok;
    this.topImg = topImg;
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
  public static DialogSimpleBinding bind(@NonNull View view) {
    String missingId;
    missingId: {
      FrameLayout adContainer = view.findViewById(R.id.ad_container);
      if (adContainer == null) {
        missingId = "adContainer";
        break missingId;
      }
      ImageView cancel = view.findViewById(R.id.cancel);
      if (cancel == null) {
        missingId = "cancel";
        break missingId;
      }
      LinearLayout container = view.findViewById(R.id.container);
      if (container == null) {
        missingId = "container";
        break missingId;
      }
      TextView desc = view.findViewById(R.id.desc);
      if (desc == null) {
        missingId = "desc";
        break missingId;
      }
      ImageView ok = view.findViewById(R.id.ok);
      if (ok == null) {
        missingId = "ok";
        break missingId;
      }
      // topImg is checked last, so a layout lacking only it still passes the five earlier checks
      // before the throw reports "Missing required view with ID: topImg".
      ImageView topImg = view.findViewById(R.id.top_img);
      if (topImg == null) {
        missingId = "topImg";
        break missingId;
      }
      return new DialogSimpleBinding((LinearLayout) view, adContainer, cancel, container, desc, ok,
          topImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the root's layout params.
    // Attaching afterwards through addView keeps the returned view the layout's own root rather
    // than parent.
    View root = inflater.inflate(R.layout.dialog_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
