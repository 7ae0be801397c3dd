/*
 * Binds the fragment_home layout, whose root is a NestedScrollView, to twenty-one typed child view
 * fields plus the root. Callers either inflate the layout through one of the two inflate overloads
 * or pass a tree that is already built to bind. Both paths end in bind, which resolves every child
 * by ID and hands all of them to the constructor in a single call. A lookup that fails, or a root
 * of another type, stops construction with an exception, so no partly filled binding is returned.
 * Because each field is final and checked non-null in bind, a binding obtained through bind or
 * inflate holds no null views.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;

import pl.droidsonroids.gif.GifImageView;

import zjz.con.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout root. bind casts the incoming view to NestedScrollView, so the root element of the
   * layout has to be of that type.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout bottomItemBottomContainer;

  @NonNull
  public final LinearLayout bottomItemTopContainer;

  @NonNull
  public final View holder;

  @NonNull
  public final ImageView photoHint;

  @NonNull
  public final LinearLayout specBigOne;

  @NonNull
  public final LinearLayout specBigTwo;

  @NonNull
  public final LinearLayout specFive;

  @NonNull
  public final LinearLayout specFour;

  @NonNull
  public final LinearLayout specSmallTwo;

  @NonNull
  public final LinearLayout specThree;

  /**
   * Typed as TitleBar, so the view with ID title has to be that class or a subclass, or assigning
   * the result of the lookup fails with ClassCastException.
   */
  @NonNull
  public final TitleBar title;

  @NonNull
  public final ImageView top1;

  @NonNull
  public final ImageView top2;

  @NonNull
  public final ImageView top3;

  @NonNull
  public final ImageView top4;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final ImageView topLeft;

  /**
   * Typed as GifImageView, so the view with ID top_right has to be that class or a subclass.
   * findViewById casts to the declared type at the assignment, and a plain ImageView there would
   * throw ClassCastException.
   */
  @NonNull
  public final GifImageView topRight;

  /**
   * The constructor stores its arguments exactly as given. The non-null guarantee on the fields
   * holds only for instances built through bind, which checks each view first.
   */
  public FragmentHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView bg,
      @NonNull LinearLayout bottomContainer, @NonNull LinearLayout bottomItemBottomContainer,
      @NonNull LinearLayout bottomItemTopContainer, @NonNull View holder,
      @NonNull ImageView photoHint, @NonNull LinearLayout specBigOne,
      @NonNull LinearLayout specBigTwo, @NonNull LinearLayout specFive,
      @NonNull LinearLayout specFour, @NonNull LinearLayout specSmallTwo,
      @NonNull LinearLayout specThree, @NonNull TitleBar title, @NonNull ImageView top1,
      @NonNull ImageView top2, @NonNull ImageView top3, @NonNull ImageView top4,
      @NonNull LinearLayout topContainer, @NonNull ImageView topLeft,
      @NonNull GifImageView topRight) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bg = bg;
    this.bottomContainer = bottomContainer;
    this.bottomItemBottomContainer = bottomItemBottomContainer;
    this.bottomItemTopContainer = bottomItemTopContainer;
    this.holder = holder;
    this.photoHint = photoHint;
    this.specBigOne = specBigOne;
    this.specBigTwo = specBigTwo;
    this.specFive = specFive;
    this.specFour = specFour;
    this.specSmallTwo = specSmallTwo;
    this.specThree = specThree;
    this.title = title;
    this.top1 = top1;
    this.top2 = top2;
    this.top3 = top3;
    this.top4 = top4;
    this.topContainer = topContainer;
    this.topLeft = topLeft;
    this.topRight = topRight;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not applied and the
    // returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attaching happens below, so
    // that bind receives the inflated root rather than the parent that inflate would return with
    // attachToRoot true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Set just before each lookup to the field name being resolved, so when a break exits the
    // block it still names the view that failed.
    String missingId;
    // Lookups run in declaration order and stop at the first miss. For example, if R.id.spec_four
    // is absent, the ten lookups before it succeed, the ones after it never run, and the message
    // ends in "specFour".
    missing: {
      missingId = "adContainer";
      FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
      if (adContainer == null) {
        break missing;
      }

      missingId = "bg";
      ImageView bg = rootView.findViewById(R.id.bg);
      if (bg == null) {
        break missing;
      }

      missingId = "bottomContainer";
      LinearLayout bottomContainer = rootView.findViewById(R.id.bottom_container);
      if (bottomContainer == null) {
        break missing;
      }

      missingId = "bottomItemBottomContainer";
      LinearLayout bottomItemBottomContainer = rootView.findViewById(R.id.bottom_item_bottom_container);
      if (bottomItemBottomContainer == null) {
        break missing;
      }

      missingId = "bottomItemTopContainer";
      LinearLayout bottomItemTopContainer = rootView.findViewById(R.id.bottom_item_top_container);
      if (bottomItemTopContainer == null) {
        break missing;
      }

      missingId = "holder";
      View holder = rootView.findViewById(R.id.holder);
      if (holder == null) {
        break missing;
      }

      missingId = "photoHint";
      ImageView photoHint = rootView.findViewById(R.id.photo_hint);
      if (photoHint == null) {
        break missing;
      }

      missingId = "specBigOne";
      LinearLayout specBigOne = rootView.findViewById(R.id.spec_big_one);
      if (specBigOne == null) {
        break missing;
      }

      missingId = "specBigTwo";
      LinearLayout specBigTwo = rootView.findViewById(R.id.spec_big_two);
      if (specBigTwo == null) {
        break missing;
      }

      missingId = "specFive";
      LinearLayout specFive = rootView.findViewById(R.id.spec_five);
      if (specFive == null) {
        break missing;
      }

      missingId = "specFour";
      LinearLayout specFour = rootView.findViewById(R.id.spec_four);
      if (specFour == null) {
        break missing;
      }

      missingId = "specSmallTwo";
      LinearLayout specSmallTwo = rootView.findViewById(R.id.spec_small_two);
      if (specSmallTwo == null) {
        break missing;
      }

      missingId = "specThree";
      LinearLayout specThree = rootView.findViewById(R.id.spec_three);
      if (specThree == null) {
        break missing;
      }

      missingId = "title";
      TitleBar title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missing;
      }

      missingId = "top1";
      ImageView top1 = rootView.findViewById(R.id.top1);
      if (top1 == null) {
        break missing;
      }

      missingId = "top2";
      ImageView top2 = rootView.findViewById(R.id.top2);
      if (top2 == null) {
        break missing;
      }

      missingId = "top3";
      ImageView top3 = rootView.findViewById(R.id.top3);
      if (top3 == null) {
        break missing;
      }

      missingId = "top4";
      ImageView top4 = rootView.findViewById(R.id.top4);
      if (top4 == null) {
        break missing;
      }

      missingId = "topContainer";
      LinearLayout topContainer = rootView.findViewById(R.id.top_container);
      if (topContainer == null) {
        break missing;
      }

      missingId = "topLeft";
      ImageView topLeft = rootView.findViewById(R.id.top_left);
      if (topLeft == null) {
        break missing;
      }

      missingId = "topRight";
      // This is the last lookup. Only when it succeeds does control reach the return below; every
      // earlier failure has already left the block.
      GifImageView topRight = rootView.findViewById(R.id.top_right);
      if (topRight == null) {
        break missing;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView, even after all
      // twenty-one children were found.
      return new FragmentHomeBinding((NestedScrollView) rootView, adContainer, bg, bottomContainer,
          bottomItemBottomContainer, bottomItemTopContainer, holder, photoHint, specBigOne,
          specBigTwo, specFive, specFour, specSmallTwo, specThree, title, top1, top2, top3, top4,
          topContainer, topLeft, topRight);
    }
    // Reached only through a break. It reports a single field name even when several IDs are
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
