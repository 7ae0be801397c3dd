/*
 * Wraps the activity_camera layout in an object that holds one typed, final reference to its root
 * RelativeLayout and to each of twenty child views. Callers either inflate the layout through one
 * of the two inflate methods, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up every child by resource ID in a fixed order and returns a new instance only
 * when all of them are found. Otherwise it throws before any instance exists, so a binding built
 * by bind never holds a null field.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zy.app.idphoto.view.camera.GraphicOverlay;
import com.zy.app.idphoto.view.camera.LensEnginePreview;
import com.zy.app.idphoto.view.camera.ShadeImageView;

import zjz.con.R;

public final class ActivityCameraBinding implements ViewBinding {
	@NonNull
	public final RelativeLayout rootView;

	@NonNull
	public final ImageView album;

	@NonNull
	public final TextView albumTxt;

	@NonNull
	public final ImageView back;

	@NonNull
	public final RelativeLayout bottomLayout;

	@NonNull
	public final RelativeLayout centerLayout;

	@NonNull
	public final ImageView coverImg;

	@NonNull
	public final TextView hintTxt;

	/**
	 * Typed as plain View, so bind accepts any widget class that carries the holder ID.
	 */
	@NonNull
	public final View holder;

	@NonNull
	public final ImageView lighting;

	@NonNull
	public final GraphicOverlay overlay;

	@NonNull
	public final ImageView posture;

	@NonNull
	public final TextView postureTxt;

	@NonNull
	public final LensEnginePreview preview;

	@NonNull
	public final ShadeImageView shadeImg;

	@NonNull
	public final ImageView shotChange;

	@NonNull
	public final ImageView shutter;

	@NonNull
	public final ImageView shutterStop;

	@NonNull
	public final ImageView timer;

	@NonNull
	public final TextView timerTxt;

	@NonNull
	public final RelativeLayout topLayout;

	/**
	 * Stores the given references as they are and does no lookup or check itself, so callers that
	 * skip bind must supply the matching views.
	 */
	public ActivityCameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageView album,
			@NonNull TextView albumTxt, @NonNull ImageView back, @NonNull RelativeLayout bottomLayout,
			@NonNull RelativeLayout centerLayout, @NonNull ImageView coverImg, @NonNull TextView hintTxt,
			@NonNull View holder, @NonNull ImageView lighting, @NonNull GraphicOverlay overlay,
			@NonNull ImageView posture, @NonNull TextView postureTxt, @NonNull LensEnginePreview preview,
			@NonNull ShadeImageView shadeImg, @NonNull ImageView shotChange, @NonNull ImageView shutter,
			@NonNull ImageView shutterStop, @NonNull ImageView timer, @NonNull TextView timerTxt,
			@NonNull RelativeLayout topLayout) {
		this.rootView = rootView;
		this.album = album;
		this.albumTxt = albumTxt;
		this.back = back;
		this.bottomLayout = bottomLayout;
		this.centerLayout = centerLayout;
		this.coverImg = coverImg;
		this.hintTxt = hintTxt;
		this.holder = holder;
		this.lighting = lighting;
		this.overlay = overlay;
		this.posture = posture;
		this.postureTxt = postureTxt;
		this.preview = preview;
		this.shadeImg = shadeImg;
		this.shotChange = shotChange;
		this.shutter = shutter;
		this.shutterStop = shutterStop;
		this.timer = timer;
		this.timerTxt = timerTxt;
		this.topLayout = topLayout;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes
		// from the XML are not turned into LayoutParams, and the root stays detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot is always false here, so inflate returns the inflated root itself rather
		// than the parent; a non-null parent is still used to build the root's LayoutParams from
		// its XML attributes.
		View root = inflater.inflate(R.layout.activity_camera, parent, false);
		// Attaching by hand after inflation keeps root pointing at the layout's own top view,
		// which bind needs, while still adding it to parent when asked.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityCameraBinding bind(@NonNull View rootView) {
		// Name of the first required view that is missing from the layout
		String missingId;
		// Labelled block: each step records a name before its lookup, so a break leaves missingId
		// naming the first view not found, in the order listed here.
		missingId: {
			// findViewById searches rootView and all its descendants, and the result is cast to
			// the declared local type, so a view of another class under this ID fails with
			// ClassCastException rather than null.
			missingId = "album";
			ImageView album = rootView.findViewById(R.id.album);
			if (album == null) {
				break missingId;
			}

			missingId = "albumTxt";
			TextView albumTxt = rootView.findViewById(R.id.album_txt);
			if (albumTxt == null) {
				break missingId;
			}

			missingId = "back";
			ImageView back = rootView.findViewById(R.id.back);
			if (back == null) {
				break missingId;
			}

			missingId = "bottomLayout";
			RelativeLayout bottomLayout = rootView.findViewById(R.id.bottom_layout);
			if (bottomLayout == null) {
				break missingId;
			}

			missingId = "centerLayout";
			RelativeLayout centerLayout = rootView.findViewById(R.id.center_layout);
			if (centerLayout == null) {
				break missingId;
			}

			missingId = "coverImg";
			ImageView coverImg = rootView.findViewById(R.id.cover_img);
			if (coverImg == null) {
				break missingId;
			}

			missingId = "hintTxt";
			TextView hintTxt = rootView.findViewById(R.id.hint_txt);
			if (hintTxt == null) {
				break missingId;
			}

			missingId = "holder";
			View holder = rootView.findViewById(R.id.holder);
			if (holder == null) {
				break missingId;
			}

			missingId = "lighting";
			ImageView lighting = rootView.findViewById(R.id.lighting);
			if (lighting == null) {
				break missingId;
			}

			missingId = "overlay";
			GraphicOverlay overlay = rootView.findViewById(R.id.overlay);
			if (overlay == null) {
				break missingId;
			}

			missingId = "posture";
			ImageView posture = rootView.findViewById(R.id.posture);
			if (posture == null) {
				break missingId;
			}

			missingId = "postureTxt";
			TextView postureTxt = rootView.findViewById(R.id.posture_txt);
			if (postureTxt == null) {
				break missingId;
			}

			missingId = "preview";
			LensEnginePreview preview = rootView.findViewById(R.id.preview);
			if (preview == null) {
				break missingId;
			}

			missingId = "shadeImg";
			ShadeImageView shadeImg = rootView.findViewById(R.id.shade_img);
			if (shadeImg == null) {
				break missingId;
			}

			missingId = "shotChange";
			ImageView shotChange = rootView.findViewById(R.id.shot_change);
			if (shotChange == null) {
				break missingId;
			}

			missingId = "shutter";
			ImageView shutter = rootView.findViewById(R.id.shutter);
			if (shutter == null) {
				break missingId;
			}

			missingId = "shutterStop";
			ImageView shutterStop = rootView.findViewById(R.id.shutter_stop);
			if (shutterStop == null) {
				break missingId;
			}

			missingId = "timer";
			ImageView timer = rootView.findViewById(R.id.timer);
			if (timer == null) {
				break missingId;
			}

			missingId = "timerTxt";
			TextView timerTxt = rootView.findViewById(R.id.timer_txt);
			if (timerTxt == null) {
				break missingId;
			}

			missingId = "topLayout";
			RelativeLayout topLayout = rootView.findViewById(R.id.top_layout);
			if (topLayout == null) {
				break missingId;
			}

			// Reached only after all twenty lookups succeed; the cast requires the passed root to
			// be a RelativeLayout, and any other root type throws ClassCastException here.
			return new ActivityCameraBinding((RelativeLayout) rootView, album, albumTxt, back, bottomLayout,
					centerLayout, coverImg, hintTxt, holder, lighting, overlay, posture, postureTxt, preview,
					shadeImg, shotChange, shutter, shutterStop, timer, timerTxt, topLayout);
		}
		// The message uses the field name, not the resource name: if R.id.album_txt is absent but
		// R.id.album exists, the text ends in "albumTxt".
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
