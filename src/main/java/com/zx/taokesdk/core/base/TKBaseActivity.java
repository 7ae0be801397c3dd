/*
 * Base class for the SDK's activities. onCreate runs fixed hooks in order and measures screen and
 * icon sizes into public fields. It also offers shared helpers for the back button, a back-to-top
 * button and an empty, loading or error view for lists. getEmptyView binds the three view fields
 * that onDataLoading and onDataError update, and those methods return early while the fields are
 * null. scrollListener sums vertical scroll into mScrollY and shows the back-to-top view only past
 * two screen heights. getResources pins the font scale to its default.
 */
package com.zx.taokesdk.core.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import zjz.con.R;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.other.spinkit.SpinKitView;
import com.zx.taokesdk.core.statusbar.StatusBarCompatKitKat;
import com.zx.taokesdk.core.statusbar.StatusBarUtil;
import com.zx.taokesdk.core.util.Util;

public abstract class TKBaseActivity extends RxAppCompatActivity {

    /**
     * These stay zero until initData runs in onCreate; icsize is the unit most sizes below are
     * derived from.
     */
    public int width, height, icsize, statusbar;
    public TextView mEmptyView;
    public SpinKitView mLoadingView;
    public LinearLayout mEmptyLayout;
    /**
     * Running vertical scroll offset in pixels, kept by scrollListener.
     */
    public int mScrollY;

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Hook called before setContentView, so window flags can be set before the content view is
     * installed.
     */
    public void setFullScreen() {
    }

    public void initData() {
        width = TaoKeUtil.getWidth();
        height = TaoKeUtil.getHeight();
        icsize = Util.getIconSize(this);
        statusbar = Util.getStatusBarHeight(this);
    }

    public void initView() {
    }

    public void initAdapter() {
    }

    public abstract View getMoveTopView();

    /**
     * Needs a FrameLayout parent and an icsize that has already been computed. For example, icsize
     * 100 gives a 90 px square placed 45 px from the right edge and 120 px from the bottom.
     */
    public void setMoveTopView() {
        try {
            if (getMoveTopView() == null) return;
            int len = (int) (icsize * 0.9);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(len, len);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.setMargins(0, 0, len / 2, (int) (icsize * 1.2));
            getMoveTopView().setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes a back button inside a RelativeLayout parent. For example, icsize 100 gives a margin
     * of 12, a 70 px square centered vertically, and 6 px padding.
     */
    public void setBackButton(ImageView iv) {
        int margin = icsize / 8;
        int len = icsize * 7 / 10;
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(len, len);
        lparams.addRule(RelativeLayout.CENTER_VERTICAL);
        lparams.setMargins(margin, margin, margin, margin);
        try {
            iv.setLayoutParams(lparams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int padding = margin / 2;
        iv.setPadding(padding, padding, padding, padding);
    }

    public void onEmptyClicked(int errCode) {
    }

    public void updateActiveMenu(String title) {
    }

    public void goHome() {
    }

    public void goSign() {
    }

    public void goMessage() {
    }

    public void callback(int type) {
    }

    /**
     * Searches inside the given view rather than the activity's content.
     */
    public <T extends View> T find(View view, int viewId) {
        return view.findViewById(viewId);
    }

    public <T extends View> T find(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // setFullScreen runs before the content is set, the status bar after it, and initData
            // before initView and initAdapter so the sizes are known. Any exception is printed and
            // the remaining steps are skipped.
            setFullScreen();
            setContentView(getLayoutId());
            setStatusBar();
            initData();
            initView();
            initAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Calling getResources here resets the scale through the override below.
        if (config.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(config);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A non-default font scale is replaced with default configuration values, so sp text keeps
        // a fixed size whatever the system font setting. Once the scale is 1 again, this block is
        // skipped.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                createConfigurationContext(newConfig);
            } else {
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    public void setStatusBar() {
        StatusBarCompatKitKat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    /**
     * Shows the spinner and message, and a null or empty msg becomes the default loading text. The
     * drawable and click listener are cleared, so tapping during loading does nothing.
     */
    public void onDataLoading(String msg, int viewType) {
        try {
            if (mLoadingView == null || mEmptyView == null) return;
            if (TextUtils.isEmpty(msg)) msg = "数据加载中...";
            // viewType 1 recenters the empty layout with RelativeLayout params, so its parent must
            // be a RelativeLayout.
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
     * errCode 0 means no data and any other value a network error; each case has its own default
     * text, icon and icon size (1.5 or 2.2 times icsize). Tapping the view then passes errCode to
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
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEmptyClicked(errCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the shared empty layout and binds mEmptyLayout, mEmptyView and mLoadingView, which
     * the two methods above need. With a parent, its layout params are used but the view is not
     * attached; with null, the root's layout params are dropped.
     */
    public View getEmptyView(ViewGroup viewGroup) {
        View emptyView;
        if (viewGroup != null) {
            emptyView = getLayoutInflater().inflate(R.layout.tk_recy_empty, viewGroup, false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.tk_recy_empty, null);
        }
        mEmptyLayout = find(emptyView, R.id.tk_recy_empty_layout);
        mEmptyView = find(emptyView, R.id.tk_recy_empty_text);
        mLoadingView = find(emptyView, R.id.tk_recy_empty_spinkit);
        return emptyView;
    }

    public void moveTop(final RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Posting defers the scroll until the RecyclerView's queued work has run, and
            // smoothScrollToPosition then animates to the first item.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(0);
                }
            });
        }
    }

    public void onMovedTop() {
        if (getMoveTopView() != null) getMoveTopView().setVisibility(View.GONE);
    }

    /**
     * Visibility is checked only when the scroll state changes, not on every scrolled frame. For
     * example, with height 2000 the view appears once mScrollY reaches 4000.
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
            // dy is positive when scrolling down, so mScrollY grows going down and shrinks coming
            // back up.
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
