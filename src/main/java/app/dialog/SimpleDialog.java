/*
 * Confirmation dialog with a message and optional ok, cancel and top icons, all passed as
 * constructor arguments. Binding its content puts a rounded card behind the container, applies
 * whichever values were given, and wires cancel and ok to click codes 0 and 1. Each time it is
 * shown, it loads an info ad.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.idphoto.util.AppUtils;

import com.zy.app.idphoto.App;
import com.zy.app.idphoto.databinding.DialogSimpleBinding;

import app.base.BaseDialog;

import zjz.con.R;

public class SimpleDialog extends BaseDialog<DialogSimpleBinding> {

    public String message;
    public Integer okIcon;
    public Integer cancelIcon;
    public Integer topIcon;

    public SimpleDialog(Activity activity, Object... obj) {
        super(activity, obj);
    }

    @Override
    public void setArguments(Object... obj) {
        super.setArguments(obj);
        // The cases fall through, so argument order matters: message, ok icon, cancel icon, top
        // icon. Example: (msg, okRes) sets okIcon and then message. A count of zero or more than
        // four sets nothing, and a value of the wrong type throws ClassCastException.
        switch (obj.length) {
            case 4:
                topIcon = (Integer) obj[3];
            case 3:
                cancelIcon = (Integer) obj[2];
            case 2:
                okIcon = (Integer) obj[1];
            case 1:
                message = (String) obj[0];
                break;
        }
    }

    @Override
    public void bindContent() {
        super.bindContent();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.dialog_card));
        gradientDrawable.setCornerRadius(23);
        binding.container.setBackground(gradientDrawable);
        applyViews();
        bindClick(binding.cancel, 0);
        bindClick(binding.ok, 1);
    }

    @Override
    public void onShowDialog() {
        super.onShowDialog();
        // 1 - 0.8f leaves about a fifth of the width, and half of that goes on each side; the
        // result is converted to dp for the ad.
        int adMarginH = (int) ((App.getScreenWidth() * (1 - 0.8f)) / 2);
        AdManager.getInstance().showInfo(getActivity(), binding.adContainer, AppUtils.pxToDp(adMarginH));
    }


    public final void applyViews() {
        // Each field left null keeps the text or image that the layout defines.
        if (null != message) {
            binding.desc.setText(message);
        }
        if (null != okIcon) {
            binding.ok.setImageResource(okIcon);
        }
        if (null != cancelIcon) {
            binding.cancel.setImageResource(cancelIcon);
        }
        if (null != topIcon) {
            binding.topImg.setImageResource(topIcon);
        }
    }

    @Override
    public DialogSimpleBinding inflateBinding() {
        return DialogSimpleBinding.inflate(LayoutInflater.from(getContext()));
    }


}
