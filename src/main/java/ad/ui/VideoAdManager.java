package ad.ui;

import android.app.Activity;

import app.ads.config.AdConfig;
import app.ads.config.AdErrorReporter;
import app.ads.csj.TTAdManagerHolder;
import adhelper.permission.AdLog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Reward video before a photo is saved or shared: CSJ (JRTT_VIDEO_ID) or Tencent
 * (Tencent_VIDEO_ID), chosen by showOrder and the "VIDEO" setting as the other helpers choose, with
 * one fallback to the other network. The callback's onFinish runs once the video has closed, or
 * when no video could be shown, so the save always goes on.
 */
public class VideoAdManager {
    private static final String TAG = "VideoAdManager";

    /** Video events; every method has a default, so a caller implements only what it needs. */
    public interface VideoAdListener {
        default void onAdShow() {
        }

        default void onVideoComplete() {
        }

        default void onAdClose() {
        }
    }

    public interface VideoAdCallback extends VideoAdListener {
        void onFinish();
    }

    private static class InstanceHolder {
        static final VideoAdManager INSTANCE = new VideoAdManager();
    }

    public static VideoAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void showVideo(Activity activity, VideoAdCallback callback) {
        Boolean csjFirst = startsWithCsj("VIDEO");
        if (csjFirst == null) {
            finish(callback);
            return;
        }
        load(activity, callback, csjFirst, retries());
    }

    /**
     * The network rotation of the ads that keep their turn in the setting {@code key}, as for the
     * splash: style 1 starts with CSJ and 2 with Tencent, then they alternate; 3 is CSJ only, 4
     * Tencent only; 5 cycles CSJ, CSJ, Tencent. True when CSJ goes first, null when ads are off.
     */
    static Boolean startsWithCsj(String key) {
        int state = AdConfig.readSetting(key);
        switch (AdConfig.showOrder) {
            case 1:
                AdConfig.writeSetting(key, state != 2 ? 2 : 1);
                return state != 2;
            case 2:
                AdConfig.writeSetting(key, state == 1 ? 2 : 1);
                return state == 1;
            case 3:
            case 4:
                return AdConfig.showOrder == 3;
            case 5:
                AdConfig.writeSetting(key, state == 3 ? 2 : state == 2 ? 1 : 3);
                return state != 2;
            default:
                return null;
        }
    }

    /** Styles 3 and 4 use one network only, so a failed load does not try the other. */
    static int retries() {
        return AdConfig.showOrder == 3 || AdConfig.showOrder == 4 ? 0 : 1;
    }

    private void load(Activity activity, VideoAdCallback callback, boolean csj, int retries) {
        if (csj ? AdConfig.csjEnabled : AdConfig.tencentEnabled) {
            if (csj) {
                loadCsjVideo(activity, callback, retries);
            } else {
                loadTencentVideo(activity, callback, retries);
            }
        } else if (retries > 0) {
            load(activity, callback, !csj, 0);
        } else {
            finish(callback);
        }
    }

    private void onLoadError(Activity activity, VideoAdCallback callback, boolean csj, int retries) {
        if (retries > 0) {
            AdLog.log(TAG, "video error, change the other one");
            load(activity, callback, !csj, retries - 1);
        } else {
            finish(callback);
        }
    }

    private void loadCsjVideo(Activity activity, VideoAdCallback callback, int retries) {
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.csjRewardId).setSupportDeepLink(true)
                .setAdCount(1).setAdLoadType(TTAdLoadType.LOAD).build();
        TTAdManagerHolder.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdErrorReporter.reportCsjError(4, code, message);
                AdLog.logError(TAG, "csj video error " + code + " " + message, true);
                onLoadError(activity, callback, true, retries);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (callback != null) callback.onAdShow();
                    }

                    @Override
                    public void onAdClose() {
                        if (callback != null) callback.onAdClose();
                        finish(callback);
                    }

                    @Override
                    public void onVideoComplete() {
                        if (callback != null) callback.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        AdLog.logError(TAG, "csj video play error", true);
                    }
                });
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    private void loadTencentVideo(Activity activity, VideoAdCallback callback, int retries) {
        final RewardVideoAD[] holder = new RewardVideoAD[1];
        holder[0] = new RewardVideoAD(activity, AdConfig.tencentRewardId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                holder[0].showAD(activity);
            }

            @Override
            public void onADShow() {
                if (callback != null) callback.onAdShow();
            }

            @Override
            public void onVideoComplete() {
                if (callback != null) callback.onVideoComplete();
            }

            @Override
            public void onADClose() {
                if (callback != null) callback.onAdClose();
                finish(callback);
            }

            @Override
            public void onError(AdError error) {
                AdErrorReporter.reportTencentError(4, error);
                AdLog.logError(TAG, "tencent video error " + error.getErrorCode() + " " + error.getErrorMsg(), true);
                onLoadError(activity, callback, false, retries);
            }
        });
        holder[0].loadAD();
    }

    private void finish(VideoAdCallback callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
