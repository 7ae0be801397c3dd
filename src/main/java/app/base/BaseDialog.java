/*
 * Wraps a platform Dialog around a ViewBinding, with overridable hooks for its arguments, theme,
 * window size and gravity, and cancel behaviour. The screen size and icon size are read from App
 * once, in the constructor, and kept in public fields that subclasses and getWidth use. The click
 * listener is shared by the buttons bound with bindClick and by the dismiss listener, which tells
 * a DialogClickListener each time the dialog closes. A subclass's overrides of getStyle,
 * setArguments and inflateBinding run inside this constructor, before the subclass's own field
 * initializers.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import app.photo.core.common.ui.listener.OnDialogClickListener;

import com.photo.common.lib.ui.listener.DialogClickListener;
import com.zy.app.idphoto.App;

/**
 * Base of the app's dialogs. The constructor hands its arguments to {@link #setArguments} and
 * inflates the binding; {@link #onCreate} sets the content, size and gravity and then runs
 * {@link #initViews()} and {@link #bindContent()}; {@link #onShowDialog()} runs before each show.
 * Buttons bound with {@link #bindClick} report their index to the click listener.
 */
public abstract class BaseDialog<B extends ViewBinding> extends Dialog {
    public B binding;
    public OnDialogClickListener clickListener;
    public int screenWidth;
    public int screenHeight;
    public int iconSize;
    private final Activity activity;

    public BaseDialog(Activity activity, Object... args) {
        super(activity);
        this.activity = activity;
        // Read once here: later changes to the screen size do not reach getWidth.
        screenWidth = App.getScreenWidth();
        screenHeight = App.getScreenHeight();
        iconSize = App.getAppIconSize();
        // applyStyle with force true lets the style's attributes replace those already in the
        // theme; it runs before inflation so the binding's views see them.
        if (getStyle() != 0) {
            getContext().getTheme().applyStyle(getStyle(), true);
        }
        // An explicit null array becomes an empty one, so overrides can read args.length without a
        // null check; arguments come before inflateBinding so the layout may depend on them.
        setArguments(args == null ? new Object[0] : args);
        binding = inflateBinding();
        // Dialog keeps one dismiss listener, so a later setOnDismissListener replaces this one;
        // cancelling also ends in a dismiss, so onClose fires for both.
        setOnDismissListener(dialog -> {
            if (clickListener instanceof DialogClickListener) {
                ((DialogClickListener) clickListener).onClose();
            }
        });
    }

    public abstract B inflateBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which the platform otherwise rejects.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        setCancelable(isCancelable());
        setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the binding root's own background be the
            // visible frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, a screen 1080 px wide gives a dialog 864 px wide.
            params.width = getWidth();
            params.height = getHeight();
            params.gravity = getGravity();
            window.setAttributes(params);
        }
        // Both hooks run once, in onCreate on the first show, after the content is set, and
        // initViews always runs before bindContent.
        initViews();
        bindContent();
    }

    public void setArguments(Object... args) {
    }

    public void initViews() {
    }

    public void bindContent() {
    }

    public void onShowDialog() {
    }

    @Override
    public void show() {
        // Runs on every show; on the first show it runs before onCreate, so views prepared in
        // initViews are not ready yet.
        onShowDialog();
        super.show();
    }

    public int getWidth() {
        return (int) (screenWidth * 0.8f);
    }

    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /** A style applied to the dialog's theme; 0 keeps the default. */
    public int getStyle() {
        return 0;
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    /** Whether the back key closes the dialog. */
    public boolean isCancelableOnBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The platform's back handling cancels only when the dialog is cancelable, so back closes
        // it only when both this and isCancelable return true.
        if (isCancelableOnBack()) {
            super.onBackPressed();
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        clickListener = listener;
    }

    public void bindClick(View view, int index) {
        view.setOnClickListener(v -> {
            // With no listener the click does nothing and the dialog stays open.
            if (clickListener != null) {
                clickListener.onClick(v, index);
            }
        });
    }

    public void setContainerBackground(Drawable drawable) {
        binding.getRoot().setBackground(drawable);
    }

    public Activity getActivity() {
        return activity;
    }

    public Resources getResources() {
        return getContext().getResources();
    }
}
