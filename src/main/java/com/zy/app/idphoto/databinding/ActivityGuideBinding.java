/*
 * Gives typed access to the activity_guide layout: a RelativeLayout root holding a submit
 * ImageView and a ViewPager. Both inflate methods end in bind, which returns an instance only when
 * both children exist.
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
import androidx.viewpager.widget.ViewPager;

import zjz.con.R;

public final class ActivityGuideBinding implements ViewBinding {
	@NonNull
	public final RelativeLayout rootView;

	@NonNull
	public final ImageView submit;

	@NonNull
	public final ViewPager viewPager;

	public ActivityGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView submit,
			@NonNull ViewPager viewPager) {
		this.rootView = rootView;
		this.submit = submit;
		this.viewPager = viewPager;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
		// Equivalent to passing a null parent and false, so the root stays unattached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_guide, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityGuideBinding bind(@NonNull View rootView) {
		// Name of the first required view that is missing from the layout
		String missingId;
		// If R.id.submit is missing, the viewPager lookup never runs and the thrown message ends
		// in "submit"; "viewPager" can be reported only when submit exists.
		missingId: {
			missingId = "submit";
			ImageView submit = rootView.findViewById(R.id.submit);
			if (submit == null) {
				break missingId;
			}

			missingId = "viewPager";
			ViewPager viewPager = rootView.findViewById(R.id.view_pager);
			if (viewPager == null) {
				break missingId;
			}

			// rootView must itself be a RelativeLayout, or this cast throws ClassCastException.
			return new ActivityGuideBinding((RelativeLayout) rootView, submit, viewPager);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
