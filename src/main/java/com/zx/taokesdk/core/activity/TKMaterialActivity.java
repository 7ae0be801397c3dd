/*
 * Shows a two-column grid of material items fetched page by page through TkReqHelper.material,
 * with pull-to-refresh and load-more driven by a SmartRefreshLayout. initData reads the type, mid,
 * title and header config from the intent. initView binds the views, applies the header colours
 * and wires the refresh listeners. initAdapter attaches the adapter and issues the first request.
 * The shared callback replaces the list on page 1 and appends on later pages; on an empty or
 * failed response it shows an error state or marks the end of the data. Tapping an item opens the
 * detail screen with that item's id.
 */
package com.zx.taokesdk.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zjz.con.R;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.adapter.TKMaterial2Adapter;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.bean.TKMaterialBean;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.http.TkReqHelper;
import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;
import com.zx.taokesdk.core.util.Util;

import java.util.List;

/**
 * 淘宝物料
 */

public class TKMaterialActivity extends TKBaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, OnLoadMoreListener {
    //物料类型
    public int type;
    /**
     * Used when the intent carries no "mid" extra; it is sent unchanged as the material id of
     * every request.
     */
    public String mid = "3756"; //物料ID
    public String title="";
    public RecyclerView mRecyclerView;
    public FrameLayout moveTop;
    /**
     * 1-based page number. onRefresh resets it to 1 and onLoadMore increments it. The callback
     * checks it to decide between replacing and appending.
     */
    public int page = 1;
    /**
     * Page size and sex value, passed as-is to every material request.
     */
    public int psize = 30;
    public int sex = 10;
    public TKMaterial2Adapter mAdapter;
    /**
     * Null until the first non-empty page arrives. After that it is the same list object the
     * adapter holds, so appending to it updates what is displayed.
     */
    public List<TKMaterialBean> mData;
    public SmartRefreshLayout mRefreshLayout;
    public RelativeLayout mHeadBG;
    public View empty, vholder;
    public ImageView mBack;
    public TextView mTitle;
    public HeadConfig mHeadConfig;

    /**
     * Receives the result of each loadData request. It is the only place that writes mData and
     * ends the refresh or load-more animation.
     */
    public TKGenericListCallback callback = new TKGenericListCallback() {
        @Override
        public void onError(String code, Exception e) {
            Util.loge("material() onError: code=" + code + " e=" + (e == null ? null : e.getMessage()));
            try {
                // With nothing shown yet, the error state is displayed and load-more is disabled.
                // If items are already listed, they stay visible and the footer switches to "no
                // more data".
                if (mData == null || mData.size() <= 0) {
                    onDataError("", 0,1);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh(1500);
                        mRefreshLayout.finishLoadMore(1500);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh(1500);
                        mRefreshLayout.finishLoadMore(1500);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onSuccess(String result) {
            Util.loge("material() onSuccess:" + result);
            try {
                List<TKMaterialBean> list = JSON.parseArray(result, TKMaterialBean.class);
                // An empty array goes through onError with code "-1". On a later page this ends
                // paging through onError's else branch.
                if (list == null || list.size() == 0) {
                    onError("-1", null);
                } else {
                    // Example: page 1 returns 30 items and becomes mData; page 2 appends 30 more,
                    // for 60. notifyDataSetChanged is enough then, because the adapter already
                    // holds mData.
                    if (page == 1) {
                        mData = list;
                        mAdapter.setNewData(mData);
                    } else {
                        mData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null) {
                        // Load-more is enabled only after a non-empty page, so the first empty
                        // response never offers paging.
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.finishRefresh(1500);
                        mRefreshLayout.finishLoadMore(1500);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure is handled exactly like an empty response.
                onError("-1", e);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.tk_activity_material;
    }

    @Override
    public void initView() {
        super.initView();
        mHeadBG = findViewById(R.id.mat_head_bg);
        mBack = findViewById(R.id.mat_back);
        mBack.setOnClickListener(v -> finish());
        mTitle = findViewById(R.id.mat_title);
        mRefreshLayout = findViewById(R.id.mat_smart_layout);
        mRecyclerView = findViewById(R.id.mat_recycler);
        moveTop = findViewById(R.id.mat_move_top);
        // Jumps to the top, then smooth-scrolls to settle there, and hides the button until
        // setMoveTopView's logic shows it again.
        moveTop.setOnClickListener(v -> {
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.smoothScrollToPosition(0);
            moveTop.setVisibility(View.GONE);
        });
        vholder = findViewById(R.id.mat_vholder);

        // A colour of 0 counts as unset, and the layout's own colours are kept.
        if(mHeadConfig!=null){
            if(mHeadConfig.getBgColor()!=0){
                mHeadBG.setBackgroundColor(mHeadConfig.getBgColor());
            }
            if(mHeadConfig.getTextNormalColor()!=0){
                mTitle.setTextColor(mHeadConfig.getTextNormalColor());
                mBack.setColorFilter(mHeadConfig.getTextNormalColor());
            }
        }

        setBackButton(mBack);
        // Collapses the placeholder view to zero height inside its LinearLayout parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        vholder.setLayoutParams(lp);
        mTitle.setText(title);
        // Load-more stays off until the callback receives the first non-empty page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        empty = getEmptyView(mRefreshLayout);
        mRecyclerView.setHasFixedSize(true);
        // Two columns, matching the even/odd margins that TKMaterial2Adapter applies.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);
        setMoveTopView();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("type")) {
                type = intent.getIntExtra("type", 0);
            }
            if (intent.hasExtra("mid")) {
                mid = intent.getStringExtra("mid");
            }
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title");
            }
            if(intent.hasExtra("head")){
                mHeadConfig = (HeadConfig) intent.getSerializableExtra("head");
            }
        }
        Util.loge("MaterialActivity: type=" + type + " mid=" + mid+" title="+title);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mAdapter = new TKMaterial2Adapter(R.layout.tk_mate_item2, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);
        mAdapter.setOnItemChildClickListener(this);
        // The adapter's own load-more is switched off, so paging goes only through
        // mRefreshLayout's onLoadMore.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(empty);
        mRecyclerView.setAdapter(mAdapter);
        // The first request is sent only after the adapter is attached, because the callback calls
        // mAdapter directly.
        loadData();
    }

    @Override
    public View getMoveTopView() {
        return moveTop;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting to page 1 makes the callback replace the list rather than append to it.
        page = 1;
        onDataLoading("", 1);
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        page += 1;
        loadData();
    }

    private void loadData() {
        onDataLoading("", 1);
        // Only type 0 sends a request. For any other type the loading state is set, but no
        // callback ever follows.
        if (type == 0) {
            TkReqHelper.material(page, psize, sex, mid, callback);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position indexes mData directly, so it relies on the adapter showing mData in
        // the same order.
        TKMaterialBean data = mData.get(position);
        if (data != null) {
            Intent intent = new Intent(this, TKDetailActivity.class);
            intent.putExtra("sid", data.getItem_id());
            startActivity(intent);
        }
    }
}
