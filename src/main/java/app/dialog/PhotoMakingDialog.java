package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.zy.app.idphoto.databinding.DialogPhotoMakingBinding;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

import app.base.BaseDialog;

import zjz.con.R;

public class PhotoMakingDialog extends BaseDialog<DialogPhotoMakingBinding> {

    public GifDrawable gifDrawable;

    public PhotoMakingDialog(Activity activity) {
        super(activity);
    }

    /**
     * Both dimensions follow the GIF's size.
     */
    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void bindContent() {
        super.bindContent();


    }

    /**
     * The GIF is decoded again on every show, so each showing gets a fresh drawable, and the one it
     * replaces is recycled. If decoding throws, the trace is printed and the image keeps its
     * previous drawable.
     */
    @Override
    public void onShowDialog() {
        super.onShowDialog();
        try {
            GifDrawable previous = gifDrawable;
            gifDrawable = new GifDrawable(getResources(), R.drawable.gif_making);
            binding.img.setImageDrawable(gifDrawable);
            if (previous != null) {
                previous.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DialogPhotoMakingBinding inflateBinding() {
        return DialogPhotoMakingBinding.inflate(LayoutInflater.from(getContext()));
    }


}
