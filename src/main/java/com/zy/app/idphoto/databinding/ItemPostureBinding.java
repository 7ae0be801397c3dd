/*
 * Binds the item_posture layout, a RelativeLayout root holding one ImageView. With a single child
 * to find, bind checks it directly instead of tracking the missing name through a labeled block.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zjz.con.R;

public final class ItemPostureBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView postureImg;

  public ItemPostureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView postureImg) {
    this.rootView = rootView;
    this.postureImg = postureImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied and the tree is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is done separately, so bind
    // receives the inflated root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_posture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostureBinding bind(@NonNull View rootView) {
    ImageView postureImg = rootView.findViewById(R.id.posture_img);
    if (postureImg == null) {
      // The child is checked before the root is cast. A tree lacking posture_img therefore fails
      // with NullPointerException even if its root is not a RelativeLayout.
      throw new NullPointerException("Missing required view with ID: ".concat("postureImg"));
    }

    // The cast throws ClassCastException unless the layout root is a RelativeLayout.
    return new ItemPostureBinding((RelativeLayout) rootView, postureImg);
  }
}
