/*
 * Shows a full-screen splash ad from the ad SDK and closes the page when the ad ends, fails, or
 * the user leaves and comes back. onCreate reads the intent flags, wires the buttons and calls
 * fetchSplashAD; from then on the SDK drives the flow through this class's SplashADListener
 * callbacks. In load-only mode a panel lets the user display the loaded ad, fetch again or close,
 * and a status line reports each result. The resumed flag is shared by onPause, onResume and
 * finishSplash, so the page closes only while it is in the foreground.
 */
package com.by.zhangying.adhelper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.config.AdConfig;
import app.ads.config.AdErrorReporter;
import app.ads.csj.AdListenerHolder;
import ad.ui.SplashHelper;
import adhelper.permission.AdLog;

import com.by.zhangying.adhelper.application.RequestApplication;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import zjz.con.R;

/**
 * 广点通开屏请求
 */
public class SplashTencentActivity extends AppCompatActivity implements View.OnClickListener, SplashADListener {

    private static final String TAG = "SplashTencentActivity";
    public ViewGroup adContainer;
    public SplashAD splashAd;
    public TextView skipView;

    /**
     * Cleared by onPause. It is set back to true by the first onResume, or by finishSplash when
     * that runs while the page is paused.
     */
    public boolean resumed = false;

    public LinearLayout loadAdOnlyLayout;
    public TextView statusView;
    public Button closeButton;
    public Button displayButton;
    public Button refreshButton;
    /**
     * Read from the intent and true by default. When false, finishSplash never closes the page and
     * onNoAD skips dismissNow.
     */
    public boolean needStartDemoList = true;
    public boolean loadAdOnly = false;
    /**
     * Set when the display button is tapped and cleared on refresh. Once an ad has been shown, a
     * later onNoAD closes the page instead of only writing to the status line.
     */
    public boolean adDisplayed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLog.ActivityUtils.register(this);
        // The background is applied only for a positive resource id; 0 means no background was
        // configured.
        if (RequestApplication.getBackgroundRes() > 0) {
            getWindow().getDecorView().setBackgroundResource(RequestApplication.getBackgroundRes());
        }
        overridePendingTransition(0, R.anim.request_fade_out_window);
        setContentView(R.layout.activity_splash_tencent);
        adContainer = findViewById(R.id.splash_container);
        // The skip view is shown only when this flag is set; otherwise it stays null and onADTick
        // leaves it alone.
        boolean useCustomSkipView = getIntent().getBooleanExtra("custom_skip_btn", false);
        if (useCustomSkipView) {
            skipView = findViewById(R.id.skip_view);
            skipView.setVisibility(View.VISIBLE);
        }
        boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
        needStartDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);
        loadAdOnly = getIntent().getBooleanExtra("load_ad_only", false);
        loadAdOnlyLayout = findViewById(R.id.splash_load_ad_only);
        closeButton = findViewById(R.id.splash_load_ad_close);
        closeButton.setOnClickListener(this);
        displayButton = findViewById(R.id.splash_load_ad_display);
        displayButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.splash_load_ad_refresh);
        refreshButton.setOnClickListener(this);
        statusView = findViewById(R.id.splash_load_ad_status);
        if (loadAdOnly) {
            loadAdOnlyLayout.setVisibility(View.VISIBLE);
            statusView.setText("");
            // 在广告拉取返回前，展示广告按钮不可用
            displayButton.setEnabled(false);
        }
        if (!needLogo) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }
        // Uses a fetch delay of 0 and passes this activity as the listener, so every result
        // arrives in the callbacks below.
        fetchSplashAD(this, adContainer, AdConfig.tencentSplashId, this, 0);
    }

    public final void fetchSplashAD(Activity activity, ViewGroup adContainer, String posId,
                              SplashADListener adListener, int fetchDelay) {
        // Kept in a field because onADLoaded and the refresh and display buttons work on this same
        // instance.
        splashAd = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAd.fetchAndShowIn(adContainer);
    }

    @Override
    public void onADPresent() {
        AdLog.info(TAG, "SplashADPresent");
    }

    @Override
    public void onADClicked() {
        MobclickAgent.onEvent(this, "tx_open_click");
        AdLog.info(TAG, "onADClicked");
    }

    /**
     * 倒计时回调，更新自定义跳过按钮上的剩余秒数
     *
     * @param millisUntilFinished 剩余的时间（这个时间代表广告还将被展示多久）
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        AdLog.info(TAG, "SplashADTick " + millisUntilFinished + "ms");
        // The remaining time is rounded to whole seconds. For example, 4600 ms becomes
        // Math.round(4.6) = 5.
        if (skipView != null) {
            skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
        }
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onADDismissed() {
        AdLog.info(TAG, "SplashADDismissed");
        // Goes through finishSplash so that a dismiss arriving while the page is paused only sets
        // resumed, and the close happens on the next onResume.
        finishSplash();
    }

    @Override
    public void onNoAD(AdError adError) {
        MobclickAgent.onEvent(this, "tx_open_show_error");
        AdErrorReporter.reportTencentError(1, adError);
        String desc = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                adError.getErrorCode(),
                adError.getErrorMsg());
        AdLog.debug(TAG, desc, true);
        // The page closes when load-only mode is off, or when an ad was already displayed. For a
        // fetch that fails in load-only mode, the error stays on screen so the user can refresh.
        if (!loadAdOnly || adDisplayed) {
            finish();
            overridePendingTransition(0, R.anim.request_fade_out_window);
            if (needStartDemoList) {
                SplashHelper.getInstance().dismissNow();
            }
        } else {
            statusView.setText(desc);
        }
    }

    /**
     * 开屏广告成功曝光回调
     */
    @Override
    public void onADExposure() {
        MobclickAgent.onEvent(this, "tx_open_show");
        AdLog.info(TAG, "SplashADExposure");
    }

    /**
     * 开屏广告加载成功回调
     *
     * @param expireTimestamp 广告的过期时间戳
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        AdLog.info(TAG, "SplashADFetch expireTimestamp:" + expireTimestamp);
        // 按配置设置下载确认监听
        if (null != splashAd && AdConfig.tencentDownloadConfirm == 1) {
            splashAd.setDownloadConfirmListener(AdListenerHolder.downloadConfirmListener);
        }
        if (loadAdOnly) {
            displayButton.setEnabled(true);
            // expireTimestamp is subtracted from elapsedRealtime. For example, 1,830,000 ms ahead
            // gives 1830 s, which is 30 minutes and 1830 - 1800 = 30 seconds.
            long seconds = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000;
            long minutes = seconds / 60;
            statusView.setText("加载成功,广告将在:" + minutes + "分" + (seconds - 60 * minutes) + "秒后过期，请在此之前展示(showAd)");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.splash_load_ad_close) {
            finish();
            overridePendingTransition(0, R.anim.request_fade_out_window);
            SplashHelper.getInstance().dismissImmediately(true);
        } else if (id == R.id.splash_load_ad_refresh) {
            adDisplayed = false;
            splashAd.fetchAdOnly();
            displayButton.setEnabled(false);
        } else if (id == R.id.splash_load_ad_display) {
            // The panel is hidden before showing, which also makes onKeyDown consume Back from
            // then on.
            loadAdOnlyLayout.setVisibility(View.GONE);
            adDisplayed = true;
            splashAd.showAd(adContainer);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_HOME) {
            // Back passes through only while the load-only panel is visible. Any other Back or
            // Home press is consumed, so the splash cannot be left by key.
            if (keyCode == KeyEvent.KEYCODE_BACK && loadAdOnlyLayout.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onPause clears resumed, this is true here only if onADDismissed ran finishSplash
        // while the page was paused.
        if (resumed) {
            finishSplash();
        }
        resumed = true;
    }

    /**
     * When called in the foreground, this finishes the page only if needStartDemoList is set. When
     * called while paused, it only sets resumed, and onResume calls it again, this time finishing.
     */
    public final void finishSplash() {
        if (resumed) {
            if (needStartDemoList) {
                finish();
                overridePendingTransition(0, R.anim.request_fade_out_window);
                SplashHelper.getInstance().dismissImmediately(true);
            }
        } else {
            resumed = true;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
