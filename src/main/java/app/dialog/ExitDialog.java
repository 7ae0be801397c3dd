/*
 * Exit confirmation dialog 95% of the screen width, with a rounded card background and cancel and
 * ok buttons on click codes 0 and 1. When its content is bound, it asks AdManager to show an info
 * ad in its ad container.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.idphoto.util.AppUtils;

import com.zy.app.idphoto.App;
import com.zy.app.idphoto.databinding.DialogExitBinding;

import app.base.BaseDialog;

import zjz.con.R;

public class ExitDialog extends BaseDialog<DialogExitBinding> {

    public ExitDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getWidth() {
        return (int) (App.getScreenWidth() * 0.95);
    }

    @Override
    public void bindContent() {
        super.bindContent();
        //创建实例
        GradientDrawable gradientDrawable = new GradientDrawable();
        //填充颜色
        gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.dialog_card));
        gradientDrawable.setCornerRadius(23);
        setContainerBackground(gradientDrawable);
        bindClick(binding.cancel, 0);
        bindClick(binding.ok, 1);
        // The margin is half the 5% left over: on a 1080 px screen, 1080 × 0.05 / 2 = 27 px,
        // converted to dp for the ad.
        int margin = (int) ((App.getScreenWidth() * (1 - 0.95)) / 2);
        AdManager.getInstance().showInfo(getActivity(), binding.adContainer, AppUtils.pxToDp(margin));
    }

    @Override
    public DialogExitBinding inflateBinding() {
        return DialogExitBinding.inflate(LayoutInflater.from(getContext()));
    }
}
