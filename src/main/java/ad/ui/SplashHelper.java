/*
 * Picks a splash ad network, shows its ad and closes the splash screen through one shared exit
 * point. A single shared instance holds the current activity, callback, start time and SDK
 * handles. showSplashWithCallback and showSplashByConfig read AdConfig.showOrder and a persisted
 * COOPEN value to choose a network. The TTAdNative path runs through showSplash and
 * loadJrttSplash, and the SplashAD path through showTencentSplash; each shows in a container or
 * starts a splash activity. The ending paths shown here all go through dismissAfterDelay and
 * finishWithCallback, where the static canShowSplash flag lets only the first ending after each
 * re-arm run the callback and finish the activity.
 */
package ad.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import app.ads.AdManager.AdCloseListener;
import app.ads.config.AdConfig;
import app.ads.config.AdErrorReporter;
import app.ads.csj.AdListenerHolder;
import app.ads.csj.TTAdManagerHolder;
import adhelper.permission.AdLog;
import adhelper.permission.AdLog.ScreenUtil;
import adhelper.permission.ThreadUtils;

import com.by.zhangying.adhelper.activity.SplashJrttActivity;
import com.by.zhangying.adhelper.activity.SplashTencentActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements SplashADListener so that the same instance receives the SplashAD callbacks; onNoAD,
 * onADDismissed and onADLoaded below feed into the shared closing logic and the shared splashAd
 * field.
 */
public class SplashHelper implements SplashADListener{
    /**
     * Replaced with a new native loader on every loadJrttSplash call, bound to the activity passed
     * to that call.
     */
    public TTAdNative adNative;
    /**为 true 时下一次结束开屏会执行回调并关闭页面*/
    public static AtomicBoolean canShowSplash = new AtomicBoolean(true);
    /**
     * The activity that finishWithCallback finishes. Only showSplashWithCallback assigns it, and
     * only with a non-null argument, so it can still point at an activity from an earlier call.
     */
    public Activity activity;
    public long startStamp;//开始显示
    public static long minDisplayTime = 1500;//最小显示时间
    /**
     * Fallback listener used whenever a closing call gets no callback of its own. It is only ever
     * overwritten by non-null values, so a null argument keeps the previous listener.
     */
    public AdCloseListener callback;
    /**
     * Holds the init-polling subscription from showSplash so that a tick can dispose its own
     * stream once a decision is made.
     */
    public Disposable disposable;
    /**
     * The latest SplashAD made by fetchTencentSplash; onADLoaded reads it to attach the
     * download-confirm listener.
     */
    public SplashAD splashAd;

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call, and class initialization makes that creation happen once.
     */
    public static class SingletonHolder {
        public static final SplashHelper instance = new SplashHelper();
        public static SplashHelper get() {
            return instance;
        }
    }

    public SplashHelper() {
    }

    public static SplashHelper getInstance(){
        return SingletonHolder.get();
    }

    /**
     * Re-arms the close gate without touching startStamp, so the next ending runs the callback
     * again but the timing state stays as it was.
     */
    public void allowShow(){
        canShowSplash.set(true);
    }

    /**
     * Arms the minimum-display timer. Trace: startStamp 0 at time 1000 becomes 1000. A second call
     * at 2000 (1000 ms later) keeps 1000, so the wait still counts from the first show. A call at
     * 3000 (2000 ms later, over 1500) sets it back to 0, which makes the next close skip the wait.
     */
    public void refreshStartStamp(){
        if(startStamp <= 0){
            startStamp = System.currentTimeMillis();
        }else {
            if(System.currentTimeMillis() - startStamp > minDisplayTime){
                startStamp = 0;
            }
        }
        canShowSplash.set(true);
        AdLog.d("CoopenHelper", "checkSetStarStamp() mStartStamp " + startStamp);
    }

    /**
     * Ending that still honours whatever is left of the minimum display time; used for load
     * failures, timeouts and a disabled network.
     */
    public void closeSplash(){
        dismiss(false);
    }

    public void resetStartStamp() {
       startStamp = 0;
    }

    /**
     * force true finishes at once through finishWithCallback; false goes through the background
     * wait first. Both use the stored callback.
     */
    public void dismiss(boolean force) {
        dismissAfterDelay(callback, force);
    }

    /**
     * This method and dismissImmediately below both take the waiting path with the stored
     * callback, so the remaining display time and the feature-4 wait still apply.
     */
    public void dismissNow() {
        dismissAfterDelay(callback, false);
    }

    public void dismissImmediately(boolean now){
        dismissAfterDelay(callback, false);
    }

    /**
     * A null argument falls back to the stored callback, so callers can pass their own, possibly
     * null, parameter straight through.
     */
    public void dismissWith(AdCloseListener callback) {
        dismissAfterDelay(callback == null ? this.callback : callback, false);
    }

    /**
     * Central close routine. With now false it waits in a background task, then calls
     * finishWithCallback from onPostExecute. The wait covers the rest of the minimum display time
     * plus, if needed, feature 4 becoming ready.
     */
    public void dismissAfterDelay(AdCloseListener callback, boolean now) {
        if (now) {
            finishWithCallback(callback);
        } else {
            // Remaining display time. Example: startStamp 10000 and now 10400 give 1500 - 400 =
            // 1100 ms to sleep. At now 12000 it gives -500, so there is no sleep. startStamp 0
            // gives 0.
            final long delay = startStamp > 0 ? minDisplayTime - (System.currentTimeMillis() - startStamp) : 0L;

            ThreadUtils.execute(new ThreadUtils.BackgroundTask<Void>() {
                @Override
                public Void doInBackground() {
                    // The upper bound rules out a startStamp later than the current clock: then
                    // the elapsed time is negative and delay exceeds 1500, and no sleep happens.
                    if(delay > 0 && delay <= minDisplayTime){
                        AdLog.d("CoopenHelper", "callback await: " + delay);
                        try {
                            TimeUnit.MILLISECONDS.sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // 类型 4 已开启但尚未就绪时，轮询等待其结束
                    if(AdConfig.isFeatureOn(4) && !AdConfig.isInitOk(4)){
                        AdLog.d("CoopenHelper", "callback await jrtt-video");
                        // i runs from 0 to 40, so at most 41 sleeps of 50 ms, about 2050 ms. The
                        // loop leaves early once index 4 reports init ok or the feature is
                        // switched off.
                        for (int i = 0; i <= 40; i++) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if(AdConfig.isInitOk(4) || AdConfig.isFeatureOff(4)){
                                break;
                            }
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void result) {
                    // Runs after doInBackground returns, so the callback and the activity finish
                    // come only after both waits.
                    finishWithCallback(callback);
                }
            });
        }
    }

    /**
     * Calls the passed callback if there is one, otherwise the stored one, then finishes the
     * stored activity unless it is already finishing. Both happen only when the gate was open.
     */
    public final void finishWithCallback(AdCloseListener callback){
        // The atomic read-and-clear lets only one of several racing endings, such as an SDK error
        // and a skip, run the callback; the rest fall straight to the reset.
        if (canShowSplash.getAndSet(false)) {
            if(callback != null){
                callback.onClose();
            }else {
                if (this.callback != null) {
                    this.callback.onClose();
                }
            }
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Runs even when the gate was already closed, so the next refreshStartStamp always starts
        // a fresh stamp instead of measuring from a stale one.
        resetStartStamp();
    }

    /**
     * 给其他使用 ad 的地方调用的接口
     */
    public void showSplashWithCallback(Activity activity, ViewGroup container, AdCloseListener callback){
        // Stamps the start before any branch can close, so an immediate closeSplash below still
        // waits out the minimum display time.
        refreshStartStamp();

        // Only non-null arguments replace the stored callback and activity, so a later call can
        // omit either and reuse the earlier one.
        if(callback != null){
            this.callback = callback;
        }
        if(activity != null) {
            this.activity = activity;
        }

        // showOrder picks the rotation. 1 and 2 alternate the two networks, starting from opposite
        // sides. 3 and 4 use one network only. 5 cycles jrtt, jrtt, tencent.
        switch (AdConfig.showOrder){
            case 1:
                // A stored 0 (never set) or 1 shows jrtt first and stores 2; a stored 2 shows
                // tencent and stores 1. Calls therefore alternate jrtt, tencent, jrtt and so on.
                int coopen = AdConfig.readSetting("COOPEN");
                if(coopen == 0 || coopen == 1){
                    // The setting is written before the network is tried, so the rotation moves on
                    // even when this turn falls back to the other network or closes.
                    AdConfig.writeSetting("COOPEN", 2);
                    if(AdConfig.csjEnabled){
                        AdLog.i("CoopenHelper", "open on, go on");
                        showSplash(activity, container);
                    }else {
                        // Falling back to the other network needs switchNetworkWhenOff as well as that
                        // network's own switch. Otherwise the splash closes through the waiting
                        // path.
                        if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                            AdLog.i("CoopenHelper", "open off, change the other one");
                            showTencentSplash(activity, container);
                        } else {
                            closeSplash();
                        }
                    }
                }else {
                    AdConfig.writeSetting("COOPEN", 1);
                    if(AdConfig.tencentEnabled){
                        AdLog.i("CoopenHelper", "open on, go on");
                        showTencentSplash(activity, container);
                    }else {
                        if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                            AdLog.i("CoopenHelper", "open off, change the other one");
                            showSplash(activity, container);
                        } else {
                            closeSplash();
                        }
                    }
                }
                break;
            case 2:
                // Mirror of case 1: 0 or 2 shows tencent and stores 1, and any other value shows
                // jrtt and stores 2, so a fresh install starts with tencent.
                coopen = AdConfig.readSetting("COOPEN");
                if(coopen == 0 || coopen == 2){
                    AdConfig.writeSetting("COOPEN", 1);
                    if(AdConfig.tencentEnabled){
                        AdLog.i("CoopenHelper", "open on, go on");
                        showTencentSplash(activity, container);
                    }else {
                        if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                            AdLog.i("CoopenHelper", "open off, change the other one");
                            showSplash(activity, container);
                        } else {
                            closeSplash();
                        }
                    }

                }else {
                    AdConfig.writeSetting("COOPEN", 2);
                    if(AdConfig.csjEnabled){
                        AdLog.i("CoopenHelper", "open on, go on");
                        showSplash(activity, container);
                    }else {
                        if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                            AdLog.i("CoopenHelper", "open off, change the other one");
                            showTencentSplash(activity, container);
                        } else {
                            closeSplash();
                        }
                    }
                }
                break;
            case 3:
                if(AdConfig.csjEnabled){
                    AdLog.i("CoopenHelper", "open on, go on");
                    showSplash(activity, container);
                }else {
                    closeSplash();
                }
                break;
            case 4:
                if(AdConfig.tencentEnabled){
                    AdLog.i("CoopenHelper", "open on, go on");
                    showTencentSplash(activity, container);
                }else {
                    closeSplash();
                }
                break;
            case 5:
                // Stored value trace: 0 or 1 shows jrtt and stores 3, 3 shows jrtt and stores 2,
                // and 2 or anything else shows tencent and stores 1. From a fresh 0 the stored
                // values go 3, 2, 1, 3 and so on.
                int coopen1 = AdConfig.readSetting("COOPEN");
                if(coopen1 == 0 || coopen1 == 1){
                    AdConfig.writeSetting("COOPEN", 3);
                    if(AdConfig.csjEnabled){
                        AdLog.i("CoopenHelper", "open on, go on");
                        showSplash(activity, container);
                    }else {
                        if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                            AdLog.i("CoopenHelper", "open off, change the other one");
                            showTencentSplash(activity, container);
                        } else {
                           closeSplash();
                        }
                    }
                }else {
                    if (coopen1 == 3) {
                        AdConfig.writeSetting("COOPEN", 2);
                        if (AdConfig.csjEnabled) {
                            AdLog.i("CoopenHelper", "open on, go on");
                            showSplash(activity, container);
                        } else {
                            if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                                AdLog.i("CoopenHelper", "open off, change the other one");
                                showTencentSplash(activity, container);
                            } else {
                                closeSplash();
                            }
                        }
                    } else {
                        AdConfig.writeSetting("COOPEN", 1);
                        if (AdConfig.tencentEnabled) {
                            AdLog.i("CoopenHelper", "open on, go on");
                            showTencentSplash(activity, container);
                        } else {
                            if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                                AdLog.i("CoopenHelper", "open off, change the other one");
                                showSplash(activity, container);
                            } else {
                                closeSplash();
                            }
                        }
                    }
                }
                break;
            // Unknown showOrder shows no ad and closes, still honouring the minimum display time.
            default:
                // Here callback is the method parameter; if it is null, dismissWith falls back to
                // the stored listener.
                dismissWith(callback);
                break;
        }
    }

    //按配置轮流启动对应的开屏页面
    public void showSplashByConfig(Activity activity, AdCloseListener callback){
        // Uses the same showOrder rules and the same COOPEN setting as showSplashWithCallback, so
        // mixing the two methods continues one shared rotation. It starts a splash activity
        // instead of showing in a container. It does not store the activity, and it calls
        // startActivity on it directly, so activity must not be null.
        refreshStartStamp();

        if(callback != null){
            this.callback = callback;
        }

        switch (AdConfig.showOrder){
            case 1:
                int coopen = AdConfig.readSetting("COOPEN");
                if(coopen == 0 || coopen == 1){
                    AdConfig.writeSetting("COOPEN", 2);
                    if(AdConfig.csjEnabled){
                        AdLog.i("CoopenHelper", "open on, go on");
                        // The started activity takes over showing the ad; this method returns
                        // after the intent is sent.
                        activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                    }else {
                        if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                            AdLog.i("CoopenHelper", "open off, change the other one");
                            activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                        } else {
                            // With no network available the splash closes through dismissWith,
                            // still waiting out the minimum display time; it finishes the stored
                            // activity, not the one passed here.
                            dismissWith(callback);
                        }
                    }
                }else {
                    AdConfig.writeSetting("COOPEN", 1);
                    if(AdConfig.tencentEnabled){
                        AdLog.i("CoopenHelper", "open on, go on");
                        activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                    }else {
                        if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                            AdLog.i("CoopenHelper", "open off, change the other one");
                            activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                        } else {
                            dismissWith(callback);
                        }
                    }
                }
                break;
            case 2:
                coopen = AdConfig.readSetting("COOPEN");
                if(coopen == 0 || coopen == 2){
                    AdConfig.writeSetting("COOPEN", 1);
                    if(AdConfig.tencentEnabled){
                        AdLog.i("CoopenHelper", "open on, go on");
                        activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                    }else {
                        if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                            AdLog.i("CoopenHelper", "open off, change the other one");
                            activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                        } else {
                            dismissWith(callback);
                        }
                    }
                }else {
                    AdConfig.writeSetting("COOPEN", 2);
                    if(AdConfig.csjEnabled){
                        AdLog.i("CoopenHelper", "open on, go on");
                        activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                    }else {
                        if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                            AdLog.i("CoopenHelper", "open off, change the other one");
                            activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                        } else {
                            dismissWith(callback);
                        }
                    }
                }
                break;
            case 3:
                if(AdConfig.csjEnabled){
                    AdLog.i("CoopenHelper", "open on, go on");
                    activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                }else {
                    dismissWith(callback);
                }
                break;
            case 4:
                if(AdConfig.tencentEnabled){
                    AdLog.i("CoopenHelper", "open on, go on");
                    activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                }else {
                    dismissWith(callback);
                }
                break;
            case 5:
                int coopen1 = AdConfig.readSetting("COOPEN");
                if(coopen1 == 0 || coopen1 == 1){
                    AdConfig.writeSetting("COOPEN", 3);
                    if(AdConfig.csjEnabled){
                        AdLog.i("CoopenHelper", "open on, go on");
                        activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                    }else {
                        if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                            AdLog.i("CoopenHelper", "open off, change the other one");
                            activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                        } else {
                            dismissWith(callback);
                        }
                    }
                }else {
                    if (coopen1 == 3) {
                        AdConfig.writeSetting("COOPEN", 2);
                        if (AdConfig.csjEnabled) {
                            AdLog.i("CoopenHelper", "open on, go on");
                            activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                        } else {
                            if (AdConfig.switchNetworkWhenOff && AdConfig.tencentEnabled) {
                                AdLog.i("CoopenHelper", "open off, change the other one");
                                activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                            } else {
                                dismissWith(callback);
                            }
                        }
                    } else {
                        AdConfig.writeSetting("COOPEN", 1);
                        if (AdConfig.tencentEnabled) {
                            AdLog.i("CoopenHelper", "open on, go on");
                            activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                        } else {
                            if (AdConfig.switchNetworkWhenOff && AdConfig.csjEnabled) {
                                AdLog.i("CoopenHelper", "open off, change the other one");
                                activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                            } else {
                                dismissWith(callback);
                            }
                        }
                    }
                }
                break;
            default:
                dismissWith(callback);
                break;
        }
    }

    //------------ jrtt

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showSplash(Activity activity, ViewGroup container) {
        // Index 2 is checked twice. If init is ok, load at once. If not ok but already done,
        // close without polling. Otherwise poll.
        if(AdConfig.isInitOk(2)) {
            loadJrttSplash(activity, container);
        }else {
            AdLog.d("CoopenHelper", "jrtt not init waiting");
            if(AdConfig.isInitDone(2)){
                AdLog.d("CoopenHelper", "jrtt not init skip");
                dismissImmediately(false);
                return;
            }
            // 每 100ms 检查一次初始化状态，最多 50 次
            disposable = Flowable.intervalRange(0L, 50L, 0L, 100L, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Each tick waits for init-done 2. Then, only if init-ok 2 is also
                            // true, it loads; otherwise it closes.
                            if(AdConfig.isInitDone(2)) {
                                AdLog.d("CoopenHelper", "jrtt init end");
                                // Disposing stops the remaining ticks and also stops doOnComplete
                                // from running, so loading or closing happens only once per wait.
                                disposable.dispose();
                                if(AdConfig.isInitOk(2)) {
                                    loadJrttSplash(activity, container);
                                }else {
                                    AdLog.d("CoopenHelper", "jrtt not init skip");
                                    dismissImmediately(false);
                                }
                            }
                        }
                    })
                    .doOnComplete(new Action() {
                        // Runs when polling ends without an earlier dispose. It makes the same
                        // decision once more and closes if init-done 2 never became true.
                        @Override
                        public void run() throws Exception {
                            AdLog.d("CoopenHelper", "jrtt init timeout");
                            if(AdConfig.isInitDone(2)) {
                                AdLog.d("CoopenHelper", "jrtt init end");
                                if(AdConfig.isInitOk(2)) {
                                    loadJrttSplash(activity, container);
                                }else {
                                    AdLog.d("CoopenHelper", "jrtt not init skip");
                                    dismissImmediately(false);
                                }
                            }else {
                                AdLog.d("CoopenHelper", "jrtt not init timeout skip");
                                dismissImmediately(false);
                            }
                        }
                    })
                    .subscribe();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void loadJrttSplash(Activity activity, ViewGroup container) {
        // A new loader is made for each load, tied to the activity passed here.
        adNative = TTAdManagerHolder.getAdManager().createAdNative(activity);
        final float expressViewWidth = ScreenUtil.expressWidth();
        final int imgWidth = ScreenUtil.imageWidth();
        final int imgHeight = ScreenUtil.imageHeight();
        // The express height is derived from the image height, so the two accepted sizes stay in
        // proportion.
        final float expressViewHeight = ScreenUtil.expressHeight(imgHeight);

        // Requests a single ad with deep links allowed, giving both an express size and an image
        // size for the network to pick from.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.csjSplashId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imgWidth, imgHeight)
                .build();

        //load ad
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Records the failure in analytics and the error reporter before closing, so the
                // error code and message are kept even though the screen just moves on.
                MobclickAgent.onEvent(activity, "csj_open_show_error");
                AdErrorReporter.reportCsjError(1, code, message);
                AdLog.e("CoopenHelper","JRTT onError code: " + code + " s : " + message, true);
                closeSplash();
            }

            @Override
            public void onTimeout() {
                AdLog.e("CoopenHelper","JRTT onTimeout ", true);
                closeSplash();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                AdLog.i("CoopenHelper","JRTT onSplashAdLoad ");
                // A successful callback with no ad is treated like a failure and closes the
                // splash.
                if (ttSplashAd == null) {
                    closeSplash();
                    return;
                }
                //获取SplashView
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                View splashView = ttSplashAd.getSplashView();
                // When there is no view or the activity is finishing, the splash closes. The
                // interaction listener below is still attached either way.
                if (splashView != null && !activity.isFinishing()) {
                    container.addView(splashView);
                } else {
                    closeSplash();
                }
                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        MobclickAgent.onEvent(activity,"csj_open_click");
                        AdLog.i("CoopenHelper","JRTT onAdClicked ");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        MobclickAgent.onEvent(activity,"csj_open_show");
                        AdLog.i("CoopenHelper","JRTT onAdShow ");
                    }

                    @Override
                    public void onAdSkip() {
                        AdLog.i("CoopenHelper","JRTT onAdSkip ");
                        // Skip and countdown end both force the close, so the callback runs at
                        // once without the minimum display wait.
                        dismiss(true);
                    }

                    @Override
                    public void onAdTimeOver() {
                        AdLog.i("CoopenHelper","JRTT onAdTimeOver ");
                        dismiss(true);
                    }
                });
                // The download listener is attached only for ads whose click starts an app
                // download; other interaction types get no download callbacks.
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag so that download progress is logged only on the first
                        // active event and not on every progress update.
                        public boolean hasShow = false;
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                AdLog.i("CoopenHelper","JRTT onDownloadActive loading");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            AdLog.i("CoopenHelper","JRTT onDownloadPaused ");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            AdLog.e("CoopenHelper","JRTT onDownloadFailed", true);
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            AdLog.i("CoopenHelper","JRTT onDownloadFinished");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            AdLog.i("CoopenHelper","JRTT onInstalled ");
                        }
                    });
                }
            }
        }, 3000);
    }

    //-------------tencent
    public void showTencentSplash(Activity activity, ViewGroup container){
        // Passes this object as the listener, so the SplashAD callbacks below handle the result;
        // 3000 is the fetch delay given to SplashAD.
        fetchTencentSplash(activity, container, AdConfig.tencentSplashId, this, 3000);
    }

    public final void fetchTencentSplash(Activity activity, ViewGroup container, String posId, SplashADListener listener, int fetchDelay) {
        // Each call replaces splashAd with a new ad object; fetchAndShowIn both loads the ad and
        // shows it in the container.
        splashAd = new SplashAD(activity, posId, listener, fetchDelay);
        splashAd.fetchAndShowIn(container);
    }

    @Override
    public void onADDismissed() {
        AdLog.i("CoopenHelper","SplashADDismissed");
        // Dismissal after the ad forces an immediate close, matching the jrtt skip and
        // countdown-end handling.
        dismiss(true);
    }

    @Override
    public void onNoAD(AdError adError) {
        // Records the failure in analytics and the error reporter, then closes through the waiting
        // path so the splash still meets the minimum display time.
        MobclickAgent.onEvent(activity, "tx_open_show_error");
        AdErrorReporter.reportTencentError(1, adError);
        AdLog.e("CoopenHelper", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                adError.getErrorCode(), adError.getErrorMsg()), true);
        closeSplash();
    }

    @Override
    public void onADPresent() {
        AdLog.i("CoopenHelper","SplashADPresent");
    }

    @Override
    public void onADClicked() {
        MobclickAgent.onEvent(activity, "tx_open_click");
        AdLog.i("CoopenHelper","onADClicked");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        AdLog.i("CoopenHelper","SplashADTick " + millisUntilFinished + "ms");
    }

    @Override
    public void onADExposure() {
        // Exposure, not onADPresent, is where the show event is counted for this network, just as
        // onAdShow counts it for jrtt.
        MobclickAgent.onEvent(activity, "tx_open_show");
        AdLog.i("CoopenHelper","SplashADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        AdLog.i("CoopenHelper","SplashADFetch expireTimestamp:" + expireTimestamp);
        // The download-confirm listener is set only when tencentDownloadConfirm is 1 and an ad object
        // exists.
        if(splashAd != null && AdConfig.tencentDownloadConfirm == 1){
            splashAd.setDownloadConfirmListener(AdListenerHolder.downloadConfirmListener);
        }
    }
}
