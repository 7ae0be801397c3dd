/*
 * Binds the activity_photo_studio layout to typed, final references for the views listed as its
 * fields, including nested radio buttons, menu icons, preview images, spec text views and a seek
 * bar. Both inflate overloads end in bind. bind finds each view by resource ID in alphabetical
 * order of field name, casts it to the declared class, and hands the whole set to the constructor
 * in one call. A single missing ID makes bind throw a NullPointerException naming the first
 * missing field, so a binding is either complete or not created at all. The root must be a
 * LinearLayout, and getRoot returns it unchanged.
 */
package com.zy.app.idphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.zy.app.idphoto.view.ZoomImageView;

import zjz.con.R;

/**
 * 证件照工作台
 */
public final class ActivityPhotoStudioBinding implements ViewBinding {
    /**
     * Top of the inflated tree, cast to LinearLayout in bind. Changing the layout's root element
     * type means changing this field, the constructor parameter and getRoot together.
     */
    @NonNull
    public final LinearLayout rootView;
    
    /**
     * Filled from R.id.group_container and checked first, because lookups go in alphabetical order
     * of field name.
     */
    @NonNull
    public final HorizontalScrollView groupContainer;
    
    /**
     * Plain View field, so bind does not cast it and any widget class may carry R.id.holder.
     */
    @NonNull
    public final View holder;
    
    // 美颜按钮组
    @NonNull
    public final RadioGroup meiyanContainer;
    
    /**
     * This and the next two radio buttons are found anywhere in the tree, not inside
     * meiyanContainer. bind checks only that each ID exists with a matching class, not which group
     * holds it.
     */
    @NonNull
    public final RadioButton meiyanMeibai;
    
    @NonNull
    public final RadioButton meiyanMopi;
    
    @NonNull
    public final RadioButton meiyanShoulian;
    
    @NonNull
    public final ImageView menuBackground;
    
    @NonNull
    public final ImageView menuClothes;
    
    @NonNull
    public final LinearLayout menuContainer;
    
    @NonNull
    public final LinearLayout menuLayout;
    
    @NonNull
    public final ImageView menuMeiyan;
    
    @NonNull
    public final ImageView menuSpec;
    
    @NonNull
    public final ImageView photoFrames;
    
    @NonNull
    public final ImageView preview;
    
    @NonNull
    public final ImageView previewBottom;
    
    @NonNull
    public final RelativeLayout previewLayout;
    
    @NonNull
    public final LinearLayout previewPack;
    
    /**
     * Its class comes from this app's own view package; bind casts R.id.preview_top to it, so the
     * layout must declare that class or a subclass for this ID.
     */
    @NonNull
    public final ZoomImageView previewTop;
    
    @NonNull
    public final RadioGroup radioGroup;
    
    @NonNull
    public final ImageView save;
    
    @NonNull
    public final ImageView saveImg;
    
    @NonNull
    public final LinearLayout saveLayout;
    
    /**
     * The four spec fields map snake_case IDs such as R.id.spec_height_mm to camel-case names, and
     * error messages use the camel-case form.
     */
    @NonNull
    public final TextView specHeightMm;
    
    @NonNull
    public final TextView specHeightPx;
    
    @NonNull
    public final TextView specWidthMm;
    
    @NonNull
    public final TextView specWidthPx;
    
    /**
     * Typed as the com.hjq.bar TitleBar class, so the element with R.id.title_bar must be that
     * class or a subclass for the cast in bind to succeed.
     */
    @NonNull
    public final TitleBar titleBar;
    
    /**
     * Like the meiyan buttons, these three are looked up on their own rather than through
     * topMenuRadioGroup.
     */
    @NonNull
    public final RadioButton tmChildren;
    
    @NonNull
    public final RadioButton tmGentleman;
    
    @NonNull
    public final RadioButton tmLady;
    
    @NonNull
    public final ImageView topMenuClose;
    
    @NonNull
    public final RelativeLayout topMenuContainer;
    
    @NonNull
    public final ImageView topMenuOk;
    
    @NonNull
    public final RadioGroup topMenuRadioGroup;
    
    /**
     * The only SeekBar here, cast from the view found at R.id.top_menu_seek_bar.
     */
    @NonNull
    public final SeekBar topMenuSeekBar;
    
    @NonNull
    public final ImageView watermark;
    

    /**
     * Parameters follow the root and then the same alphabetical order bind uses. Many parameters
     * share a type, so a swapped argument still compiles; a new view has to go in at matching
     * positions here, in the field list and in bind's constructor call.
     */
    public ActivityPhotoStudioBinding(@NonNull LinearLayout rootView,
            @NonNull HorizontalScrollView groupContainer, @NonNull View holder,
            @NonNull RadioGroup meiyanContainer, @NonNull RadioButton meiyanMeibai,
            @NonNull RadioButton meiyanMopi, @NonNull RadioButton meiyanShoulian,
            @NonNull ImageView menuBackground, @NonNull ImageView menuClothes,
            @NonNull LinearLayout menuContainer, @NonNull LinearLayout menuLayout,
            @NonNull ImageView menuMeiyan, @NonNull ImageView menuSpec,
            @NonNull ImageView photoFrames, @NonNull ImageView preview,
            @NonNull ImageView previewBottom, @NonNull RelativeLayout previewLayout,
            @NonNull LinearLayout previewPack, @NonNull ZoomImageView previewTop,
            @NonNull RadioGroup radioGroup, @NonNull ImageView save, @NonNull ImageView saveImg,
            @NonNull LinearLayout saveLayout, @NonNull TextView specHeightMm,
            @NonNull TextView specHeightPx, @NonNull TextView specWidthMm,
            @NonNull TextView specWidthPx, @NonNull TitleBar titleBar,
            @NonNull RadioButton tmChildren, @NonNull RadioButton tmGentleman,
            @NonNull RadioButton tmLady, @NonNull ImageView topMenuClose,
            @NonNull RelativeLayout topMenuContainer, @NonNull ImageView topMenuOk,
            @NonNull RadioGroup topMenuRadioGroup, @NonNull SeekBar topMenuSeekBar,
            @NonNull ImageView watermark) {
        // Plain assignments with no null checks. The @NonNull marks guide tools only, so non-null
        // fields are guaranteed just for bindings built by bind.
        this.rootView = rootView;
        this.groupContainer = groupContainer;
        this.holder = holder;
        this.meiyanContainer = meiyanContainer;
        this.meiyanMeibai = meiyanMeibai;
        this.meiyanMopi = meiyanMopi;
        this.meiyanShoulian = meiyanShoulian;
        this.menuBackground = menuBackground;
        this.menuClothes = menuClothes;
        this.menuContainer = menuContainer;
        this.menuLayout = menuLayout;
        this.menuMeiyan = menuMeiyan;
        this.menuSpec = menuSpec;
        this.photoFrames = photoFrames;
        this.preview = preview;
        this.previewBottom = previewBottom;
        this.previewLayout = previewLayout;
        this.previewPack = previewPack;
        this.previewTop = previewTop;
        this.radioGroup = radioGroup;
        this.save = save;
        this.saveImg = saveImg;
        this.saveLayout = saveLayout;
        this.specHeightMm = specHeightMm;
        this.specHeightPx = specHeightPx;
        this.specWidthMm = specWidthMm;
        this.specWidthPx = specWidthPx;
        this.titleBar = titleBar;
        this.tmChildren = tmChildren;
        this.tmGentleman = tmGentleman;
        this.tmLady = tmLady;
        this.topMenuClose = topMenuClose;
        this.topMenuContainer = topMenuContainer;
        this.topMenuOk = topMenuOk;
        this.topMenuRadioGroup = topMenuRadioGroup;
        this.topMenuSeekBar = topMenuSeekBar;
        this.watermark = watermark;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, matching the cast in bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attaching, so the root gets no layout params until a caller adds it to
     * a container.
     */
    @NonNull
    public static ActivityPhotoStudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoStudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even with a parent. The parent only supplies layout params, and
        // the call returns the layout's own root; with true it would return the parent, and bind's
        // LinearLayout cast would apply to the wrong view.
        View root = inflater.inflate(R.layout.activity_photo_studio, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or addView
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoStudioBinding bind(@NonNull View rootView) {
        // The first view that is not found is reported by its field name.
        String missingId;
        // A failed lookup breaks out to the throw below while missingId still holds the name set
        // just before it. Example: if groupContainer and holder are found but
        // R.id.meiyan_container is not, the break leaves missingId as "meiyanContainer" and no
        // later lookups run.
        missingId: {
            missingId = "groupContainer";
            // Each cast throws ClassCastException, not NullPointerException, when the ID exists
            // but names another widget class, so a type mismatch surfaces differently from a
            // missing ID.
            HorizontalScrollView groupContainer = (HorizontalScrollView) rootView.findViewById(R.id.group_container);
            if (groupContainer == null) {
                break missingId;
            }

            missingId = "holder";
            // No cast, matching the plain View field.
            View holder = rootView.findViewById(R.id.holder);
            if (holder == null) {
                break missingId;
            }

            missingId = "meiyanContainer";
            RadioGroup meiyanContainer = (RadioGroup) rootView.findViewById(R.id.meiyan_container);
            if (meiyanContainer == null) {
                break missingId;
            }

            missingId = "meiyanMeibai";
            // Found by ID across the whole tree; being a child of meiyanContainer is not checked.
            RadioButton meiyanMeibai = (RadioButton) rootView.findViewById(R.id.meiyan_meibai);
            if (meiyanMeibai == null) {
                break missingId;
            }

            missingId = "meiyanMopi";
            RadioButton meiyanMopi = (RadioButton) rootView.findViewById(R.id.meiyan_mopi);
            if (meiyanMopi == null) {
                break missingId;
            }

            missingId = "meiyanShoulian";
            RadioButton meiyanShoulian = (RadioButton) rootView.findViewById(R.id.meiyan_shoulian);
            if (meiyanShoulian == null) {
                break missingId;
            }

            missingId = "menuBackground";
            ImageView menuBackground = (ImageView) rootView.findViewById(R.id.menu_background);
            if (menuBackground == null) {
                break missingId;
            }

            missingId = "menuClothes";
            ImageView menuClothes = (ImageView) rootView.findViewById(R.id.menu_clothes);
            if (menuClothes == null) {
                break missingId;
            }

            missingId = "menuContainer";
            LinearLayout menuContainer = (LinearLayout) rootView.findViewById(R.id.menu_container);
            if (menuContainer == null) {
                break missingId;
            }

            missingId = "menuLayout";
            LinearLayout menuLayout = (LinearLayout) rootView.findViewById(R.id.menu_layout);
            if (menuLayout == null) {
                break missingId;
            }

            missingId = "menuMeiyan";
            ImageView menuMeiyan = (ImageView) rootView.findViewById(R.id.menu_meiyan);
            if (menuMeiyan == null) {
                break missingId;
            }

            missingId = "menuSpec";
            ImageView menuSpec = (ImageView) rootView.findViewById(R.id.menu_spec);
            if (menuSpec == null) {
                break missingId;
            }

            missingId = "photoFrames";
            ImageView photoFrames = (ImageView) rootView.findViewById(R.id.photo_frames);
            if (photoFrames == null) {
                break missingId;
            }

            missingId = "preview";
            // preview, previewBottom and previewTop are three separate IDs, each required on its
            // own.
            ImageView preview = (ImageView) rootView.findViewById(R.id.preview);
            if (preview == null) {
                break missingId;
            }

            missingId = "previewBottom";
            ImageView previewBottom = (ImageView) rootView.findViewById(R.id.preview_bottom);
            if (previewBottom == null) {
                break missingId;
            }

            missingId = "previewLayout";
            RelativeLayout previewLayout = (RelativeLayout) rootView.findViewById(R.id.preview_layout);
            if (previewLayout == null) {
                break missingId;
            }

            missingId = "previewPack";
            LinearLayout previewPack = (LinearLayout) rootView.findViewById(R.id.preview_pack);
            if (previewPack == null) {
                break missingId;
            }

            missingId = "previewTop";
            // A view of a different class at R.id.preview_top fails this cast even though the ID
            // is present.
            ZoomImageView previewTop = (ZoomImageView) rootView.findViewById(R.id.preview_top);
            if (previewTop == null) {
                break missingId;
            }

            missingId = "radioGroup";
            RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
            if (radioGroup == null) {
                break missingId;
            }

            missingId = "save";
            ImageView save = (ImageView) rootView.findViewById(R.id.save);
            if (save == null) {
                break missingId;
            }

            missingId = "saveImg";
            ImageView saveImg = (ImageView) rootView.findViewById(R.id.save_img);
            if (saveImg == null) {
                break missingId;
            }

            missingId = "saveLayout";
            LinearLayout saveLayout = (LinearLayout) rootView.findViewById(R.id.save_layout);
            if (saveLayout == null) {
                break missingId;
            }

            missingId = "specHeightMm";
            TextView specHeightMm = (TextView) rootView.findViewById(R.id.spec_height_mm);
            if (specHeightMm == null) {
                break missingId;
            }

            missingId = "specHeightPx";
            TextView specHeightPx = (TextView) rootView.findViewById(R.id.spec_height_px);
            if (specHeightPx == null) {
                break missingId;
            }

            missingId = "specWidthMm";
            TextView specWidthMm = (TextView) rootView.findViewById(R.id.spec_width_mm);
            if (specWidthMm == null) {
                break missingId;
            }

            missingId = "specWidthPx";
            TextView specWidthPx = (TextView) rootView.findViewById(R.id.spec_width_px);
            if (specWidthPx == null) {
                break missingId;
            }

            missingId = "titleBar";
            // The cast succeeds only if the layout declares the TitleBar class (or a subclass) for
            // R.id.title_bar.
            TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            if (titleBar == null) {
                break missingId;
            }

            missingId = "tmChildren";
            // Alphabetical order puts the tm buttons before the topMenu views, so a missing
            // tmChildren is reported ahead of any missing topMenu field.
            RadioButton tmChildren = (RadioButton) rootView.findViewById(R.id.tm_children);
            if (tmChildren == null) {
                break missingId;
            }

            missingId = "tmGentleman";
            RadioButton tmGentleman = (RadioButton) rootView.findViewById(R.id.tm_gentleman);
            if (tmGentleman == null) {
                break missingId;
            }

            missingId = "tmLady";
            RadioButton tmLady = (RadioButton) rootView.findViewById(R.id.tm_lady);
            if (tmLady == null) {
                break missingId;
            }

            missingId = "topMenuClose";
            ImageView topMenuClose = (ImageView) rootView.findViewById(R.id.top_menu_close);
            if (topMenuClose == null) {
                break missingId;
            }

            missingId = "topMenuContainer";
            RelativeLayout topMenuContainer = (RelativeLayout) rootView.findViewById(R.id.top_menu_container);
            if (topMenuContainer == null) {
                break missingId;
            }

            missingId = "topMenuOk";
            ImageView topMenuOk = (ImageView) rootView.findViewById(R.id.top_menu_ok);
            if (topMenuOk == null) {
                break missingId;
            }

            missingId = "topMenuRadioGroup";
            RadioGroup topMenuRadioGroup = (RadioGroup) rootView.findViewById(R.id.top_menu_radio_group);
            if (topMenuRadioGroup == null) {
                break missingId;
            }

            missingId = "topMenuSeekBar";
            // A different widget class at this ID raises ClassCastException here rather than
            // reaching the null check.
            SeekBar topMenuSeekBar = (SeekBar) rootView.findViewById(R.id.top_menu_seek_bar);
            if (topMenuSeekBar == null) {
                break missingId;
            }

            missingId = "watermark";
            // Last lookup; control reaches the constructor call only once this succeeds.
            ImageView watermark = (ImageView) rootView.findViewById(R.id.watermark);
            if (watermark == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. The root cast happens
            // only after every child is found, so a wrongly typed root is reported as
            // ClassCastException even when all children exist.
            return new ActivityPhotoStudioBinding((LinearLayout) rootView, groupContainer, holder,
                    meiyanContainer, meiyanMeibai, meiyanMopi, meiyanShoulian, menuBackground,
                    menuClothes, menuContainer, menuLayout, menuMeiyan, menuSpec, photoFrames,
                    preview, previewBottom, previewLayout, previewPack, previewTop, radioGroup,
                    save, saveImg, saveLayout, specHeightMm, specHeightPx, specWidthMm, specWidthPx,
                    titleBar, tmChildren, tmGentleman, tmLady, topMenuClose, topMenuContainer,
                    topMenuOk, topMenuRadioGroup, topMenuSeekBar, watermark);
        }
        // Reached only through a break, for example giving "Missing required view with ID:
        // watermark".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
