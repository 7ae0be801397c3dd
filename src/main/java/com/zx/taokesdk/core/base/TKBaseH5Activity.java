/*
 * Gives web page screens a shared WebView setup and web callbacks that forward to overridable
 * hooks, which do nothing by default. Subclasses supply the WebView, call initWebView, and use the
 * chrome and client fields, which act only on a WebView they are set on. The error view is shared
 * state: the client creates it on the first main-frame error, and both a new page start and a tap
 * on it hide it again.
 */
package com.zx.taokesdk.core.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zx.taokesdk.HeadConfig;

/**
 * Base of the web page screens. chrome reports progress, title and close; client keeps http(s)
 * pages in the WebView, hands other links (the Taobao app's) to the app that opens them, and on a
 * page error shows the module's error view (errorType() is its view type); a tap on it calls
 * onPageRefresh.
 */
public abstract class TKBaseH5Activity extends TKBaseActivity {
    public HeadConfig mHeadConfig;
    /**
     * Null until the first main-frame error, then reused for later errors.
     */
    public View errorView;

    public abstract WebView getWebView();

    public void addJavascript() {
    }

    public int errorType() {
        return 0;
    }

    public void onPageRefresh() {
    }

    public void onProgress(int progress) {
    }

    public void onRecTitle(WebView view, String title) {
    }

    public void onPageClose() {
    }

    @Override
    public View getMoveTopView() {
        return null;
    }

    /**
     * The error code is not used; any tap hides the error view and asks the subclass to reload.
     */
    @Override
    public void onEmptyClicked(int errCode) {
        if (errorView != null) errorView.setVisibility(View.GONE);
        onPageRefresh();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(boolean javascript) {
        WebSettings settings = getWebView().getSettings();
        settings.setJavaScriptEnabled(javascript);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, the page is laid out at its own viewport width and zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (javascript) addJavascript();
    }

    public WebChromeClient chrome = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            onProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            onRecTitle(view, title);
        }

        @Override
        public void onCloseWindow(WebView window) {
            onPageClose();
        }
    };

    public WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            // Returning false lets the WebView load http and https itself; any other scheme is
            // sent to whatever app handles it.
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) return false;
            // If no app can open the link the exception is caught and logged, and true is still
            // returned, so the WebView never tries to load that link.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (errorView != null) errorView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors of subresources are ignored, and the error view can only be shown when the
            // WebView sits in a ViewGroup.
            if (!request.isForMainFrame() || !(view.getParent() instanceof ViewGroup)) return;
            if (errorView == null) {
                // Added as the parent's last child, after the WebView, with a white background.
                errorView = getEmptyView((ViewGroup) view.getParent());
                errorView.setBackgroundColor(Color.WHITE);
                ((ViewGroup) view.getParent()).addView(errorView);
            }
            errorView.setVisibility(View.VISIBLE);
            // Reports the failure to the base screen with an empty message, code 1 and the
            // subclass's error view type.
            onDataError("", 1, errorType());
        }
    };
}
