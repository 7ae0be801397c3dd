/*
 * Loading dialog 80% of the screen width, with a rounded card background, a rotating icon of
 * iconSize square and an optional message. The constructor is protected and passes a null activity
 * to BaseDialog, so instances can be made only from this package or from subclasses.
 */
package app.dialog;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zy.app.idphoto.databinding.DialogLoadingBinding;

import app.base.BaseDialog;

import zjz.con.R;

public class LoadingDialog extends BaseDialog<DialogLoadingBinding> {

    public String message;
    protected LoadingDialog() {
        super(null);
    }
    @Override
    public DialogLoadingBinding inflateBinding() {
        return DialogLoadingBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void setArguments(Object... obj) {
        super.setArguments(obj);
        // The message is read only when exactly one argument is passed; any other count leaves it
        // null.
        if (obj.length == 1) {
            message = (String) obj[0];
        }
    }

    @Override
    public int getWidth() {
        return (int) (screenWidth * .8f);
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void bindContent() {
        super.bindContent();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(getContext(),R.color.dialog_card));
        gradientDrawable.setCornerRadius(23);
        setContainerBackground(gradientDrawable);
        // Replacing the params with LinearLayout params requires the image's parent to be a
        // LinearLayout.
        binding.img.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
        binding.img.startAnimation(rotate);

        // A null or empty message leaves the description with its layout text.
        if (!TextUtils.isEmpty(message)) {
            binding.desc.setText(message);
        }
    }


}
