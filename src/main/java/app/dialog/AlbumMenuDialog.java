/*
 * Bottom sheet menu with cancel, share and delete buttons that report click codes 0, 1 and 2
 * through BaseDialog. It can be cancelled and uses the BottomMenuDialog style.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.zy.app.idphoto.databinding.DialogAlbumMenuBinding;

import app.base.BaseDialog;

import zjz.con.R;

public class AlbumMenuDialog extends BaseDialog<DialogAlbumMenuBinding> {
    public AlbumMenuDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        super.initViews();
        bindClick(binding.cancel, 0);
        bindClick(binding.share, 1);
        bindClick(binding.delete, 2);
        // The grid above the menu keeps its taps, so more photos can be selected while it shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    @Override
    public int getWidth() {
        // Full width with wrap-content height, together with bottom gravity, makes the menu span
        // the screen edge to edge at the bottom.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public DialogAlbumMenuBinding inflateBinding() {
        return DialogAlbumMenuBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getStyle() {
        return R.style.BottomMenuDialog;
    }
}
