/*
 * Gives typed access to the activity_photo_hint layout: a LinearLayout root holding a Banner, a
 * plain View with the holder ID and a TitleBar. Either inflate method ends in bind, which finds
 * all three by ID or throws an exception naming the first one that is absent.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.zx.taokesdk.core.other.banner.Banner;

import zjz.con.R;

public final class ActivityPhotoHintBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final Banner banner;

	@NonNull
	public final View holder;

	@NonNull
	public final TitleBar titleBar;

	public ActivityPhotoHintBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
			@NonNull View holder, @NonNull TitleBar titleBar) {
		this.rootView = rootView;
		this.banner = banner;
		this.holder = holder;
		this.titleBar = titleBar;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityPhotoHintBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityPhotoHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflated unattached so that the inflated root, not parent, reaches bind.
		View root = inflater.inflate(R.layout.activity_photo_hint, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityPhotoHintBinding bind(@NonNull View rootView) {
		// Name of the first required view that is missing from the layout
		String missingId;
		// The order is banner, holder, titleBar, so a missing banner is reported even if the other
		// two are also absent.
		missingId: {
			missingId = "banner";
			Banner banner = rootView.findViewById(R.id.banner);
			if (banner == null) {
				break missingId;
			}

			missingId = "holder";
			View holder = rootView.findViewById(R.id.holder);
			if (holder == null) {
				break missingId;
			}

			missingId = "titleBar";
			TitleBar titleBar = rootView.findViewById(R.id.title_bar);
			if (titleBar == null) {
				break missingId;
			}

			// Throws ClassCastException here if the bound root is not a LinearLayout.
			return new ActivityPhotoHintBinding((LinearLayout) rootView, banner, holder, titleBar);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
