package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import stubads.PlaceholderAd;

/**
 * Stand-in for the Tencent GDT SDK's splash ad (closed vendor SDK): fetching answers on the main
 * thread (onNoAD 4011 for a position id that was never configured); shown, the placeholder ticks
 * each second and reports dismissed when its time is over or its "Skip" is tapped.
 */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private long remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                listener.onADDismissed();
                return;
            }
            listener.onADTick(remaining);
            remaining -= 1000;
            PlaceholderAd.MAIN.postDelayed(this, 1000);
        }
    };

    /**
     * fetchDelay is ignored; in GDT it bounds how long the fetch may take before onNoAD.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        PlaceholderAd.MAIN.post(() -> {
            if (fetch()) show(container);
        });
    }

    public void fetchAdOnly() {
        PlaceholderAd.MAIN.post(this::fetch);
    }

    public void showAd(ViewGroup container) {
        if (loaded) {
            show(container);
        } else {
            listener.onNoAD(new AdError(4014, "ad is not loaded"));
        }
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    private boolean fetch() {
        loaded = !PlaceholderAd.invalidId(posId);
        if (loaded) {
            // The expiry is always 30 minutes after the fetch in this stub, while GDT reports the
            // ad's own expiry time.
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        } else {
            listener.onNoAD(new AdError(4011, "no splash ad for position " + posId));
        }
        return loaded;
    }

    private void show(ViewGroup container) {
        FrameLayout ad = PlaceholderAd.view(activity, "GDT splash", 0xFF1565C0);
        ad.setOnClickListener(v -> listener.onADClicked());
        PlaceholderAd.addButton(ad, "Skip", v -> {
            PlaceholderAd.MAIN.removeCallbacks(tick);
            listener.onADDismissed();
        });
        container.removeAllViews();
        container.addView(ad);
        listener.onADPresent();
        listener.onADExposure();
        remaining = PlaceholderAd.SHOW_MILLIS;
        PlaceholderAd.MAIN.post(tick);
    }
}
