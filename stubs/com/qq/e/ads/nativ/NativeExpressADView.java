package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;

import stubads.PlaceholderAd;

/**
 * Stand-in for the Tencent GDT SDK's express ad view (closed vendor SDK): render() puts the
 * placeholder ad into this view and reports render success; showing it reports the exposure, a tap
 * the click and its "×" the close. The placeholder is a picture ad, not a video.
 */
public class NativeExpressADView extends FrameLayout {
    static final int COLOR = 0xFF1565C0;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return () -> AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    public void render() {
        removeAllViews();
        FrameLayout ad = PlaceholderAd.view(getContext(), "GDT", COLOR);
        ad.setOnClickListener(v -> listener.onADClicked(this));
        PlaceholderAd.addButton(ad, "×", v -> listener.onADClosed(this));
        addView(ad);
        PlaceholderAd.MAIN.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void preloadVideo() {
        if (mediaListener != null) {
            PlaceholderAd.MAIN.post(() -> mediaListener.onVideoCached(this));
        }
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void destroy() {
        removeAllViews();
    }
}
