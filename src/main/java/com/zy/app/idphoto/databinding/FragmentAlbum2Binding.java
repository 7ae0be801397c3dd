/*
 * Holds typed references to the views of the fragment_album2 layout, so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree and hand its root to bind. bind can
 * also wrap a tree that already exists. It looks up the ten child views by ID in a fixed order and
 * passes them, with the root, to the constructor. The binding shares the live views with the
 * caller, and getRoot returns the top view that has to be placed on screen.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zjz.con.R;

public final class FragmentAlbum2Binding implements ViewBinding {
  /**
   * Root of the tree. bind casts the given view to this type, so the layout root has to be a
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView empty;

  @NonNull
  public final View holder;

  @NonNull
  public final View holderAd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView suspensionTxt;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final Toolbar toolbar;

  public FragmentAlbum2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView empty, @NonNull View holder, @NonNull View holderAd,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView suspensionTxt, @NonNull TitleBar titleBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appBarLayout = appBarLayout;
    this.empty = empty;
    this.holder = holder;
    this.holderAd = holderAd;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
    this.suspensionTxt = suspensionTxt;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbum2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout parameters are not applied and the tree
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbum2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root that suit the parent, while leaving the root unattached. If attachToRoot were true,
    // inflate would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_album2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbum2Binding bind(@NonNull View rootView) {
    // Holds the field name of the lookup being tried at the moment, so the throw after the labeled
    // block can name the first view that was not found.
    String missingId;
    // Any failed lookup breaks out of this block, which skips the return and falls through to the
    // throw. Lookups stop at the first miss: if R.id.empty is absent, adContainer and appBarLayout
    // are found, the rest are skipped, and the message ends in "empty".
    missing: {
      missingId = "adContainer";
      FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
      if (adContainer == null) {
        break missing;
      }

      missingId = "appBarLayout";
      AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missing;
      }

      missingId = "empty";
      ImageView empty = rootView.findViewById(R.id.empty);
      if (empty == null) {
        break missing;
      }

      missingId = "holder";
      View holder = rootView.findViewById(R.id.holder);
      if (holder == null) {
        break missing;
      }

      missingId = "holderAd";
      View holderAd = rootView.findViewById(R.id.holder_ad);
      if (holderAd == null) {
        break missing;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missing;
      }

      missingId = "smartRefresh";
      SmartRefreshLayout smartRefresh = rootView.findViewById(R.id.smart_refresh);
      if (smartRefresh == null) {
        break missing;
      }

      missingId = "suspensionTxt";
      TextView suspensionTxt = rootView.findViewById(R.id.suspension_txt);
      if (suspensionTxt == null) {
        break missing;
      }

      missingId = "titleBar";
      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missing;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missing;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, even when all
      // ten child IDs were found.
      return new FragmentAlbum2Binding((CoordinatorLayout) rootView, adContainer, appBarLayout,
          empty, holder, holderAd, recyclerView, smartRefresh, suspensionTxt, titleBar, toolbar);
    }
    // Reached only through a break. It reports just the first missing field name, even if later
    // IDs are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
