/*
 * Gives typed access to the activity_main layout: a LinearLayout root with a TabLayout and a
 * ViewPager. inflate always routes through bind, which checks both children by ID and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import zjz.con.R;

public final class ActivityMainBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final TabLayout tabLayout;

	@NonNull
	public final ViewPager viewPager;

	public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
			@NonNull ViewPager viewPager) {
		this.rootView = rootView;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot stays false, so this returns the inflated root, not parent; the addView
		// below does the attaching when requested.
		View root = inflater.inflate(R.layout.activity_main, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityMainBinding bind(@NonNull View rootView) {
		// Name of the first required view that is missing from the layout
		String missingId;
		// The lookup order is tabLayout then viewPager, so when both are absent the message names
		// tabLayout.
		missingId: {
			missingId = "tabLayout";
			TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
			if (tabLayout == null) {
				break missingId;
			}

			missingId = "viewPager";
			ViewPager viewPager = rootView.findViewById(R.id.view_pager);
			if (viewPager == null) {
				break missingId;
			}

			// Fails with ClassCastException if the root passed to bind is not a LinearLayout.
			return new ActivityMainBinding((LinearLayout) rootView, tabLayout, viewPager);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
