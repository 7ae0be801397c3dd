/*
 * Binds the dialog_agreement layout to final references for two image views, two text views and a
 * scroll view under a LinearLayout root. Inflating goes through bind, which finds each view by ID
 * in alphabetical field order (cancel, clickDesc, contentTxt, ok, scrollView) and casts it. It
 * then either builds the binding or throws a NullPointerException naming the first missing field.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zjz.con.R;

/**
 * 用户协议对话框
 */
public final class DialogAgreementBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final ImageView cancel;
    
    /**
     * Filled from R.id.click_desc; errors use the camel-case name clickDesc.
     */
    @NonNull
    public final TextView clickDesc;
    
    @NonNull
    public final TextView contentTxt;
    
    @NonNull
    public final ImageView ok;
    
    // 显示内容
    @NonNull
    public final ScrollView scrollView;
    

    /**
     * Stores references without null checks; only bindings built by bind are sure to have every
     * field set.
     */
    public DialogAgreementBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
            @NonNull TextView clickDesc, @NonNull TextView contentTxt, @NonNull ImageView ok,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.clickDesc = clickDesc;
        this.contentTxt = contentTxt;
        this.ok = ok;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it.
     */
    @NonNull
    public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the dialog layout's own root, which
        // bind casts to LinearLayout; with true the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAgreementBinding bind(@NonNull View rootView) {
        // The first view that is not found is reported by its field name.
        String missingId;
        // Example: if cancel, clickDesc and contentTxt are found but R.id.ok is missing, the break
        // leaves missingId as "ok", and scrollView is never looked up.
        missingId: {
            missingId = "cancel";
            ImageView cancel = (ImageView) rootView.findViewById(R.id.cancel);
            if (cancel == null) {
                break missingId;
            }

            missingId = "clickDesc";
            TextView clickDesc = (TextView) rootView.findViewById(R.id.click_desc);
            if (clickDesc == null) {
                break missingId;
            }

            missingId = "contentTxt";
            TextView contentTxt = (TextView) rootView.findViewById(R.id.content_txt);
            if (contentTxt == null) {
                break missingId;
            }

            missingId = "ok";
            ImageView ok = (ImageView) rootView.findViewById(R.id.ok);
            if (ok == null) {
                break missingId;
            }

            missingId = "scrollView";
            // The view at R.id.scroll_view must be a ScrollView or subclass, or this cast throws
            // ClassCastException before the null check.
            ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
            if (scrollView == null) {
                break missingId;
            }

            // The root cast comes only after all five children are found.
            return new DialogAgreementBinding((LinearLayout) rootView, cancel, clickDesc,
                    contentTxt, ok, scrollView);
        }
        // Reached only through a break, giving for example "Missing required view with ID:
        // scrollView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
