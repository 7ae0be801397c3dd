/*
 * Wraps the fragment_album layout. Inflating it, or binding a tree that already exists, gives an
 * object whose final fields point at the root LinearLayout and seven children found by ID. inflate
 * builds the tree, adds it to a parent if asked, then delegates to bind, so both paths run the
 * same lookups and checks. No binding is returned unless every child was found.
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

public final class FragmentAlbumBinding implements ViewBinding {
  /**
   * The layout root has to be a LinearLayout, because bind casts the incoming view to this type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView empty;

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

  public FragmentAlbumBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView empty, @NonNull View holder, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView suspensionTxt,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.empty = empty;
    this.holder = holder;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
    this.suspensionTxt = suspensionTxt;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied and the returned tree is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that suit that
    // parent. Attaching separately afterwards keeps the inflated root, not the parent, as what
    // bind receives.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    // parent has to be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups stop at the first ID that is not found, and missingId then holds that field's name.
    // For example, a tree without R.id.holder passes the adContainer and empty lookups and then
    // fails with a message ending in "holder".
    missing: {
      missingId = "adContainer";
      FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
      if (adContainer == null) {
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

      // The layout root itself has to be a LinearLayout; any other type throws ClassCastException
      // at this cast.
      return new FragmentAlbumBinding((LinearLayout) rootView, adContainer, empty, holder,
          recyclerView, smartRefresh, suspensionTxt, titleBar);
    }
    // Only a break reaches this line, so the exception names one field even when several IDs are
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
