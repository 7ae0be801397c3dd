/*
 * Fragment version of the base activity. onCreateView inflates the layout into main, then runs
 * initData, initView and initAdapter in that order and swallows any exception. It offers the same
 * empty, loading and error view helpers and back-to-top scroll tracking. getMoveTopView returns
 * null unless a subclass overrides it, and while it does, the back-to-top steps do nothing.
 */
package com.zx.taokesdk.core.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import zjz.con.R;

import com.trello.rxlifecycle3.components.support.RxFragment;
import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.cb.impl.TKIRefreshCallback;
import com.zx.taokesdk.core.other.spinkit.SpinKitView;
import com.zx.taokesdk.core.util.Util;

public abstract class TKBaseFragment extends RxFragment {

    /**
     * These stay zero until initData runs inside onCreateView.
     */
    public int width, height, icsize, statusbar;
    public TextView mEmptyView;
    public SpinKitView mLoadingView;
    /**
     * Root view inflated in onCreateView; find(int) searches it, so that overload works only after
     * inflation.
     */
    public View main;
    public LinearLayout mEmptyLayout;
    public boolean isFirstLoad = true;
    public int mScrollY;

    @LayoutRes
    public abstract int getLayoutId();

    public void initData() {
        width = TaoKeUtil.getWidth();
        height = TaoKeUtil.getHeight();
        icsize = Util.getIconSize(getContext());
        statusbar = Util.getStatusBarHeight(getContext());
    }

    public void initView() {
    }

    public void initAdapter() {
    }

    /**
     * Empty refresh hook here; subclasses decide how to use the callback.
     */
    public void onRefresh(TKIRefreshCallback callback) {
    }

    public <T extends View> T find(View view, int viewId) {
        return view.findViewById(viewId);
    }

    public <T extends View> T find(int viewId) {
        return main.findViewById(viewId);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Passing container with attachToRoot false lets the container supply layout params
            // without attaching the view here.
            main = inflater.inflate(getLayoutId(), container, false);
            // initData runs after inflation and before initView, so the size fields are set when
            // the views are built.
            initData();
            initView();
            initAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return main;
    }

    public void onEmptyClicked(int errCode) {
    }

    /**
     * Same as the activity version except the bottom margin equals len. For example, icsize 100
     * gives a 90 px square placed 45 px from the right and 90 px from the bottom.
     */
    public void setMoveTopViewLayoutParams() {
        try {
            if (getMoveTopView() == null) return;
            int len = (int) (icsize * 0.9);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(len, len);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.setMargins(0, 0, len / 2, len);
            getMoveTopView().setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getMoveTopView() {
        return null;
    }

    /**
     * Does nothing unless getEmptyView has bound the views first. A null or empty msg becomes the
     * default loading text, and clearing the drawable and listener stops taps during loading.
     */
    public void onDataLoading(String msg, int viewType) {
        try {
            if (mLoadingView == null || mEmptyView == null) return;
            if (TextUtils.isEmpty(msg)) msg = "数据加载中...";
            if (viewType == 1 && mEmptyLayout != null) {
                RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mEmptyLayout.setLayoutParams(lparams);
            }
            mLoadingView.setVisibility(View.VISIBLE);
            mEmptyView.setCompoundDrawables(null, null, null, null);
            mEmptyView.setText(msg);
            mEmptyView.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * errCode 0 picks the no-data text and an icon of 1.5 times icsize; any other code picks the
     * network text and an icon of 2.2 times icsize. The lambda captures errCode for
     * onEmptyClicked.
     */
    public void onDataError(String msg, int errCode, int viewType) {
        try {
            if (mEmptyView == null) return;
            if (TextUtils.isEmpty(msg)) {
                if (errCode == 0) {
                    msg = "暂无数据";
                } else {
                    msg = "网络出错了!";
                }
            }
            if (viewType == 1 && mEmptyLayout != null) {
                RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mEmptyLayout.setLayoutParams(lparams);
            }
            mEmptyView.setText(msg);
            if (mLoadingView != null) mLoadingView.setVisibility(View.GONE);
            Drawable draw;
            if (errCode == 0) {
                draw = getResources().getDrawable(R.drawable.tk_ic_data_err);
                draw.setBounds(0, 0, (int) (icsize * 1.5), (int) (icsize * 1.5));
            } else {
                draw = getResources().getDrawable(R.drawable.tk_ic_net_err);
                draw.setBounds(0, 0, (int) (icsize * 2.2), (int) (icsize * 2.2));
            }
            mEmptyView.setCompoundDrawables(null, draw, null, null);
            mEmptyView.setCompoundDrawablePadding(20);
            mEmptyView.setOnClickListener(v -> onEmptyClicked(errCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getEmptyView(ViewGroup viewGroup) {
        // viewGroup supplies layout params without attaching the inflated view; the three bound
        // fields are what onDataLoading and onDataError check for null.
        View emptyView = getLayoutInflater().inflate(R.layout.tk_recy_empty, viewGroup, false);
        mEmptyLayout = find(emptyView, R.id.tk_recy_empty_layout);
        mEmptyView = find(emptyView, R.id.tk_recy_empty_text);
        mLoadingView = find(emptyView, R.id.tk_recy_empty_spinkit);
        return emptyView;
    }

    /**
     * Shows the getMoveTopView view only when a scroll state change finds mScrollY at or above
     * twice the screen height. onScrolled keeps mScrollY as the running sum of dy.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (mScrollY < height * 2) {
                if (getMoveTopView() != null)
                    getMoveTopView().setVisibility(View.GONE);
            } else {
                if (getMoveTopView() != null)
                    getMoveTopView().setVisibility(View.VISIBLE);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            mScrollY += dy;
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
