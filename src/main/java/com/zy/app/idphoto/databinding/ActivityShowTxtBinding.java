/*
 * Binds the activity_show_txt layout to final references for a content text view, a holder view
 * and a title bar under a LinearLayout root. The inflate overloads delegate to bind. bind finds
 * the three views by ID in alphabetical field order and throws a NullPointerException naming the
 * first one that is missing.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;

import zjz.con.R;

/**
 * 显示TXT页面
 */
public final class ActivityShowTxtBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final TextView content;
    
    /**
     * Plain View, so any widget class may carry R.id.holder without a cast.
     */
    @NonNull
    public final View holder;
    
    @NonNull
    public final TitleBar titleBar;
    

    public ActivityShowTxtBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
            @NonNull View holder, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.content = content;
        this.holder = holder;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShowTxtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static ActivityShowTxtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only supplies layout params and bind receives the
        // layout's own root, not the parent.
        View root = inflater.inflate(R.layout.activity_show_txt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShowTxtBinding bind(@NonNull View rootView) {
        // The first view that is not found is reported by its field name.
        String missingId;
        // Example: if R.id.content exists but R.id.holder does not, the break leaves missingId as
        // "holder", and titleBar is never looked up.
        missingId: {
            missingId = "content";
            TextView content = (TextView) rootView.findViewById(R.id.content);
            if (content == null) {
                break missingId;
            }

            missingId = "holder";
            View holder = rootView.findViewById(R.id.holder);
            if (holder == null) {
                break missingId;
            }

            missingId = "titleBar";
            TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            if (titleBar == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's top element is not a
            // LinearLayout.
            return new ActivityShowTxtBinding((LinearLayout) rootView, content, holder, titleBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
