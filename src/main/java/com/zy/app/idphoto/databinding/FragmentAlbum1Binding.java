/*
 * Binds the fragment_album1 layout: a LinearLayout root with a TitleBar, a SmartRefreshLayout, a
 * RecyclerView, an empty ImageView, an ad FrameLayout, a suspensionTxt TextView and a plain View
 * named holder. bind looks up all seven children in field order, stops at the first absent one and
 * throws a NullPointerException carrying its field name. Otherwise it returns a binding with every
 * field set. The inflate overloads inflate fragment_album1, attach to the parent only on request,
 * and finish in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zjz.con.R;

public final class FragmentAlbum1Binding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView empty;

  /**
   * Typed as plain View, so any widget carrying the holder ID passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View holder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView suspensionTxt;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Stores the root and the seven children without checks; callers that skip bind must supply
   * non-null views themselves.
   */
  public FragmentAlbum1Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView empty, @NonNull View holder,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView suspensionTxt, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.empty = empty;
    this.holder = holder;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
    this.suspensionTxt = suspensionTxt;
    this.titleBar = titleBar;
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
  public static FragmentAlbum1Binding bind(@NonNull View view) {
    String missingId;
    missingId: {
      FrameLayout adContainer = view.findViewById(R.id.ad_container);
      if (adContainer == null) {
        missingId = "adContainer";
        break missingId;
      }
      ImageView empty = view.findViewById(R.id.empty);
      if (empty == null) {
        missingId = "empty";
        break missingId;
      }
      View holder = view.findViewById(R.id.holder);
      if (holder == null) {
        missingId = "holder";
        break missingId;
      }
      RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }
      // The assignment casts the found view, so an ID bound to another widget type throws
      // ClassCastException here rather than reaching the null check.
      SmartRefreshLayout smartRefresh = view.findViewById(R.id.smart_refresh);
      if (smartRefresh == null) {
        missingId = "smartRefresh";
        break missingId;
      }
      TextView suspensionTxt = view.findViewById(R.id.suspension_txt);
      if (suspensionTxt == null) {
        missingId = "suspensionTxt";
        break missingId;
      }
      TitleBar titleBar = view.findViewById(R.id.title_bar);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }
      return new FragmentAlbum1Binding((LinearLayout) view, adContainer, empty, holder, recyclerView,
          smartRefresh, suspensionTxt, titleBar);
    }
    // Reached after the first failed check. A layout lacking both suspension_txt and title_bar
    // reports "Missing required view with ID: suspensionTxt", the earlier of the two.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAlbum1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbum1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_album1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
