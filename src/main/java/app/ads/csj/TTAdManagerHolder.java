/*
 * Starts the TTAdSdk ad SDK once and records its outcome in AdConfig's init bit masks, then starts
 * dependent features according to allowedFlags. initSdk marks itself initialized as soon as
 * TTAdSdk.init is called, before either callback runs, so getAdManager stops throwing from then on
 * even if init later fails. Both callbacks mark bit 2 as done, but only success marks it as ok.
 * Both callbacks also handle bits 4 and 8 the same way.
 */
package app.ads.csj;

import android.content.Context;

import app.ads.config.AdConfig;
import app.draw.DrawSdkManager;
import adhelper.permission.AdLog;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * 保存穿山甲SDK的初始化状态，并提供TTAdManager实例
 */
public class TTAdManagerHolder {

    /**
     * Set right after TTAdSdk.init is called, whatever the outcome, so repeated initSdk calls do
     * nothing.
     */
    public static boolean initialized = false;

    public static void initSdk(Context context) {
        if (!initialized) {
            // 穿山甲SDK初始化
            TTAdSdk.init(context, buildAdConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    AdLog.logInfo("TTAdManagerHolder", "jrtt init success " + (AdConfig.isDebug() ? AdConfig.deepLinkScheme : ""), true);
                    AdConfig.addInitOkFlags(2);
                    AdConfig.addInitDoneFlags(2);
                    // The draw video manager starts when bit 4 is allowed, on success and on
                    // failure alike.
                    if (AdConfig.isFeatureOn(4)) {
                        DrawSdkManager.getInstance().init(context);
                        AdLog.logInfo("TTAdManagerHolder", "jrtt-video init", true);
                    }
                    if (AdConfig.isFeatureOn(8)) {
                        // Bit 8 is switched off and marked done but not ok; because 8 is in the
                        // refresh list, disableFlags(8) also recomputes the mirrored booleans.
                        AdConfig.disableFlags(8);
                        AdConfig.removeInitOkFlags(8);
                        AdConfig.addInitDoneFlags(8);
                        AdLog.logInfo("TTAdManagerHolder", "jrtt-novel init", true);
                    }
                    AdLog.logInfo("TTAdManagerHolder", "jrtt init success", true);
                }

                @Override
                public void fail(int code, String message) {
                    AdLog.logError("TTAdManagerHolder", "jrtt init fail " + code + " " + message, true);
                    // Failure clears the ok bit but still marks the init done, so isInitDone(2)
                    // becomes true either way.
                    AdConfig.removeInitOkFlags(2);
                    AdConfig.addInitDoneFlags(2);
                    if (AdConfig.isFeatureOn(4)) {
                        DrawSdkManager.getInstance().init(context);
                        AdLog.logInfo("TTAdManagerHolder", "jrtt-video init", true);
                    }
                    if (AdConfig.isFeatureOn(8)) {
                        AdConfig.disableFlags(8);
                        AdConfig.removeInitOkFlags(8);
                        AdConfig.addInitDoneFlags(8);
                        AdLog.logInfo("TTAdManagerHolder", "jrtt-novel init", true);
                    }
                }
            });
            initialized = true;
        }
    }

    //获取TTAdManager实例
    public static TTAdManager getAdManager() {
        // Throws only if initSdk was never called; it does not wait for init to succeed.
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Only delegates to initSdk, so every call after the first does nothing.
     */
    public static void ensureInit(Context context) {
        initSdk(context);
    }

    public static TTAdConfig buildAdConfig(Context context) {
        // csjAppId is read when the config is built, so it must be set before initSdk; its default
        // is "0".
        String appId = AdConfig.csjAppId;
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        return builder
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }
                })
                .appId(appId)
                .useTextureView(true)           //使用TextureView控件播放视频
                .allowShowNotify(true)          //是否允许sdk展示通知栏提示
                .debug(AdConfig.isDebug())          //是否开启调试日志
                .supportMultiProcess(false)     //是否支持多进程
                .needClearTaskReset()
                .build();
    }
}
