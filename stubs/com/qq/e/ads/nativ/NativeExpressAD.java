package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import stubads.PlaceholderAd;

/**
 * Stand-in for the Tencent GDT SDK's express (feed) ad loader (closed vendor SDK): loadAD answers
 * on the main thread with placeholder views, or with onNoAD 5004 for a position id that was never
 * configured.
 */
public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }

    /**
     * The ADSize is dropped, so each placeholder view takes whatever size its layout gives, unlike
     * GDT, which renders to the asked size.
     */
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The option is ignored, since the placeholder ads carry no video.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        PlaceholderAd.MAIN.post(() -> {
            if (PlaceholderAd.invalidId(posId)) {
                listener.onNoAD(new AdError(5004, "no ad for position " + posId));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, listener));
            }
            listener.onADLoaded(views);
        });
    }
}
