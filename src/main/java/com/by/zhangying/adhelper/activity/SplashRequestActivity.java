/*
 * Hosts a splash ad shown by AdManager. start() opens this screen, and onCreate builds a bare
 * FrameLayout as its whole content and hands it to showSplashInLayout. The close callback then
 * finishes the screen with a fade.
 */
package com.by.zhangying.adhelper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import adhelper.permission.AdLog;

import com.by.zhangying.adhelper.application.RequestApplication;

import zjz.con.R;

public class SplashRequestActivity extends AppCompatActivity {

    public FrameLayout container;

    public static void start(Context context) {
        AdLog.info("Request", "start: ");
        context.startActivity(new Intent(context, SplashRequestActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLog.info("Request", "onCreate: ");
        AdLog.StatusBarHelper.setStatusBar(this);
        // The same optional window background as the other splash screen, applied only when the
        // resource is positive.
        if (RequestApplication.getBackgroundRes() > 0) {
            getWindow().getDecorView()
                    .setBackgroundResource(RequestApplication.getBackgroundRes());
        }
        overridePendingTransition(0, R.anim.request_fade_out_window);
        // Built in code, not inflated from a layout; it is the only view and the one passed to
        // AdManager.
        container = new FrameLayout(this);
        setContentView(container);
        AdLog.info("Request", "onCreate: showAD");
        AdManager.getInstance()
                .showSplashInLayout(this, container, new AdManager.AdCloseListener() {
                    @Override
                    public void onClose() {
                        AdLog.info("Request", "onCreate: showAD finish");
                        // finish() comes before overridePendingTransition, so the fade-in and
                        // fade-out pair applies to this close.
                        finish();
                        overridePendingTransition(R.anim.request_fade_in_window, R.anim.request_fade_out_window);
                    }
                });
    }
}
