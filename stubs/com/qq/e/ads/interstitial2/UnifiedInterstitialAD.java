package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import stubads.PlaceholderAd;

/**
 * Stand-in for the Tencent GDT SDK's interstitial (closed vendor SDK): loadAD answers on the main
 * thread (onNoAD 5004 for a position id that was never configured); show() puts the placeholder
 * over the activity until its "×" is tapped.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.MAIN.post(() -> {
            if (PlaceholderAd.invalidId(posId)) {
                listener.onNoAD(new AdError(5004, "no ad for position " + posId));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        FrameLayout ad = PlaceholderAd.view(activity, "GDT interstitial", 0xFF1565C0);
        Dialog dialog = PlaceholderAd.fullScreen(activity, ad);
        ad.setOnClickListener(v -> listener.onADClicked());
        PlaceholderAd.addButton(ad, "×", v -> {
            dialog.dismiss();
            listener.onADClosed();
        });
        dialog.show();
        listener.onADExposure();
    }
}
