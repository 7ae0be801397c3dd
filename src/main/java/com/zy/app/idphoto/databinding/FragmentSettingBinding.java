/*
 * Binds the fragment_setting layout: a LinearLayout root with eight children found by ID. Six
 * children are LinearLayouts, and the others are a FrameLayout, a plain View and a TextView.
 * inflate builds the tree, attaches it only on request, and then relies on bind. bind looks up
 * every child in a fixed order and builds the binding only when all of them are present, so each
 * field of the result refers to a live view in that tree.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zjz.con.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout, so the layout root has to be that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final View holder;

  @NonNull
  public final LinearLayout permanage;

  @NonNull
  public final LinearLayout permission;

  @NonNull
  public final LinearLayout rank;

  @NonNull
  public final LinearLayout version;

  @NonNull
  public final TextView versionName;

  public FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull LinearLayout feedback, @NonNull View holder, @NonNull LinearLayout permanage,
      @NonNull LinearLayout permission, @NonNull LinearLayout rank, @NonNull LinearLayout version,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.feedback = feedback;
    this.holder = holder;
    this.permanage = permanage;
    this.permission = permission;
    this.rank = rank;
    this.version = version;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not applied and the tree stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater pick layout params for the root while attachToRoot stays false.
    // Adding the root separately keeps bind working on the inflated root rather than on the
    // parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // parent must be non-null when attachToParent is true; addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup breaks to the throw below, carrying the name stored in missingId. For
    // example, a tree without R.id.rank gets past the five lookups before it, and the message ends
    // in "rank".
    missing: {
      missingId = "adContainer";
      FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
      if (adContainer == null) {
        break missing;
      }

      missingId = "feedback";
      LinearLayout feedback = rootView.findViewById(R.id.feedback);
      if (feedback == null) {
        break missing;
      }

      missingId = "holder";
      View holder = rootView.findViewById(R.id.holder);
      if (holder == null) {
        break missing;
      }

      missingId = "permanage";
      LinearLayout permanage = rootView.findViewById(R.id.permanage);
      if (permanage == null) {
        break missing;
      }

      missingId = "permission";
      LinearLayout permission = rootView.findViewById(R.id.permission);
      if (permission == null) {
        break missing;
      }

      missingId = "rank";
      LinearLayout rank = rootView.findViewById(R.id.rank);
      if (rank == null) {
        break missing;
      }

      missingId = "version";
      LinearLayout version = rootView.findViewById(R.id.version);
      if (version == null) {
        break missing;
      }

      missingId = "versionName";
      // Typed as TextView, so the view with ID version_name has to be a TextView or a subclass, or
      // the assignment throws ClassCastException.
      TextView versionName = rootView.findViewById(R.id.version_name);
      if (versionName == null) {
        break missing;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new FragmentSettingBinding((LinearLayout) rootView, adContainer, feedback, holder,
          permanage, permission, rank, version, versionName);
    }
    // Only a break reaches this throw, and it names the first missing field only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
