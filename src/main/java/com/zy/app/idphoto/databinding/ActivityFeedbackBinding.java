/*
 * Holds typed final references to the root LinearLayout of the activity_feedback layout and to its
 * five required children, two of them EditText inputs. Both inflate methods finish in bind, which
 * looks up each child by ID and either builds the object or throws an exception naming the first
 * child that is absent.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;

import zjz.con.R;

public final class ActivityFeedbackBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final EditText contact;

	@NonNull
	public final EditText desc;

	/**
	 * Declared as plain View, so any widget class with the holder ID passes the lookup.
	 */
	@NonNull
	public final View holder;

	@NonNull
	public final ImageView submit;

	@NonNull
	public final TitleBar titleBar;

	public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText contact,
			@NonNull EditText desc, @NonNull View holder, @NonNull ImageView submit,
			@NonNull TitleBar titleBar) {
		this.rootView = rootView;
		this.contact = contact;
		this.desc = desc;
		this.holder = holder;
		this.submit = submit;
		this.titleBar = titleBar;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflated with attachToRoot false so that the call returns the layout's own root; parent,
		// if given, only shapes its LayoutParams until it is added below.
		View root = inflater.inflate(R.layout.activity_feedback, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityFeedbackBinding bind(@NonNull View rootView) {
		// Name of the first required view that is missing from the layout
		String missingId;
		// missingId is set before each lookup, so on a break it names the first of contact, desc,
		// holder, submit and titleBar that was not found.
		missingId: {
			missingId = "contact";
			EditText contact = rootView.findViewById(R.id.contact);
			if (contact == null) {
				break missingId;
			}

			missingId = "desc";
			EditText desc = rootView.findViewById(R.id.desc);
			if (desc == null) {
				break missingId;
			}

			missingId = "holder";
			View holder = rootView.findViewById(R.id.holder);
			if (holder == null) {
				break missingId;
			}

			missingId = "submit";
			ImageView submit = rootView.findViewById(R.id.submit);
			if (submit == null) {
				break missingId;
			}

			missingId = "titleBar";
			TitleBar titleBar = rootView.findViewById(R.id.title_bar);
			if (titleBar == null) {
				break missingId;
			}

			// Throws ClassCastException if rootView is not a LinearLayout.
			return new ActivityFeedbackBinding((LinearLayout) rootView, contact, desc, holder, submit, titleBar);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
