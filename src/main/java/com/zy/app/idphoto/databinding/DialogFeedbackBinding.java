/*
 * Binds the feedback dialog layout, whose LinearLayout root holds an ad FrameLayout, question and
 * answer text views, an ok ImageView and a ScrollView. bind looks up the five children in field
 * order and stops at the first one missing, throwing a NullPointerException that names it.
 * Otherwise it builds the binding with the root cast to LinearLayout. The inflate overloads build
 * the view tree from the dialog_feedback layout and route it through bind.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zjz.con.R;

public final class DialogFeedbackBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView answer;

  @NonNull
  public final ImageView ok;

  @NonNull
  public final TextView question;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Takes already resolved views without checking them; bind is the path that verifies each one
   * exists.
   */
  public DialogFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull TextView answer, @NonNull ImageView ok,
      @NonNull TextView question, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.answer = answer;
    this.ok = ok;
    this.question = question;
    this.scrollView = scrollView;
  }

  /**
   * Get the root view of this binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View view) {
    String missingId;
    missingId: {
      // findViewById searches the whole subtree under view, so a child nested inside the
      // ScrollView is found as well as a direct child.
      FrameLayout adContainer = view.findViewById(R.id.ad_container);
      if (adContainer == null) {
        missingId = "adContainer";
        break missingId;
      }
      TextView answer = view.findViewById(R.id.answer);
      if (answer == null) {
        missingId = "answer";
        break missingId;
      }
      ImageView ok = view.findViewById(R.id.ok);
      if (ok == null) {
        missingId = "ok";
        break missingId;
      }
      TextView question = view.findViewById(R.id.question);
      if (question == null) {
        missingId = "question";
        break missingId;
      }
      ScrollView scrollView = view.findViewById(R.id.scroll_view);
      if (scrollView == null) {
        // Reports the field name scrollView, while the lookup above used the ID scroll_view.
        missingId = "scrollView";
        break missingId;
      }
      return new DialogFeedbackBinding((LinearLayout) view, adContainer, answer, ok, question,
          scrollView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the returned root is detached and the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
