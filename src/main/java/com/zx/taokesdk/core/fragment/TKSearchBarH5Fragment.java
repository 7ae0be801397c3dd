/*
 * Shows a web page in a WebView beneath a colored search bar, inside a pull-to-refresh layout.
 * initData reads the page URL and header config from the fragment arguments, and initView then
 * binds the views, opens the search screen when the bar is tapped, wires refresh and loads the
 * URL. A pull to refresh clears the loaded flag and reloads the page, and onProgress ends the
 * refresh the first time progress reaches 100 after that. refreshH5Data asks the loaded page to
 * run its own postInfo script.
 */
package com.zx.taokesdk.core.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import zjz.con.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.activity.TKSearchActivity;
import com.zx.taokesdk.core.base.TKBaseH5Fragment;
import com.zx.taokesdk.core.util.widget.HomeSearchBarView;

public class TKSearchBarH5Fragment extends TKBaseH5Fragment implements OnRefreshListener {
    public String url;
    public HomeSearchBarView searchLayout;
    public WebView mWebView;

   public SmartRefreshLayout mRefreshLayout;
    /**
     * False while a load is pending and true once progress first reaches 100, so finishRefresh
     * runs once per load rather than on every progress report.
     */
    public boolean loaded =false;
    private String getUrl(){
        return url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tk_fragment_searchbar_h5;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void initData() {
        super.initData();
        // The constructor's url and head are kept in the arguments, which a fragment recreated
        // by the system still has.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            mHeadConfig = (HeadConfig) getArguments().getSerializable("head");
        }
    }

    @Override
    public void initView() {
        super.initView();
        searchLayout = main.findViewById(R.id.tk_fg_sh_search_layout);

        mWebView = main.findViewById(R.id.tk_h5_web_view);

        mRefreshLayout = main.findViewById(R.id.tk_h5_smart_refresh);
        // A background color of 0 counts as unset, so the bar falls back to red.
        searchLayout.setBackgroundColor(mHeadConfig!=null&&mHeadConfig.getBgColor()!=0?mHeadConfig.getBgColor(): Color.RED);
        searchLayout.setOnClickListener(v -> {
            getActivity().startActivity(new Intent(getContext(), TKSearchActivity.class));
        });
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(true);
        initWebView(true);
        mWebView.requestFocus();
        mWebView.setWebChromeClient(chrome);
        mWebView.setWebViewClient(client);
        mWebView.loadUrl(getUrl());
    }

    @Override
    public void addJavascript() {
    }

    @Override
    public void onPageRefresh() {
        if(mWebView!=null){
            loaded=false;
            // The reload happens only while the WebView still shows the starting URL; after the
            // page has navigated elsewhere, nothing is reloaded.
            if (TextUtils.equals(mWebView.getUrl(), getUrl())) {
                mWebView.reload();
            }
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(2000);
        }
    }

    /**
     * 重置刷新状态
     */
    @Override
    public void onProgress(int progress) {
        // Progress below 100, or any report after the first 100 of this load, is ignored.
        if (loaded || progress < 100) return;
        loaded = true;
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        if(mWebView!=null){
            loaded=false;
            if (TextUtils.equals(mWebView.getUrl(), getUrl())) {
                mWebView.reload();
            }
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(2000);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshH5Data(){
        if(mWebView!=null){
            // The page's own postInfo function is called, and the value it returns is discarded.
            mWebView.evaluateJavascript("javascript:postInfo()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }



    /**
     * With this constructor url stays null until initData reads it from the arguments.
     */
    public TKSearchBarH5Fragment(){

    }

    public TKSearchBarH5Fragment(String url){
        super(url, null);
        this.url = url;
    }
    /**
     * url is stored on this class as well, so getUrl has a value even when initData finds no
     * arguments.
     */
    public TKSearchBarH5Fragment(String url, HeadConfig headConfig){
        super(url,headConfig);
        this.url = url;
    }

}
