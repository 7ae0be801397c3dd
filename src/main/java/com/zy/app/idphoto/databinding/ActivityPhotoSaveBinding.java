/*
 * Wraps the activity_photo_save layout, whose binding exposes only its ConstraintLayout root and
 * no child views.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import zjz.con.R;

public final class ActivityPhotoSaveBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	public ActivityPhotoSaveBinding(@NonNull ConstraintLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityPhotoSaveBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent and without attaching.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityPhotoSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_photo_save, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityPhotoSaveBinding bind(@NonNull View rootView) {
		// With no child lookups, this explicit check is the only guard against a null root; it
		// throws a NullPointerException with the message "rootView".
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// The cast throws ClassCastException unless the root is a ConstraintLayout.
		return new ActivityPhotoSaveBinding((ConstraintLayout) rootView);
	}
}
