/*
 * Binds the posture style dialog layout, whose RelativeLayout root holds three RadioButtons, a
 * RadioGroup, a hide ImageView and a RecyclerView. bind checks all six children by ID in field
 * order and returns the binding only when every one is present. The inflate overloads create the
 * dialog_posture_style view tree and pass it to bind. Unlike the LinearLayout-rooted bindings,
 * this root is a RelativeLayout, and getRoot returns that type.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import zjz.con.R;

public final class DialogPostureStyleBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Field names match their IDs except radioGroup and recyclerView, which come from radio_group
   * and recycler_view.
   */
  @NonNull
  public final RadioButton children;

  @NonNull
  public final RadioButton gentleman;

  @NonNull
  public final ImageView hide;

  @NonNull
  public final RadioButton lady;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recyclerView;

  public DialogPostureStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton children, @NonNull RadioButton gentleman, @NonNull ImageView hide,
      @NonNull RadioButton lady, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.children = children;
    this.gentleman = gentleman;
    this.hide = hide;
    this.lady = lady;
    this.radioGroup = radioGroup;
    this.recyclerView = recyclerView;
  }

  /**
   * Get the root view of this binding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPostureStyleBinding bind(@NonNull View view) {
    String missingId;
    // Six lookups share one exit. A layout missing both lady and hide reports only hide, because
    // hide is checked first.
    missingId: {
      RadioButton children = view.findViewById(R.id.children);
      if (children == null) {
        missingId = "children";
        break missingId;
      }
      RadioButton gentleman = view.findViewById(R.id.gentleman);
      if (gentleman == null) {
        missingId = "gentleman";
        break missingId;
      }
      ImageView hide = view.findViewById(R.id.hide);
      if (hide == null) {
        missingId = "hide";
        break missingId;
      }
      RadioButton lady = view.findViewById(R.id.lady);
      if (lady == null) {
        missingId = "lady";
        break missingId;
      }
      RadioGroup radioGroup = view.findViewById(R.id.radio_group);
      if (radioGroup == null) {
        missingId = "radioGroup";
        break missingId;
      }
      RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }
      // The cast requires the view passed to bind to be a RelativeLayout; a LinearLayout root
      // would throw ClassCastException here.
      return new DialogPostureStyleBinding((RelativeLayout) view, children, gentleman, hide, lady,
          radioGroup, recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogPostureStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPostureStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_posture_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
