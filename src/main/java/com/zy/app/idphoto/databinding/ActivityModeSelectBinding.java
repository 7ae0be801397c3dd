/*
 * Gives typed, final access to the activity_mode_select layout: a LinearLayout root and eleven
 * children, among them four ImageViews with bg_ IDs, a Banner and a TitleBar. Both inflate methods
 * end in bind, which resolves every child by resource ID in declaration order and builds the
 * object only after all eleven are found. A single missing view makes bind throw a
 * NullPointerException whose message carries that view's field name, so bind never returns a
 * partly filled instance.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.zx.taokesdk.core.other.banner.Banner;

import zjz.con.R;

public final class ActivityModeSelectBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final ImageView album;

	@NonNull
	public final Banner banner;

	@NonNull
	public final ImageView bgBlue;

	@NonNull
	public final ImageView bgNone;

	@NonNull
	public final ImageView bgRed;

	@NonNull
	public final ImageView bgWhite;

	@NonNull
	public final ImageView camera;

	/**
	 * Typed as plain View; the lookup accepts whatever widget the layout places under this ID.
	 */
	@NonNull
	public final View holder;

	@NonNull
	public final TextView spec;

	@NonNull
	public final TextView specSize;

	@NonNull
	public final TitleBar titleBar;

	public ActivityModeSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView album,
			@NonNull Banner banner, @NonNull ImageView bgBlue, @NonNull ImageView bgNone,
			@NonNull ImageView bgRed, @NonNull ImageView bgWhite, @NonNull ImageView camera, @NonNull View holder,
			@NonNull TextView spec, @NonNull TextView specSize, @NonNull TitleBar titleBar) {
		this.rootView = rootView;
		this.album = album;
		this.banner = banner;
		this.bgBlue = bgBlue;
		this.bgNone = bgNone;
		this.bgRed = bgRed;
		this.bgWhite = bgWhite;
		this.camera = camera;
		this.holder = holder;
		this.spec = spec;
		this.specSize = specSize;
		this.titleBar = titleBar;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
		// Delegates with a null parent and attachToParent false, so the returned root is detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityModeSelectBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the return value the inflated root; passing true would return
		// parent, which bind could not use.
		View root = inflater.inflate(R.layout.activity_mode_select, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityModeSelectBinding bind(@NonNull View rootView) {
		// Name of the first required view that is missing from the layout
		String missingId;
		// Each name is assigned before its lookup; for example, if bg_red is absent, album through
		// bgNone succeed and the break leaves "bgRed".
		missingId: {
			missingId = "album";
			ImageView album = rootView.findViewById(R.id.album);
			if (album == null) {
				break missingId;
			}

			missingId = "banner";
			Banner banner = rootView.findViewById(R.id.banner);
			if (banner == null) {
				break missingId;
			}

			missingId = "bgBlue";
			ImageView bgBlue = rootView.findViewById(R.id.bg_blue);
			if (bgBlue == null) {
				break missingId;
			}

			missingId = "bgNone";
			ImageView bgNone = rootView.findViewById(R.id.bg_none);
			if (bgNone == null) {
				break missingId;
			}

			missingId = "bgRed";
			ImageView bgRed = rootView.findViewById(R.id.bg_red);
			if (bgRed == null) {
				break missingId;
			}

			missingId = "bgWhite";
			ImageView bgWhite = rootView.findViewById(R.id.bg_white);
			if (bgWhite == null) {
				break missingId;
			}

			missingId = "camera";
			ImageView camera = rootView.findViewById(R.id.camera);
			if (camera == null) {
				break missingId;
			}

			missingId = "holder";
			View holder = rootView.findViewById(R.id.holder);
			if (holder == null) {
				break missingId;
			}

			missingId = "spec";
			TextView spec = rootView.findViewById(R.id.spec);
			if (spec == null) {
				break missingId;
			}

			missingId = "specSize";
			TextView specSize = rootView.findViewById(R.id.spec_size);
			if (specSize == null) {
				break missingId;
			}

			missingId = "titleBar";
			TitleBar titleBar = rootView.findViewById(R.id.title_bar);
			if (titleBar == null) {
				break missingId;
			}

			// The cast needs the root to be a LinearLayout; otherwise it throws
			// ClassCastException.
			return new ActivityModeSelectBinding((LinearLayout) rootView, album, banner, bgBlue, bgNone,
					bgRed, bgWhite, camera, holder, spec, specSize, titleBar);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
