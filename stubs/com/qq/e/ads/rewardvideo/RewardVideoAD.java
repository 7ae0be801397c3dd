package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import stubads.PlaceholderAd;

/**
 * Stand-in for the Tencent GDT SDK's reward video (closed vendor SDK): loadAD answers on the main
 * thread (onError 5004 for a position id that was never configured); showAD "plays" the
 * placeholder for a few seconds, then reports the video complete and the ad closed.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.MAIN.post(() -> {
            if (PlaceholderAd.invalidId(posId)) {
                listener.onError(new AdError(5004, "no ad for position " + posId));
            } else {
                listener.onADLoad();
            }
        });
    }

    public void showAD(Activity activity) {
        Dialog dialog = PlaceholderAd.fullScreen(activity, PlaceholderAd.view(activity, "GDT video", 0xFF1565C0));
        dialog.show();
        listener.onADShow();
        PlaceholderAd.MAIN.postDelayed(() -> {
            listener.onVideoComplete();
            dialog.dismiss();
            listener.onADClose();
        }, PlaceholderAd.SHOW_MILLIS);
    }
}
