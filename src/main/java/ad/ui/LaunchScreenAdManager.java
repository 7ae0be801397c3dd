/*
 * Shows one interstitial per show call. show asks VideoAdManager.startsWithCsj for the first
 * network, which also advances the stored LSCR rotation, and load picks the CSJ or Tencent path
 * from the enabled flags. A load error on either path calls load again with the other network and
 * one less retry. With showOrder 1, 2 or 5 (retries 1), a failed CSJ load tries Tencent once, and
 * a second failure stops there. The only state is the singleton; each request keeps its activity,
 * size and retry count in its listener.
 */
package ad.ui;

import android.app.Activity;
import android.view.View;

import app.ads.config.AdConfig;
import app.ads.config.AdErrorReporter;
import app.ads.csj.TTAdManagerHolder;
import adhelper.permission.AdLog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Interstitial ("lscr") over the main screen: CSJ (JRTT_SCREEN_ID, kept in AdConfig.csjInterstitialId)
 * or Tencent (Tencent_SCREEN_ID, kept in AdConfig.tencentInterstitialId), chosen by showOrder and the
 * "LSCR" setting as the other helpers choose, with one fallback to the other network.
 */
public class LaunchScreenAdManager {
    private static final String TAG = "LaunchScreenAdManager";

    /**
     * The JVM initializes this holder class, and so the single instance, on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        static final LaunchScreenAdManager INSTANCE = new LaunchScreenAdManager();
    }

    public static LaunchScreenAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** width and height are the ad's size in px. */
    public void show(Activity activity, int width, int height) {
        // Null (a showOrder outside 1 to 5) loads nothing; unlike the video flow there is no
        // callback to end.
        Boolean csjFirst = VideoAdManager.startsWithCsj("LSCR");
        if (csjFirst != null) {
            load(activity, width, height, csjFirst, VideoAdManager.retries());
        }
    }

    /**
     * A disabled network is skipped without a request. With retries 1 the other network is tried
     * with retries 0, so it cannot bounce back; with retries 0 nothing is shown.
     */
    private void load(Activity activity, int width, int height, boolean csj, int retries) {
        if (csj ? AdConfig.csjEnabled : AdConfig.tencentEnabled) {
            if (csj) {
                loadCsj(activity, width, height, retries);
            } else {
                loadTencent(activity, width, height, retries);
            }
        } else if (retries > 0) {
            load(activity, width, height, !csj, 0);
        }
    }

    private void loadCsj(Activity activity, int width, int height, int retries) {
        // The express size is given in dp, and toDp rounds, so 1080 by 1620 px at density 3
        // becomes 360 by 540.
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.csjInterstitialId).setSupportDeepLink(true).setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(AdLog.ScreenMetrics.toDp(width), AdLog.ScreenMetrics.toDp(height)).build();
        TTAdManagerHolder.getAdManager().createAdNative(activity).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdErrorReporter.reportCsjError(6, code, message);
                AdLog.logError(TAG, "csj lscr error " + code + " " + message, true);
                if (retries > 0) {
                    load(activity, width, height, false, retries - 1);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the request without a fallback.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        AdLog.log(TAG, "csj lscr dismiss");
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLog.log(TAG, "csj lscr click");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.log(TAG, "csj lscr show");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is only logged; it does not fall back to Tencent.
                        AdLog.logError(TAG, "csj lscr render fail " + code + " " + msg, true);
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        // The ad is shown only once rendered, and dropped if the screen began
                        // finishing meanwhile.
                        if (!activity.isFinishing()) {
                            ad.showInteractionExpressAd(activity);
                        }
                    }
                });
                // Rendering starts here, after the listener is set, so its result reaches the
                // listener above.
                ad.render();
            }
        });
    }

    private void loadTencent(Activity activity, int width, int height, int retries) {
        // A one-element array lets the listener reach the ad it is passed to while that ad is
        // still being constructed, which a local variable cannot.
        final UnifiedInterstitialAD[] holder = new UnifiedInterstitialAD[1];
        holder[0] = new UnifiedInterstitialAD(activity, AdConfig.tencentInterstitialId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (!activity.isFinishing()) {
                    holder[0].show();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                AdErrorReporter.reportTencentError(6, error);
                AdLog.logError(TAG, "tencent lscr error " + error.getErrorCode() + " " + error.getErrorMsg(), true);
                // Falls back to CSJ with one less retry; in a fallback from CSJ, retries is
                // already 0, so the chain ends.
                if (retries > 0) {
                    load(activity, width, height, true, retries - 1);
                }
            }

            @Override
            public void onADExposure() {
                AdLog.log(TAG, "tencent lscr show");
            }

            @Override
            public void onADClicked() {
                AdLog.log(TAG, "tencent lscr click");
            }

            @Override
            public void onADClosed() {
                AdLog.log(TAG, "tencent lscr close");
            }
        });
        // The request starts only here; onADReceive then shows the ad unless the screen is
        // finishing.
        holder[0].loadAD();
    }
}
