/*
 * Binds the activity_photo_single layout to typed, final view references so callers skip repeated
 * findViewById calls and casts. Both inflate overloads end in bind, and a caller may also pass an
 * already inflated tree to bind directly. bind finds each required view by resource ID, casts it,
 * and passes them all to the constructor. If any lookup returns null, bind throws a
 * NullPointerException naming that field, so no partial binding is ever returned. The root must be
 * a LinearLayout because bind casts it to one, and getRoot returns that same object.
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

import zjz.con.R;

/**
 * 已保存证件照
 */
public final class ActivityPhotoSingleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final ImageView back;
    
    // 删除照片
    @NonNull
    public final ImageView delete;
    
    @NonNull
    public final ImageView edit;
    
    /**
     * Declared as plain View, so bind applies no cast here and any widget class may carry
     * R.id.holder.
     */
    @NonNull
    public final View holder;
    
    @NonNull
    public final ImageView img;
    
    @NonNull
    public final ImageView share;
    
    /**
     * Filled from R.id.time_location; the field name and any error message use the camel-case form
     * timeLocation.
     */
    @NonNull
    public final TextView timeLocation;
    
    @NonNull
    public final TextView ymd;
    

    public ActivityPhotoSingleBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull ImageView delete, @NonNull ImageView edit, @NonNull View holder,
            @NonNull ImageView img, @NonNull ImageView share, @NonNull TextView timeLocation,
            @NonNull TextView ymd) {
        this.rootView = rootView;
        this.back = back;
        this.delete = delete;
        this.edit = edit;
        this.holder = holder;
        this.img = img;
        this.share = share;
        this.timeLocation = timeLocation;
        this.ymd = ymd;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, matching the cast done in bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build layout params from, so the root's
     * layout_ attributes take effect only once it is added somewhere.
     */
    @NonNull
    public static ActivityPhotoSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets it supply layout params while attachToRoot stays false. That
        // keeps the returned view the layout's own root rather than the parent, which is what bind
        // must receive; attaching is done explicitly below.
        View root = inflater.inflate(R.layout.activity_photo_single, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoSingleBinding bind(@NonNull View rootView) {
        // The first view that is not found is reported by its field name.
        String missingId;
        // A failed lookup breaks straight to the throw, with missingId still holding the name set
        // just before it; reaching the return means every view was found. Example: if back is
        // present but R.id.delete is absent, the break leaves missingId as "delete".
        missingId: {
            missingId = "back";
            ImageView back = (ImageView) rootView.findViewById(R.id.back);
            if (back == null) {
                break missingId;
            }

            missingId = "delete";
            ImageView delete = (ImageView) rootView.findViewById(R.id.delete);
            if (delete == null) {
                break missingId;
            }

            missingId = "edit";
            ImageView edit = (ImageView) rootView.findViewById(R.id.edit);
            if (edit == null) {
                break missingId;
            }

            missingId = "holder";
            View holder = rootView.findViewById(R.id.holder);
            if (holder == null) {
                break missingId;
            }

            missingId = "img";
            ImageView img = (ImageView) rootView.findViewById(R.id.img);
            if (img == null) {
                break missingId;
            }

            missingId = "share";
            ImageView share = (ImageView) rootView.findViewById(R.id.share);
            if (share == null) {
                break missingId;
            }

            missingId = "timeLocation";
            // Lookups run in alphabetical order of field name, so when several views are missing
            // only the first in that order is reported.
            TextView timeLocation = (TextView) rootView.findViewById(R.id.time_location);
            if (timeLocation == null) {
                break missingId;
            }

            missingId = "ymd";
            TextView ymd = (TextView) rootView.findViewById(R.id.ymd);
            if (ymd == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is another
            // class. Each child cast above fails the same way when an ID exists but names a
            // different widget type.
            return new ActivityPhotoSingleBinding((LinearLayout) rootView, back, delete, edit,
                    holder, img, share, timeLocation, ymd);
        }
        // Reached only through a break, for example giving "Missing required view with ID: ymd".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
