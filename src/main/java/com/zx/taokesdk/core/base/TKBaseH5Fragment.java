/*
 * Holds the shared WebView setup for fragments whose subclass supplies the WebView. The url and
 * HeadConfig go into the arguments bundle. initWebView applies the settings and, only when
 * JavaScript is on, calls the addJavascript hook. The chrome field turns WebView load progress
 * into onProgress calls.
 */
package com.zx.taokesdk.core.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zx.taokesdk.HeadConfig;

/**
 * Base of the web page fragments (TKSearchBarH5Fragment): chrome reports progress to onProgress,
 * client keeps the pages in the WebView.
 */
public abstract class TKBaseH5Fragment extends TKBaseFragment {
    public HeadConfig mHeadConfig;

    /** The fragment's WebView; a subclass returns its own. */
    public WebView getWebView() {
        // initWebView calls getSettings() on this result, so a subclass must override it before
        // initWebView runs.
        return null;
    }

    /**
     * Hook called by initWebView only when JavaScript was enabled, after the settings are applied.
     */
    public void addJavascript() {
    }

    public void onPageRefresh() {
    }

    /**
     * Receives WebChromeClient progress values, 0 to 100, through the chrome field.
     */
    public void onProgress(int progress) {
    }

    public TKBaseH5Fragment() {
    }

    /**
     * The url is stored under "url" and the config under "head", for a subclass to read back from
     * the arguments.
     */
    public TKBaseH5Fragment(String url, HeadConfig headConfig) {
        mHeadConfig = headConfig;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putSerializable("head", headConfig);
        setArguments(args);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(boolean javascript) {
        WebSettings settings = getWebView().getSettings();
        settings.setJavaScriptEnabled(javascript);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Runs after setJavaScriptEnabled so a hook that registers script interfaces finds
        // JavaScript already on.
        if (javascript) addJavascript();
    }

    public WebChromeClient chrome = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            onProgress(newProgress);
        }
    };

    public WebViewClient client = new WebViewClient();
}
