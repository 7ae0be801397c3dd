/*
 * Loads one native "info flow" express ad into a caller-supplied ViewGroup from either the Tencent
 * SDK or the CSJ (bytedance openadsdk) SDK. The network is chosen by AdConfig.showOrder and, for
 * the rotating orders, by a persisted "INFO" state that each call advances. loadInfoFlow sets the
 * group background and computes adWidth, then calls loadTencentAd or loadCsjAd with a fallback
 * budget index; on a load error each loader may call the other with index - 1. Delivered ads go
 * through bindTencentAds or bindCsjAd, which attach listeners, render and put the ad view into the
 * group. The singleton shares adWidth, adHeight, adNative and the last CSJ ad across all calls.
 */
package ad.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.ads.config.AdConfig;
import app.ads.config.AdErrorReporter;
import app.ads.csj.AdListenerHolder;
import app.ads.csj.TTAdManagerHolder;
import adhelper.permission.AdLog;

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

public class InfoFlowAdHelper {
    /**
     * Last CSJ ad delivered; each successful CSJ load overwrites it just before binding and
     * rendering it.
     */
    private TTNativeExpressAd expressAd;
    private String TAG = "InformationFlowHelper";
    /**
     * Passed as the CSJ accepted height; the Tencent request uses ADSize.AUTO_HEIGHT instead, so
     * only CSJ reads it.
     */
    private int adHeight;
    /**
     * Width in dp, recomputed by computeAdWidth on every loadInfoFlow call and used as the
     * requested width for both networks.
     */
    private int adWidth;
    /**
     * Null unless AdConfig.csjEnabled was true when the singleton was constructed.
     */
    private TTAdNative adNative;

    /**
     * The holder class is initialised on the first call, so the constructor, and its read of
     * csjEnabled, runs once, lazily, under the JVM's class-initialisation locking.
     */
    public static InfoFlowAdHelper getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Reads csjEnabled only here; turning the flag on after the first getInstance call does not
     * create adNative.
     */
    private InfoFlowAdHelper() {
        if (AdConfig.csjEnabled) {
            adNative = TTAdManagerHolder.getAdManager().createAdNative(AdManager.getContext());
        }
    }

    /**
     * Set true by the first onDownloadActive callback of any CSJ download-type ad; nothing in this
     * class clears it, so it stays true for the singleton's lifetime.
     */
    private boolean downloadActive = false;

    /**
     * index is the remaining fallback budget: with index 1 a failure here may try CSJ once (with
     * 0), and with index 0 a failure just ends after logging and reporting.
     */
    private void loadTencentAd(final Activity activity, final ViewGroup group, final int index) {
        if (AdConfig.adShowEnabled) {
            // The group is prepared only when adShowEnabled is set; the request below is made
            // either way.
            AdLog.ViewHelper.prepare(group);
        }
        // The listener captures activity, group and index, so its callbacks act on the group from
        // this particular call even if loadInfoFlow has since been called again.
        NativeExpressAD adManager = new NativeExpressAD(activity, new ADSize(adWidth, ADSize.AUTO_HEIGHT), AdConfig.tencentFeedId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                MobclickAgent.onEvent(activity, "tx_info_show_error");
                AdErrorReporter.reportTencentError(2, adError);
                AdLog.logError(TAG, "Tencent onNoAD: " + adError.getErrorCode() + " :" + adError.getErrorMsg(), true);
                // Falling back to CSJ needs csjEnabled, because adNative exists only
                // under that flag.
                if (index > 0 && AdConfig.switchNetworkOnError && AdConfig.csjEnabled) {
                    AdLog.log(TAG, "info error, change the other one " + index);
                    // Trace: loadTencentAdDefault passes 1, so a no-fill here calls loadCsjAd with
                    // 0; if that also errors, its index > 0 test fails and the chain stops instead
                    // of bouncing back and forth.
                    loadCsjAd(activity, group, adWidth, adHeight, index - 1);
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // The list goes to bindTencentAds, which alone decides when the view enters the
                // group.
                bindTencentAds(list, group);
                AdLog.log(TAG, " Tencent onADLoaded");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                AdLog.log(TAG, " Tencent onRenderSuccess");

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                AdLog.logError(TAG, " Tencent onRenderFail ", true);

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                MobclickAgent.onEvent(activity, "tx_info_show");
                AdLog.log(TAG, " Tencent onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                MobclickAgent.onEvent(activity, "tx_info_click");
                AdLog.log(TAG, " Tencent onADClicked");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // The view is destroyed and the group emptied only when the ad view still has
                // children; a null or empty view leaves the group untouched.
                if (nativeExpressADView != null) {
                    if (nativeExpressADView.getChildCount() > 0) {
                        nativeExpressADView.destroy();
                        group.removeAllViews();
                        AdLog.log(TAG, " Tencent onADClosed");
                    }
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                AdLog.log(TAG, " Tencent onADLeftApplication");
            }
        });
        configureAndLoadTencent(adManager);
    }

    /**
     * Autoplay policy value 0 with muted playback applies to video ads; loadAD(1) asks for a
     * single ad, which matches bindTencentAds using only the first list element.
     */
    private void configureAndLoadTencent(NativeExpressAD adManager) {
        adManager.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        adManager.loadAD(1);
    }


    /**
     * The width and height parameters shadow the fields and are dp floats; fallback calls from
     * loadTencentAd pass the field values through unchanged.
     */
    private void loadCsjAd(final Activity activity, final ViewGroup group, float adWidth, float adHeight, final int index) {
        if (AdConfig.adCloseEnabled) {
            // The optional clear runs before removeAllViews, so whatever it needs from the group
            // is done while the old views are still attached.
            AdLog.ViewHelper.clear(group);
        }
        // Emptying the group before the request means an old ad disappears even if this request
        // later fails.
        group.removeAllViews();
        // One ad is requested, matching onNativeExpressAdLoad, which uses only element 0.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.csjFeedId).setSupportDeepLink(true).setAdCount(1).setAdLoadType(TTAdLoadType.LOAD)
                //表示请求的模板广告尺寸。
                .setExpressViewAcceptedSize(adWidth, adHeight).build();

        // adNative is created only if csjEnabled was true when the singleton was built;
        // every path into this method checks that flag first.
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(activity, "csj_info_show_error");
                AdErrorReporter.reportCsjError(2, code, message);
                AdLog.logError(TAG, "onError ： code = " + code + " message = " + message, true);
                // Going back to Tencent needs switchNetworkWhenOff and tencentEnabled, the same pair
                // loadInfoFlow checks before substituting Tencent.
                if (index > 0 && AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                    AdLog.log(TAG, "info error, change the other one " + index);
                    // Same budget rule as the Tencent side: index 1 allows one switch to Tencent
                    // with 0, which cannot switch back.
                    loadTencentAd(activity, group, index - 1);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                AdLog.log(TAG, "onNativeExpressAdLoad ： ads = " + ads.size());
                // An empty result returns with the group left empty, since loadCsjAd cleared it
                // before the request.
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                expressAd = ads.get(0);
                // Binding must come before render() because the view reaches the group only from
                // onRenderSuccess, and that listener has to be in place before rendering starts.
                bindCsjAd(expressAd, group, activity);
                expressAd.render();
            }
        });
    }

    /**
     * Attaches the interaction listener, the dislike callback when an activity is available, and,
     * for download-type ads only, a download listener.
     */
    private void bindCsjAd(TTNativeExpressAd ad, final ViewGroup group, final Activity activity) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                MobclickAgent.onEvent(activity, "csj_info_click");
                AdLog.log(TAG, " pangolin onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                MobclickAgent.onEvent(activity, "csj_info_show");
                AdLog.log(TAG, " pangolin onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLog.logError(TAG, " pangolin onRenderFail : code = " + code + " message = " + msg, true);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLog.log(TAG, " pangolin onRenderSuccess");
                // Replaces whatever the group holds with the rendered view and makes the group
                // visible, so an earlier ad from either network is dropped here.
                group.removeAllViews();
                group.addView(view);
                group.setVisibility(View.VISIBLE);
            }
        });
        // setDislikeCallback needs an Activity, so without one the ad is shown with no dislike
        // handling.
        if (activity != null) {
            bindDislikeCallback(ad, activity, group);
        }
        // Ads whose interaction type is not download return here with no download listener
        // attached.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AdLog.log(TAG, " pangolin TTAppDownloadListener onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log(TAG, " pangolin TTAppDownloadListener onDownloadActive");
                // Only the first active-download event changes the flag; later progress events
                // find it already true.
                if (!downloadActive) {
                    downloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log(TAG, " pangolin TTAppDownloadListener onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.logError(TAG, " pangolin TTAppDownloadListener onDownloadFailed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdLog.log(TAG, " pangolin TTAppDownloadListener onDownloadFinished");

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdLog.log(TAG, " pangolin TTAppDownloadListener onInstalled");
            }
        });
    }

    /**
     * Choosing a dislike option empties the group, removing the ad; cancelling or just showing the
     * dislike dialog only logs.
     */
    private void bindDislikeCallback(TTNativeExpressAd ad, Activity activity, final ViewGroup group) {
        // 该广告被用户“不喜欢”的回调
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                AdLog.log(TAG, " pangolin TTAdDislike.DislikeInteractionCallback onSelected");
                // The group is emptied without calling destroy on the ad, so the CSJ ad object
                // stays referenced by expressAd until the next load replaces it.
                group.removeAllViews();
            }

            @Override
            public void onCancel() {
                AdLog.log(TAG, " pangolin TTAdDislike.DislikeInteractionCallback onCancel");
            }

            @Override
            public void onShow() {
                AdLog.log(TAG, " pangolin TTAdDislike.DislikeInteractionCallback onShow");
            }
        });
    }

    /**
     * Default entry with a budget of 1, allowing one fallback to Tencent on error.
     */
    private void loadCsjAdDefault(Activity activity, ViewGroup group, float width, float height) {
        loadCsjAd(activity, group, width, height, 1);
    }

    /**
     * Default entry with a budget of 1, allowing one fallback to CSJ on no-fill.
     */
    private void loadTencentAdDefault(Activity activity, ViewGroup group) {
        loadTencentAd(activity, group, 1);
    }

    /**
     * Uses only the first ad of the list; an empty list adds nothing and leaves the group as it
     * was.
     */
    private void bindTencentAds(final List<NativeExpressADView> adView, final ViewGroup group) {
        if (adView.size() > 0) {

            final NativeExpressADView adData = adView.get(0);
            // The download confirm listener is attached only when tencentDownloadConfirm is exactly 1.
            if (adData != null && AdConfig.tencentDownloadConfirm == 1) {
                AdLog.log(TAG, "TencentInforFlow  second open ", true);
                adData.setDownloadConfirmListener(AdListenerHolder.downloadConfirmListener);
            } else {
                AdLog.log(TAG, "TencentInforFlow  second close ", true);
            }
            // Video ads are not shown at once: preloadVideo is called and the view is added and
            // rendered from onVideoCached; every other pattern type is rendered and added
            // immediately below.
            if (adData.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                adData.setMediaListener(new NativeExpressMediaListener() {
                    @Override
                    public void onVideoInit(NativeExpressADView nativeExpressADView) {
                        AdLog.log(TAG, "onVideoInit ");
                    }

                    @Override
                    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                        AdLog.log(TAG, "onVideoLoading ");
                    }

                    @Override
                    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                    }

                    @Override
                    public void onVideoCached(NativeExpressADView nativeExpressADView) {
                        if (adData != null) {
                            AdLog.log(TAG, "onVideoCached ");
                            // Clearing the group first keeps it to a single ad when a video
                            // finishes caching after another view was added.
                            if (group.getChildCount() > 0) {
                                group.removeAllViews();
                            }
                            group.addView(nativeExpressADView);
                            nativeExpressADView.render();
                        }
                        // Visibility is set even when the view could not be added, so the group
                        // may show its background with no ad.
                        group.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoStart(NativeExpressADView nativeExpressADView) {
                        AdLog.log(TAG, "onVideoStart ");
                    }

                    @Override
                    public void onVideoPause(NativeExpressADView nativeExpressADView) {
                        AdLog.log(TAG, "onVideoPause ");
                    }

                    @Override
                    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                        AdLog.log(TAG, "onVideoComplete ");
                    }

                    @Override
                    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                        AdLog.logError(TAG, "onVideoError: " + adError.getErrorCode() + "  :" + adError.getErrorMsg(), true);
                    }

                    @Override
                    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                        AdLog.log(TAG, "onVideoPageOpen: ");
                    }

                    @Override
                    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                        AdLog.log(TAG, "onVideoPageClose: ");
                    }
                });
                adData.preloadVideo();
            } else {
                // render() is called before the view is attached; the group is then emptied and
                // receives this view as its only child.
                adData.render();
                if (group.getChildCount() > 0) {
                    group.removeAllViews();
                }
                group.addView(adData);
                group.setVisibility(View.VISIBLE);
            }


        }
    }


    /**
     * margin is the dp gap on each side; the background colour and width are set for every
     * showOrder, even ones that load nothing. Values other than 1 to 5 load no ad.
     */
    public void loadInfoFlow(final Activity activity, final ViewGroup group, final int margin) {
        group.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_info_flow));
        computeAdWidth(activity, margin);
        switch (AdConfig.showOrder) {
            case 2: {
                // Order 2 alternates starting with Tencent: a state of 0 or 2 writes 1 and tries
                // Tencent, any other state writes 2 and tries CSJ. From 0 the calls go Tencent,
                // CSJ, Tencent.
                int state = AdConfig.readSetting("INFO");
                if (state == 0 || state == 2) {
                    // The state is written before the load, so the rotation advances even when the
                    // chosen network is disabled and nothing is requested.
                    AdConfig.writeSetting("INFO", 1);
                    if (AdConfig.tencentEnabled) {
                        AdLog.log(TAG, "info on, go on");
                        loadTencentAdDefault(activity, group);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                        AdLog.log(TAG, "info off, change the other one");
                        loadCsjAdDefault(activity, group, adWidth, adHeight);
                    }
                } else {
                    AdConfig.writeSetting("INFO", 2);
                    if (AdConfig.csjEnabled) {
                        AdLog.log(TAG, "info on, go on");
                        loadCsjAdDefault(activity, group, adWidth, adHeight);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                        AdLog.log(TAG, "info off, change the other one");
                        loadTencentAdDefault(activity, group);
                    }
                }

                break;
            }
            // 单腾讯
            case 4:
                if (AdConfig.tencentEnabled) {
                    AdLog.log(TAG, "info on, go on");
                    // Single-network orders pass index 0, so a failure never switches networks,
                    // and nothing loads when that network is disabled.
                    loadTencentAd(activity, group, 0);
                }
                break;
            // 单穿山甲
            case 3:
                if (AdConfig.csjEnabled) {
                    AdLog.log(TAG, "info on, go on");
                    loadCsjAd(activity, group, adWidth, adHeight, 0);
                }
                break;
            // 轮换
            case 5: {
                // Order 5 cycles through three states: 0 or 1 writes 3 and tries CSJ, 3 writes 2
                // and tries CSJ, and anything else writes 1 and tries Tencent. From 0 the calls go
                // CSJ, CSJ, Tencent, then CSJ again, giving two CSJ loads per Tencent load.
                int state = AdConfig.readSetting("INFO");
                if (state == 0 || state == 1) {
                    AdConfig.writeSetting("INFO", 3);
                    if (AdConfig.csjEnabled) {
                        AdLog.log(TAG, "info on, go on");
                        loadCsjAdDefault(activity, group, adWidth, adHeight);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                        AdLog.log(TAG, "info off, change the other one");
                        loadTencentAdDefault(activity, group);
                    }
                } else if (state == 3) {
                    AdConfig.writeSetting("INFO", 2);
                    if (AdConfig.csjEnabled) {
                        AdLog.log(TAG, "info on, go on");
                        loadCsjAdDefault(activity, group, adWidth, adHeight);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                        AdLog.log(TAG, "info off, change the other one");
                        loadTencentAdDefault(activity, group);
                    }
                } else {
                    AdConfig.writeSetting("INFO", 1);
                    if (AdConfig.tencentEnabled) {
                        AdLog.log(TAG, "info on, go on");
                        loadTencentAdDefault(activity, group);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                        AdLog.log(TAG, "info off, change the other one");
                        loadCsjAdDefault(activity, group, adWidth, adHeight);
                    }
                }

                break;
            }
            // 轮换穿山甲,腾讯
            case 1: {
                // Order 1 alternates starting with CSJ: 0 or 1 writes 2 and tries CSJ, other
                // states write 1 and try Tencent. The "INFO" key is shared with orders 2 and 5, so
                // after a change of showOrder the rotation resumes from whatever state the
                // previous order left, for example 3 is treated as "other" here.
                int state = AdConfig.readSetting("INFO");
                if (state == 1 || state == 0) {
                    AdConfig.writeSetting("INFO", 2);
                    if (AdConfig.csjEnabled) {
                        AdLog.log(TAG, "info on, go on");
                        loadCsjAdDefault(activity, group, adWidth, adHeight);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                        AdLog.log(TAG, "info off, change the other one");
                        loadTencentAdDefault(activity, group);
                    }
                } else {
                    AdConfig.writeSetting("INFO", 1);
                    if (AdConfig.tencentEnabled) {
                        AdLog.log(TAG, "info on, go on");
                        loadTencentAdDefault(activity, group);
                    } else if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                        AdLog.log(TAG, "info off, change the other one");
                        loadCsjAdDefault(activity, group, adWidth, adHeight);
                    }
                }
                break;
            }
        }
    }

    /**
     * Takes the screen width in portrait and the screen height otherwise, converts it to dp and
     * subtracts margin on both sides. Example: if toDp returns 360 and margin is 16, adWidth is
     * 360 - 32 = 328.
     */
    private void computeAdWidth(Activity activity, int margin) {
        int screenWidth;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = AdLog.ScreenMetrics.getScreenWidth();
        } else {
            screenWidth = AdLog.ScreenMetrics.getScreenHeight();
        }
        adWidth = AdLog.ScreenMetrics.toDp(screenWidth) - margin * 2;
    }

    /**
     * Holds the single instance; the static field is built when get() first touches this class,
     * not when InfoFlowAdHelper itself loads.
     */
    private static class InstanceHolder {
        static final InfoFlowAdHelper INSTANCE = new InfoFlowAdHelper();

        public static InfoFlowAdHelper get() {
            return INSTANCE;
        }
    }
}
