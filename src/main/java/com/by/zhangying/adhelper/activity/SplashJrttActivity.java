/*
 * Shows one full-screen splash ad from the ad SDK once that SDK has finished starting up, then
 * closes itself. onCreate does one of three things: it loads at once, closes at once when start-up
 * is done but failed, or polls the start-up state on the main thread for about five seconds.
 * loadAd requests the ad with a 5000 ms timeout and puts the returned view in splashContainer. A
 * load error, a missing view, a timeout, a skip, a time-over and a return after onStop each end in
 * finishAd, which closes the activity and passes SplashHelper a loaded flag.
 */
package com.by.zhangying.adhelper.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.config.AdConfig;
import app.ads.config.AdErrorReporter;
import app.ads.csj.TTAdManagerHolder;
import ad.ui.SplashHelper;
import adhelper.permission.AdLog;

import io.reactivex.Flowable;

import com.by.zhangying.adhelper.application.RequestApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import zjz.con.R;

/**
 * 穿山甲开屏广告
 */
public class SplashJrttActivity extends AppCompatActivity {

    public TTAdNative adNative;
    public FrameLayout splashContainer;
    /**
     * Set in onStop and never cleared; the next onResume sees it and closes the splash.
     */
    public boolean stopped;
    /**
     * Polling subscription, kept so the tick handler can stop it once start-up is done.
     */
    public Disposable initDisposable;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLog.StatusBarHelper.setStatusBar(this);
        // A positive background resource from RequestApplication fills the window behind the
        // splash; zero or less leaves it unchanged.
        if (RequestApplication.getBackgroundRes() > 0) {
            getWindow().getDecorView()
                    .setBackgroundResource(RequestApplication.getBackgroundRes());
        }
        // No enter animation; the screen being left fades out.
        overridePendingTransition(0, R.anim.request_fade_out_window);
        setContentView(R.layout.activity_splash_jrtt);

        splashContainer = findViewById(R.id.splash_container);
        // 2：穿山甲平台
        if (AdConfig.isInitOk(2)) {
            loadAd();
        } else {
            AdLog.debug("SplashJrttActivity", "jrtt not init waiting");
            // Once isInitDone(2) is true the outcome is known, and not ok means the splash
            // closes without waiting.
            if (AdConfig.isInitDone(2)) {
                AdLog.debug("SplashJrttActivity", "jrtt not init skip");
                finishAd(false);
            } else {
                // Emits 50 ticks 100 ms apart, starting at once, so checks run at 0, 100, ... 4900
                // ms, about five seconds in all. observeOn moves each tick and the completion onto
                // the main thread, where the activity and view calls are made.
                initDisposable = Flowable.intervalRange(0L, 50L, 0L, 100L, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (AdConfig.isInitDone(2)) {
                                    AdLog.debug("SplashJrttActivity", "jrtt init end");
                                    // Disposing here stops further ticks and the completion
                                    // callback, so this path runs loadAd or finishAd only once.
                                    initDisposable.dispose();
                                    if (AdConfig.isInitOk(2)) {
                                        AdLog.debug("SplashJrttActivity", "jrtt init success skip");
                                        loadAd();
                                    } else {
                                        AdLog.debug("SplashJrttActivity", "jrtt init error skip");
                                        finishAd(false);
                                    }
                                }
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                // Runs only if start-up never reported done during the 50 ticks.
                                // It checks once more, so a start-up that finishes after the last
                                // tick still loads.
                                AdLog.debug("SplashJrttActivity", "jrtt init timeout");
                                if (AdConfig.isInitDone(2)) {
                                    if (AdConfig.isInitOk(2)) {
                                        AdLog.debug("SplashJrttActivity", "jrtt init success skip");
                                        loadAd();
                                    } else {
                                        AdLog.debug("SplashJrttActivity", "jrtt init error skip");
                                        finishAd(false);
                                    }
                                } else {
                                    AdLog.debug("SplashJrttActivity", "jrtt not init timeout skip");
                                    finishAd(false);
                                }
                            }
                        })
                        .subscribe();
            }
        }
    }

    @Override
    public void onResume() {
        // The first resume sees stopped as false. A resume after this screen was stopped closes
        // the splash with loaded true.
        if (stopped) {
            finishAd(true);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    public final void loadAd() {
        // 创建广告对象adNative
        adNative = TTAdManagerHolder.getAdManager()
                .createAdNative(this);
        // Express size is given in dp and image size in px, both for the whole screen; the dp
        // height is derived from the px height.
        float expressWidth = AdLog.ScreenMetrics.getScreenWidthDp();
        int supportWidth = AdLog.ScreenMetrics.getScreenWidthPx();
        int supportHeight = AdLog.ScreenMetrics.getScreenHeightPx();
        float expressHeight = AdLog.ScreenMetrics.getScreenHeightDp(supportHeight);
        splashContainer.setVisibility(View.VISIBLE);
        // 创建开屏请求对象
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.csjSplashId)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(supportWidth, supportHeight)
                .setSupportDeepLink(true)
                .build();

        // 发起开屏广告请求
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, final String s) {
                // On a load failure it records an analytics event, reports the code and message,
                // and closes with loaded false.
                MobclickAgent.onEvent(SplashJrttActivity.this, "csj_open_show_error");
                AdErrorReporter.reportCsjError(1, code, s);
                AdLog.warn("SplashJrttActivity", "JRTT onError code: " + code + " s : " + s);
                finishAd(false);
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd splashAd) {
                AdLog.warn("SplashJrttActivity", "JRTT onSplashAdLoad ");
                //显示开屏广告
                if (splashAd != null) {
                    // 获取SplashView
                    final View view = splashAd.getSplashView();
                    // A null view or a finishing activity closes the splash, but the listeners
                    // below are still attached.
                    if (view != null && !isFinishing()) {
                        splashContainer.removeAllViews();
                        splashContainer.addView(view);
                    } else {
                        finishAd(false);
                    }
                    splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AdLog.warn("SplashJrttActivity", "JRTT onAdClicked ");
                            MobclickAgent.onEvent(SplashJrttActivity.this, "csj_open_click");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AdLog.warn("SplashJrttActivity", "JRTT onAdShow ");
                            MobclickAgent.onEvent(SplashJrttActivity.this, "csj_open_show");
                        }

                        // Skipping the ad and letting it run out both close the splash with loaded
                        // true.
                        @Override
                        public void onAdSkip() {
                            AdLog.warn("SplashJrttActivity", "JRTT onAdSkip ");
                            finishAd(true);
                        }

                        @Override
                        public void onAdTimeOver() {
                            AdLog.warn("SplashJrttActivity", "JRTT onAdTimeOver ");
                            finishAd(true);
                        }
                    });
                    // The download listener is attached only for download-type ads and only logs;
                    // the loading flag limits active progress to one log line.
                    if (splashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        splashAd.setDownloadListener(new TTAppDownloadListener() {
                            boolean loading = false;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!loading) {
                                    loading = true;
                                    AdLog.warn("SplashJrttActivity", "JRTT onDownloadActive loading");
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                AdLog.warn("SplashJrttActivity", "JRTT onDownloadPaused ");
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                AdLog.warn("SplashJrttActivity", "JRTT onDownloadFailed");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                AdLog.warn("SplashJrttActivity", "JRTT onDownloadFinished");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                AdLog.warn("SplashJrttActivity", "JRTT onInstalled ");
                            }
                        });
                    }
                } else {
                    finishAd(false);
                }

            }

            @Override
            public void onTimeout() {
                // SDK load timeout, set by the 5000 ms argument below; closes with loaded false.
                AdLog.info("SplashJrttActivity", "JRTT onTimeout ", true);
                finishAd(false);
            }
        }, 5000);
    }

    /**
     * finish() runs first, then overridePendingTransition so the fade-out applies to this close,
     * and then SplashHelper gets the loaded flag. Failure paths pass false; a skip, a time-over or
     * a return after onStop pass true.
     */
    public final void finishAd(boolean loaded) {
        finish();
        overridePendingTransition(0, R.anim.request_fade_out_window);
        SplashHelper.getInstance()
                .dismissImmediately(loaded);
    }
}
