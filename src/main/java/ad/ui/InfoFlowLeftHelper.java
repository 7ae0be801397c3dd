/*
 * Picks which of two ad networks, Tencent or Pangolin, fills one feed container, and shows the
 * first express ad returned in it. showInfoFlowLeft reads AdConfig.showOrder and the persisted
 * "InfoLeft" value, writes the next value back, and starts one load chain. A chain can hand over
 * once to the other network on a load error. adWidth is set by showInfoFlowLeft and feeds the
 * Tencent ad size, while the Pangolin path recomputes the same width itself. A loaded view
 * replaces whatever the container held, and the container is set visible when the view is placed.
 */
package ad.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.ads.config.AdConfig;
import app.ads.config.AdErrorReporter;
import app.ads.csj.AdListenerHolder;
import app.ads.csj.TTAdManagerHolder;
import adhelper.permission.AdLog;
import adhelper.permission.AdLog.ScreenMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import zjz.con.R;

/**
 * Singleton that fills one feed-ad container from either the Tencent or the Pangolin network,
 * alternating between them according to AdConfig.showOrder and a stored "InfoLeft" value.
 */
public class InfoFlowLeftHelper {
    /**
     * Set on every showInfoFlowLeft call to screen width in dp minus the padding on both sides.
     * The Tencent path reads it for ADSize, so a direct loadTencentAd call uses the last value
     * set, or 0 if showInfoFlowLeft has not run yet.
     */
    public int adWidth;// 模板广告View宽 单位dp
    public TTAdNative adNative;
    /**
     * Replaced by the first ad of each Pangolin load that returns at least one ad.
     */
    public TTNativeExpressAd nativeExpressAd;
    /**
     * Log tag passed to every AdLog call in this class.
     */
    public String tag = "InformationLeftFlowHelper";

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first getInstance call. So the constructor and its csjEnabled check run at that moment, not
     * when InfoFlowLeftHelper itself is loaded.
     */
    public static class SingletonHolder {
        public static final InfoFlowLeftHelper instance = new InfoFlowLeftHelper();

        public static InfoFlowLeftHelper getInstance() {
            return instance;
        }
    }

    /**
     * Every caller shares this one instance, so adWidth, nativeExpressAd and downloadStarted are
     * shared as well.
     */
    public static InfoFlowLeftHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * adNative is created only here, once per process, and only if csjEnabled is true at
     * that moment. Otherwise it stays null even if the flag turns on later.
     */
    public InfoFlowLeftHelper() {
        if (AdConfig.csjEnabled) {
            adNative = TTAdManagerHolder.getAdManager().createAdNative(AdManager.getContext());
        }
    }

    /**
     * Becomes true on the first onDownloadActive of a download-type Pangolin ad. Nothing in this
     * class sets it back to false.
     */
    public boolean downloadStarted = false;

    /**
     * Starts the Tencent chain with one retry left. If Tencent fails, Pangolin gets one attempt
     * with 0 retries, and the chain stops there even if Pangolin also fails.
     */
    public final void loadTencentAd(Activity activity, ViewGroup adContainer, int parentHorizontalPadding) {
        loadTencentAdWithRetry(activity, adContainer, parentHorizontalPadding, 1);
    }

    /**
     * Each failure passes remainingRetries - 1 to the other network. With 1: Tencent fails, then
     * Pangolin runs with 0, then nothing more. With 0, as showOrder 4 passes, there is no fallback
     * at all.
     */
    public final void loadTencentAdWithRetry(Activity activity, ViewGroup adContainer, int parentHorizontalPadding, int remainingRetries) {
        // The width in dp comes from adWidth, and AUTO_HEIGHT leaves the height to the SDK.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity,
                new ADSize(adWidth, ADSize.AUTO_HEIGHT),
                AdConfig.tencentFeedLeftId,
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onADLoaded(List<NativeExpressADView> ads) {
                        // showTencentAds does all of the placing; this callback only hands it the
                        // list.
                        showTencentAds(ads, adContainer);
                        AdLog.info(tag, "Tencent onADLoaded");
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                        AdLog.error(tag, "Tencent onRenderFail", true);
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        AdLog.info(tag, "Tencent onRenderSuccess");
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                        AdLog.info(tag, "Tencent onADExposure");
                        // Umeng event for a counted Tencent exposure. The click and error
                        // callbacks below send their own event names.
                        MobclickAgent.onEvent(activity, "tx_info_left_show");
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        AdLog.info(tag, "Tencent onADClicked");
                        MobclickAgent.onEvent(activity, "tx_info_left_click");
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        // Destroys the view and empties the container only when the closed view
                        // still has children. Otherwise the container is left as it is.
                        if (adView != null && adView.getChildCount() > 0) {
                            adView.destroy();
                            adContainer.removeAllViews();
                            AdLog.info(tag, " Tencent onADClosed");
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                        AdLog.info(tag, "Tencent onADLeftApplication");
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        MobclickAgent.onEvent(activity, "tx_info_left_show_error");
                        AdErrorReporter.reportTencentError(3, error);
                        AdLog.error(tag, "Tencent onNoAD: " + error.getErrorCode() + " :" + error.getErrorMsg(), true);
                        // The fallback runs only when Pangolin is usable too, which is the same
                        // csjEnabled condition the constructor used to build adNative.
                        if (remainingRetries > 0 && AdConfig.switchNetworkOnError && AdConfig.csjEnabled) {
                            AdLog.info(tag, "infol error, change the other one " + remainingRetries);
                            // With the default of 1 this passes 0, so Pangolin will not hand the
                            // request back to Tencent.
                            loadPangolinAdWithRetry(adContainer, activity, parentHorizontalPadding, remainingRetries - 1);
                        }
                    }
                });
        // The listener is already bound through the constructor, so callbacks are in place before
        // configureTencentAd starts the request.
        configureTencentAd(nativeExpressAD);
    }

    public final void configureTencentAd(NativeExpressAD nativeExpressAD) {
        // Video in these ads starts muted; the autoplay policy value is passed through unchanged.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        // Requests a single ad, which matches showTencentAds using only the first element of the
        // list.
        nativeExpressAD.loadAD(1);
    }

    public final void showTencentAds(List<NativeExpressADView> ads, ViewGroup adContainer) {
        // An empty list shows nothing and leaves the container untouched. Only the first ad is
        // used; any others are ignored.
        if (ads.size() > 0) {
            NativeExpressADView adView = ads.get(0);

            // The download confirm listener is attached only when tencentDownloadConfirm is exactly 1.
            if (adView != null && AdConfig.tencentDownloadConfirm == 1) {
                AdLog.info(tag, "tencentInforFlowLeft second open", true);
                adView.setDownloadConfirmListener(AdListenerHolder.downloadConfirmListener);
            } else {
                AdLog.info(tag, "tencentInforFlowLeft second close", true);
            }

            // A video ad is not attached yet. Instead, preloadVideo starts caching, and
            // onVideoCached later attaches and renders the view. Until then, the container keeps
            // its old content.
            if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                adView.setMediaListener(new NativeExpressMediaListener() {

                    @Override
                    public void onVideoInit(NativeExpressADView nativeExpressADView) {
                        AdLog.info(tag, "onVideoInit ");
                    }

                    @Override
                    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                        AdLog.info(tag, "onVideoLoading ");
                    }

                    @Override
                    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                    }

                    @Override
                    public void onVideoStart(NativeExpressADView nativeExpressADView) {
                        AdLog.info(tag, "onVideoStart ");

                    }

                    @Override
                    public void onVideoPause(NativeExpressADView nativeExpressADView) {
                        AdLog.info(tag, "onVideoPause ");
                    }

                    @Override
                    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                        AdLog.info(tag, "onVideoComplete ");

                    }

                    @Override
                    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                        AdLog.error(tag, "onVideoError: " + adError.getErrorCode() + "  :" + adError.getErrorMsg(), true);
                    }

                    @Override
                    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                        AdLog.info(tag, "onVideoPageOpen: ");

                    }

                    @Override
                    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                        AdLog.info(tag, "onVideoPageClose: ");

                    }

                    @Override
                    public void onVideoCached(NativeExpressADView nativeExpressADView) {
                        // Replaces the container's contents with the cached view passed to this
                        // callback, renders it, then shows the container.
                        if (adView != null) {
                            AdLog.info(tag, "onVideoCached ");
                            if (adContainer.getChildCount() > 0) {
                                adContainer.removeAllViews();
                            }
                            adContainer.addView(nativeExpressADView);
                            nativeExpressADView.render();
                        }
                        adContainer.setVisibility(View.VISIBLE);
                    }
                });
                // Triggers the caching that ends in onVideoCached above. The video ad reaches the
                // screen only through that callback.
                adView.preloadVideo();
            } else {
                // A non-video ad is rendered first, then swapped in as the container's only child.
                adView.render();

                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }

                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same chain as loadTencentAd with the networks swapped: Pangolin first with one retry, then
     * Tencent once with 0.
     */
    public final void loadPangolinAd(final ViewGroup adContainer, final Activity activity, final int parentHorizontalPadding) {
        loadPangolinAdWithRetry(adContainer, activity, parentHorizontalPadding, 1);
    }

    public final void loadPangolinAdWithRetry(final ViewGroup adContainer, final Activity activity, final int parentHorizontalPadding, final int remainingRetries) {
        // Same width formula as adWidth, as a float for the slot. Example: a 360 dp wide screen
        // with padding 16 gives 360 - 32 = 328.
        final float expressViewWidth = ScreenMetrics.toDp(ScreenMetrics.getScreenWidth()) - parentHorizontalPadding * 2;

        // Clearing happens before the request, so a failed Pangolin load leaves the container
        // empty unless the Tencent fallback fills it.
        adContainer.removeAllViews();

        // One ad at the computed express width with height 0, an image size of 640 by 320, and
        // load type LOAD.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.csjFeedLeftId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        // adNative is null when csjEnabled was false at construction. Every caller here
        // checks that flag first.
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Every Pangolin load error is counted and reported before the fallback is
                // considered.
                MobclickAgent.onEvent(activity, "csj_info_left_show_error");
                AdErrorReporter.reportCsjError(3, code, message);
                AdLog.error(tag, "onError ： code = " + code + " message = " + message, true);
                // The fallback to Tencent needs tencentEnabled, the same flag that gates Tencent in
                // showInfoFlowLeft.
                if (remainingRetries > 0 && AdConfig.switchNetworkOnError && AdConfig.tencentEnabled) {
                    AdLog.info(tag, "infol error, change the other one " + remainingRetries);
                    // With the default of 1 this passes 0, so Tencent will not hand the request
                    // back to Pangolin.
                    loadTencentAdWithRetry(activity, adContainer, parentHorizontalPadding, remainingRetries - 1);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                AdLog.info(tag, "onNativeExpressAdLoad ： ads = " + ads.size());

                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Only the first ad is kept and shown, and it is stored in the shared field.
                nativeExpressAd = ads.get(0);

                // Listeners must be attached before render() below, because onRenderSuccess is
                // what puts the view into the container.
                renderPangolinAd(nativeExpressAd, adContainer, activity);

                nativeExpressAd.render();
            }
        });
    }

    /**
     * Attaches interaction, dislike and, for download-type ads, download listeners without
     * rendering. The caller's later render() call leads to onRenderSuccess, which places the
     * rendered view.
     */
    public final void renderPangolinAd(TTNativeExpressAd nativeExpressAd, final ViewGroup adContainer, final Activity activity) {
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLog.info(tag, " pangolin onAdClicked");
                MobclickAgent.onEvent(activity, "csj_info_left_click");
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLog.info(tag, " pangolin onAdShow");
                // Umeng event for a shown Pangolin ad. The click callback above sends the matching
                // click event.
                MobclickAgent.onEvent(activity, "csj_info_left_show");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged. The container stays as loadPangolinAdWithRetry
                // cleared it, and there is no fallback to Tencent from here.
                AdLog.error(tag, " pangolin onRenderFail : code = " + code + " message = " + msg, true);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLog.info(tag, " pangolin onRenderSuccess");

                // The rendered view becomes the container's only child, replacing anything added
                // meanwhile.
                adContainer.removeAllViews();

                adContainer.addView(view);

                adContainer.setVisibility(View.VISIBLE);
            }
        });

        // Choosing any dislike reason empties the container.
        setPangolinDislikeCallback(nativeExpressAd, false, activity, adContainer);

        // Only download-type ads get a download listener; other interaction types stop here.
        if (nativeExpressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        nativeExpressAd.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String AppName) {

                // Only the first active-download callback changes the flag. Later progress
                // callbacks find it already true.
                if (!InfoFlowLeftHelper.this.downloadStarted) {
                    InfoFlowLeftHelper.this.downloadStarted = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String AppName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String AppName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String AppName) {

            }

            @Override
            public void onInstalled(String fileName, String AppName) {

            }
        });
    }

    /**
     * Registers the dislike dialog against the given activity. onSelected removes all views from
     * the container whatever position or enforce it receives, while cancel and show do nothing.
     */
    public final void setPangolinDislikeCallback(TTNativeExpressAd nad, final boolean isSplash,
                                            final Activity activity, final ViewGroup adContainer) {
        nad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                adContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * Entry point. It sets the background, computes the ad width, then starts at most one network
     * chain according to showOrder. Any other showOrder loads nothing.
     */
    public void showInfoFlowLeft(ViewGroup adContainer, Activity activity, int parentHorizontalPadding) {
        // The background is applied even when no network ends up loading anything.
        adContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_info_flow));

        // Example: a 360 dp screen with padding 16 gives adWidth 328, which the Tencent ADSize
        // then uses.
        adWidth = ScreenMetrics.toDp(ScreenMetrics.getScreenWidth()) - parentHorizontalPadding * 2;

        // the stored "InfoLeft" value decides which network is tried first this time
        switch (AdConfig.showOrder) {
            // Alternates the two networks, starting with Pangolin. A stored 0 writes 2 and tries
            // Pangolin; the next call reads 2, writes 1 and tries Tencent; then 1 leads back to
            // Pangolin. When the chosen network is off, switchNetworkWhenOff decides whether the
            // other one is tried.
            case 1: {
                int previouslyLoadedInfoFlow = AdConfig.readSetting("InfoLeft");

                if (previouslyLoadedInfoFlow == 0 || previouslyLoadedInfoFlow == 1) {
                    // The next value is written before loading, so the rotation advances even when
                    // the load fails or nothing is loaded.
                    AdConfig.writeSetting("InfoLeft", 2);

                    if (AdConfig.csjEnabled) {
                        AdLog.info(tag, "infol on, go on");
                        loadPangolinAd(adContainer, activity, parentHorizontalPadding);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                        AdLog.info(tag, "infol off, change the other one");
                        loadTencentAd(activity, adContainer, parentHorizontalPadding);
                    }
                } else {
                    // Covers a stored 2 and any other value, such as 3 left behind by showOrder 5.
                    AdConfig.writeSetting("InfoLeft", 1);

                    if (AdConfig.tencentEnabled) {
                        AdLog.info(tag, "infol on, go on");
                        loadTencentAd(activity, adContainer, parentHorizontalPadding);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                        AdLog.info(tag, "infol off, change the other one");
                        loadPangolinAd(adContainer, activity, parentHorizontalPadding);
                    }
                }
                break;
            }
            // Mirror of case 1, starting with Tencent: 0 writes 1 and tries Tencent, then 1 writes
            // 2 and tries Pangolin, then 2 goes back to Tencent.
            case 2: {
                int previouslyLoadedInfoFlow = AdConfig.readSetting("InfoLeft");

                if (previouslyLoadedInfoFlow == 0 || previouslyLoadedInfoFlow == 2) {
                    AdConfig.writeSetting("InfoLeft", 1);

                    if (AdConfig.tencentEnabled) {
                        AdLog.info(tag, "infol on, go on");
                        loadTencentAd(activity, adContainer, parentHorizontalPadding);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                        AdLog.info(tag, "infol off, change the other one");
                        loadPangolinAd(adContainer, activity, parentHorizontalPadding);
                    }
                } else {
                    // Covers a stored 1 and any other value, such as 3 from showOrder 5.
                    AdConfig.writeSetting("InfoLeft", 2);

                    if (AdConfig.csjEnabled) {
                        AdLog.info(tag, "infol on, go on");
                        loadPangolinAd(adContainer, activity, parentHorizontalPadding);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                        AdLog.info(tag, "infol off, change the other one");
                        loadTencentAd(activity, adContainer, parentHorizontalPadding);
                    }
                }

                break;
            }
            // Pangolin only, with 0 retries: no fallback on error, no switch when the network is
            // off, and "InfoLeft" is neither read nor written.
            case 3:
                if (AdConfig.csjEnabled) {
                    AdLog.info(tag, "infol on, go on");
                    loadPangolinAdWithRetry(adContainer, activity, parentHorizontalPadding, 0);
                }

                break;
            // Tencent only, with the same rules as case 3: no retry, no switch, and "InfoLeft" is
            // left untouched.
            case 4:
                if (AdConfig.tencentEnabled) {
                    AdLog.info(tag, "infol on, go on");
                    loadTencentAdWithRetry(activity, adContainer, parentHorizontalPadding, 0);
                }
                break;
            // Gives Pangolin two turns for each Tencent turn. 0 or 1 writes 3 and tries Pangolin,
            // 3 writes 2 and tries Pangolin, and 2 or any other value writes 1 and tries Tencent.
            // Starting from 0, the order is Pangolin, Pangolin, Tencent, then the cycle repeats.
            case 5: {
                int previouslyLoadedInfoFlow = AdConfig.readSetting("InfoLeft");

                if (previouslyLoadedInfoFlow == 0 || previouslyLoadedInfoFlow == 1) {
                    AdConfig.writeSetting("InfoLeft", 3);

                    if (AdConfig.csjEnabled) {
                        AdLog.info(tag, "infol on, go on");
                        loadPangolinAd(adContainer, activity, parentHorizontalPadding);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                        AdLog.info(tag, "infol off, change the other one");
                        loadTencentAd(activity, adContainer, parentHorizontalPadding);
                    }
                } else if (previouslyLoadedInfoFlow == 3) {
                    AdConfig.writeSetting("InfoLeft", 2);

                    if (AdConfig.csjEnabled) {
                        AdLog.info(tag, "infol on, go on");
                        loadPangolinAd(adContainer, activity, parentHorizontalPadding);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                        AdLog.info(tag, "infol off, change the other one");
                        loadTencentAd(activity, adContainer, parentHorizontalPadding);
                    }
                } else {
                    // Covers a stored 2 and any value other than 0, 1 and 3.
                    AdConfig.writeSetting("InfoLeft", 1);

                    if (AdConfig.tencentEnabled) {
                        AdLog.info(tag, "infol on, go on");
                        loadTencentAd(activity, adContainer, parentHorizontalPadding);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                        AdLog.info(tag, "infol off, change the other one");
                        loadPangolinAd(adContainer, activity, parentHorizontalPadding);
                    }
                }
                break;
            }
        }
    }
}
