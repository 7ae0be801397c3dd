/*
 * Hosts a web page whose URL, title, full-screen flag and head config come from Intent extras.
 * initData reads these, and initView styles the header, hides the title bar in full-screen mode,
 * sets up the WebView through initWebView and loads the URL. Back presses walk the WebView history
 * first, then finish with a result code chosen by onFinish. Page script can reach a JsUtils object
 * under the name "activity" to reload the starting URL, and helper methods call page functions
 * through evaluateJavascript.
 */
package com.zx.taokesdk.core.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import zjz.con.R;

import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.base.TKBaseH5Activity;
import com.zx.taokesdk.core.util.Util;

public class TKH5Activity extends TKBaseH5Activity {
    public RelativeLayout mHeadBG;
    public LinearLayout titleLayout;
    public View holderView;
    public ImageView mBack;
    public TextView mTitle;
    public WebView mWebview;
    public ProgressBar mProgress;

    /**
     * These defaults are used when the matching extra is absent. url is also the reference for
     * reloads and for the title check in onRecTitle.
     */
    public String url = "";
    public String title = "";
    public boolean fullScreen = false;
    public String oid = "";

    @Override
    public int getLayoutId() {
        return R.layout.tk_activity_h5;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("url")) {
                this.url = intent.getStringExtra("url");
            }
            if (intent.hasExtra("title")) {
                // The title is shortened with Util.subStringCN and limit 42, the same limit used
                // for page titles in onRecTitle.
                this.title = Util.subStringCN(intent.getStringExtra("title"), 42);
            }
            if (intent.hasExtra("fullScreen")) {
                this.fullScreen = intent.getBooleanExtra("fullScreen", false);
            }
            if (intent.hasExtra("head")) {
                // Fills the inherited mHeadConfig, which initView reads, so this must run before
                // initView.
                this.mHeadConfig = (HeadConfig) intent.getSerializableExtra("head");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mHeadBG = findViewById(R.id.tk_h5_head_bg);
        titleLayout = findViewById(R.id.tk_h5_title_layout);
        holderView = findViewById(R.id.tk_h5_holder_view);
        mBack = findViewById(R.id.tk_h5_back);
        mBack.setOnClickListener(v -> finish());
        mTitle = findViewById(R.id.tk_h5_title);
        mWebview = findViewById(R.id.tk_h5_webview);
        mProgress = findViewById(R.id.tk_h5_progress);
        holderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mHeadConfig != null && mHeadConfig.isFullScreen() ? statusbar : 0));
        // For example, icsize 120 gives an 84 px back button (120*7/10) with 15 px margins and a
        // 30 px gap on the right.
        int margin = icsize / 8;
        int size = icsize * 7 / 10;
        if (mHeadConfig != null) {
            if (mHeadConfig.getBgColor() != 0) {
                mHeadBG.setBackgroundColor(mHeadConfig.getBgColor());
            }
            if (mHeadConfig.getTextNormalColor() != 0) {
                mBack.setColorFilter(mHeadConfig.getTextNormalColor());
                mTitle.setTextColor(mHeadConfig.getTextNormalColor());
            }
        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(size, size);
        rlp.setMargins(margin, margin, margin * 2, margin);
        mBack.setLayoutParams(rlp);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        // In full-screen mode the title bar is hidden, and errorType returns 0.
        if (fullScreen) {
            titleLayout.setVisibility(View.GONE);
        }
        // The WebView is set up before the clients are attached and the URL is loaded, so the
        // first page load goes through them.
        initWebView(true);
        mWebview.requestFocus();
        mWebview.setWebChromeClient(chrome);
        mWebview.setWebViewClient(client);
        mWebview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Goes back in the WebView history while possible. onPageClose also routes through here.
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            onFinish(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Util.loge("requestCode=" + requestCode + "/" + "resultCode=" + resultCode);
    }

    private void onFinish(int state) {
        // The result code is 424 unless the Intent carries for_result=true, in which case the
        // resultCode extra is used (-1 if absent). For example, for_result=true with resultCode=7
        // gives setResult(7, intent). The launching Intent, with state added, is returned as the
        // result data.
        int resultCode = 424;
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra("state", state);
            if (intent.hasExtra("for_result")) {
                boolean isForResult = intent.getBooleanExtra("for_result", false);
                if (isForResult) {
                    resultCode = intent.getIntExtra("resultCode", -1);
                } else {
                    resultCode = 424;
                }
            } else {
                resultCode = 424;
            }
        }
        setResult(resultCode, intent);
        finish();
    }

    /**
     * h5页面刷新
     */
    private void refreshData() {
        if (mWebview != null) {
            // Calls the page's postInfo() and ignores the returned value.
            mWebview.evaluateJavascript("javascript:postInfo()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    }

    /**
     * 调用页面的postSerach方法，传入搜索关键字
     */
    private void searchShopTitle(String key) {
        // An empty or null key sends nothing to the page.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled. For example, it's becomes it\'s and stays inside the single-quoted JS string.
        String escaped = key.replace("\\", "\\\\").replace("'", "\\'");
        String str = "javascript:postSerach('" + escaped + "')";
        if (getWebView() != null)
            getWebView().evaluateJavascript(str, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
    }


    @Override
    public void addJavascript() {
        // Registered under the name "activity", so page script calls activity.refresh().
        mWebview.addJavascriptInterface(new JsUtils(), "activity");
    }

    @Override
    public int errorType() {
        return fullScreen ? 0 : 1;
    }

    @Override
    public WebView getWebView() {
        return mWebview;
    }

    @Override
    public void onPageRefresh() {
        if (mWebview != null) {
            mWebview.loadUrl(url);
        }
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        mProgress.setProgress(progress);
        // The bar is visible while loading and is hidden once progress reaches 100.
        if (progress == 100) {
            mProgress.setVisibility(View.GONE);
        } else {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecTitle(WebView view, String title) {
        super.onRecTitle(view, title);
        // Reads the title from the WebView rather than from the parameter. The header keeps its
        // current text when that title is empty, when the current URL contains the starting URL,
        // or when it equals either of two fixed strings.
        String titleStr = Util.subStringCN(view.getTitle(), 42);
        if (TextUtils.isEmpty(titleStr) || view.getUrl().contains(url) || titleStr.equals("月经来了") ||
                titleStr.toLowerCase().equals("meetyou")) {
        } else {
            mTitle.setText(titleStr);
        }
    }

    @Override
    public void onPageClose() {
        super.onPageClose();
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The private constructor means only this activity creates instances, for addJavascript.
     */
    public class JsUtils {
        private JsUtils() {
        }

        @JavascriptInterface
        public void refresh() {
            if (mWebview != null) {
                // WebView calls JavascriptInterface methods off the UI thread, so loadUrl is
                // posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebview.loadUrl(url);
                    }
                });
            }
        }
    }
}
