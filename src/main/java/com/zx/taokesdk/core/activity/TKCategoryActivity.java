/*
 * Shows a two-column grid of goods for the category id and keyword passed in the Intent, fetched
 * page by page from TkReqHelper.getHdkSubcatList and converted to TKTaokeBean items by BeanUtil.
 * initData reads the extras, and initView builds the header and sort bar and wires the refresh
 * layout. initAdapter depends on mRecyclerView and empty having been set by initView, and it
 * issues the first request. Pull-to-refresh, load-more and sort taps share the fields page, otype
 * and mData: each changes them and then calls loadData, whose callback either replaces or extends
 * mData depending on page.
 */
package com.zx.taokesdk.core.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zx.taokesdk.core.adapter.TypeListAdapter;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.http.TkReqHelper;
import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;
import com.zx.taokesdk.core.util.BeanUtil;

import java.util.ArrayList;
import java.util.List;

public class TKCategoryActivity extends TKBaseActivity implements OnRefreshListener, OnLoadMoreListener
        , BaseQuickAdapter.OnItemChildClickListener, View.OnTouchListener {
    /**
     * Icons for the price sort button, indexed by the state kept in sortPrice's tag: 0 means no
     * price order, and 1 and 2 are the two directions that taps alternate between.
     */
    public static final int[] sortres = new int[]{R.drawable.tk_ic_sort_none, R.drawable.tk_ic_sort_aesc, R.drawable.tk_ic_sort_desc};
    public RelativeLayout mHeadBG;
    public ImageView mBack;
    public TextView mTitle;
    public View holderView;
    public RadioGroup group;
    public RadioButton sortRenqi, sortSale, sortPrice;
    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public FrameLayout moveTop;
    public TypeListAdapter mAdapter;
    public String cid;
    public String keyword;
    /**
     * otype is the sort code sent with each request: 0 for the 综合 button, 4 for sales, and 1 or 2
     * for price. page counts from 1, and each request asks for psize items.
     */
    public int otype = 0, page = 1, psize = 20;
    /**
     * Shared with the adapter, but on page 1 this field is reassigned to the fresh list and handed
     * to setNewData, so code must read mData each time rather than keep an older reference.
     */
    public List<TKTaokeBean> mData = new ArrayList<>();
    public View empty;
    public HeadConfig mHeadConfig;

    /**
     * 获取数据
     */
    private void loadData() {
        // The request takes page, psize, keyword, cid and otype as they are when it is made, so
        // callers must update them before calling.
        TkReqHelper.getHdkSubcatList(page, psize, keyword, cid, otype, new TKGenericListCallback() {
            @Override
            public void onSuccess(String response) {
                List<TKHdkGoodsItem> hgoodsitems = JSON.parseArray(response, TKHdkGoodsItem.class);
                List<TKTaokeBean> beans = BeanUtil.hdkGoodsItems2TaoKeBeans(hgoodsitems);
                // A null or empty conversion is routed to onError, which stops the loading
                // indicators and shows the error view only when nothing is listed yet.
                if (beans != null && beans.size() > 0) {
                    // Page 1 swaps in the new list, for example after a sort tap or a refresh. A
                    // later page, such as page 3, appends its items to the existing list.
                    if (page == 1) {
                        mData = beans;
                        mAdapter.setNewData(mData);
                    } else {
                        mData.addAll(beans);
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null) {
                        // Load-more starts disabled in initView and is switched on only once a
                        // non-empty page has arrived.
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.finishLoadMore(500);
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    onError("-1", null);
                }
            }

            @Override
            public void onError(String msg, Exception e) {
                super.onError(msg, e);
                // The error view appears only when no items are listed, so a failed later page
                // leaves the shown items in place.
                if (mData == null || mData.size() <= 0) {
                    TKCategoryActivity.this.onDataError("", 0, 1);
                }
                if (mRefreshLayout != null) {
                    // With SmartRefreshLayout's (delay, success, noMoreData) overload, this marks
                    // no more data, so load-more stays stopped until onRefresh clears the flag.
                    mRefreshLayout.finishLoadMore(500, true, true);
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Puts sortres[state] at the right of the button as a square icsize/4 pixels wide, so state
     * must be 0, 1 or 2.
     */
    private void setRbutton(RadioButton button, int state) {
        Drawable drawable = getResources().getDrawable(sortres[state]);
        drawable.setBounds(0, 0, icsize / 4, icsize / 4);
        button.setCompoundDrawablePadding(10);
        button.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tk_activity_category;
    }

    @Override
    public View getMoveTopView() {
        return moveTop;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mAdapter = new TypeListAdapter(R.layout.tk_type_list_item, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(empty);
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public void initData() {
        super.initData();
        // cid and keyword stay null when the extras are absent. keyword also becomes the title
        // text.
        if (getIntent() != null) {
            this.cid = getIntent().getStringExtra("cid");
            this.keyword = getIntent().getStringExtra("keyword");
            if (getIntent().hasExtra("head")) {
                this.mHeadConfig = (HeadConfig) getIntent().getSerializableExtra("head");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mHeadBG = findViewById(R.id.act_cate_head_bg);
        mBack = findViewById(R.id.act_cate_back);
        mBack.setOnClickListener(v -> {
            finish();
        });
        mTitle = findViewById(R.id.act_cate_title);
        holderView = findViewById(R.id.act_cate_holder_view);
        group = findViewById(R.id.tk_type_sort_layout);
        sortRenqi = findViewById(R.id.tk_type_sort_tbrq);
        sortSale = findViewById(R.id.tk_type_sort_tbsale);
        sortPrice = findViewById(R.id.tk_type_sort_tbprice);
        mRefreshLayout = findViewById(R.id.cate_smart);
        mRecyclerView = findViewById(R.id.cate_recycler);
        moveTop = findViewById(R.id.cate_move_top);
        moveTop.setOnClickListener(view -> mRecyclerView.smoothScrollToPosition(0));
        // The holder reserves status-bar height only when the head config asks for full screen.
        // Otherwise it collapses to zero.
        holderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mHeadConfig != null && mHeadConfig.isFullScreen() ? statusbar : 0));
        // Back button size and margins scale with icsize. For example, icsize 120 gives a 72 px
        // square (120*3/5) with 15 px margins (120/8).
        int margin = icsize / 8;
        int size = icsize * 3 / 5;
        if (mHeadConfig != null) {
            // A colour value of 0 counts as "not set", so the layout's default background or tint
            // is kept.
            if (mHeadConfig.getBgColor() != 0) {
                mHeadBG.setBackgroundColor(mHeadConfig.getBgColor());
            }
            if (mHeadConfig.getTextNormalColor() != 0) {
                mBack.setColorFilter(mHeadConfig.getTextNormalColor());
                mTitle.setTextColor(mHeadConfig.getTextNormalColor());
            }
        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(size, size);
        rlp.setMargins(margin, margin, 0, margin);
        mBack.setLayoutParams(rlp);
        mTitle.setText(keyword);
        group.setLayoutParams(new RadioGroup.LayoutParams(width, icsize));
        sortRenqi.setText("综合");
        sortRenqi.setOnTouchListener(this);
        sortSale.setText("销量");
        sortSale.setOnTouchListener(this);
        sortPrice.setText("价格");
        sortPrice.setOnTouchListener(this);
        // onTouch casts this tag to int, so it must be set before the first tap. 0 means no price
        // order.
        sortPrice.setTag(0);
        setRbutton(sortPrice, 0);
        // Load-more stays off until the first non-empty page arrives.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        empty = getEmptyView(mRefreshLayout);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setNestedScrollingEnabled(false); //取消fling效果,ScrollView嵌套recyclerview专用属性
        mRecyclerView.setFadingEdgeLength(0);
        mRecyclerView.setHorizontalFadingEdgeEnabled(false);
        mRecyclerView.setHorizontalScrollBarEnabled(false);
        mRecyclerView.setVerticalFadingEdgeEnabled(false);
        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addOnScrollListener(scrollListener);
        setMoveTopView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (mData != null) {
            // Position i indexes mData directly, which holds because the adapter was built on
            // mData and setNewData reuses it.
            TKTaokeBean data = mData.get(i);
            if (data != null) {
                Intent intent = new Intent(this, TKDetailActivity.class);
                intent.putExtra("sid", data.getGoods_id());
                intent.putExtra("fcode", data.getFcode());
                intent.putExtra("shop_type", data.getShop_type());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request, so the callback sees page > 1 and appends.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Scrolls to the top, empties the list, returns to page 1 and clears the no-more-data
        // flag, so load-more can run again after an earlier failure.
        onMovedTop();
        mData.clear();
        page = 1;
        mRefreshLayout.setNoMoreData(false);
        loadData();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                page = 1;
                if (mData != null) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // Checking the tapped button first makes getCheckedRadioButtonId return that
                // button's id.
                group.check(view.getId());
                int resId = group.getCheckedRadioButtonId();
                if (resId == R.id.tk_type_sort_tbprice) {
                    int tag = (int) sortPrice.getTag();
                    // Price taps cycle 0→1→2→1→2…: the first tap sorts with otype 1, and after
                    // that taps alternate between 2 and 1, with the icon following the tag.
                    if (tag == 0) {
                        otype = 1;
                        sortPrice.setTag(1);
                        setRbutton(sortPrice, 1);
                    } else if (tag == 1) {
                        otype = 2;
                        sortPrice.setTag(2);
                        setRbutton(sortPrice, 2);
                    } else if (tag == 2) {
                        otype = 1;
                        sortPrice.setTag(1);
                        setRbutton(sortPrice, 1);
                    }
                } else {
                    // Choosing any other sort resets the price button to its neutral icon, so the
                    // next price tap starts again at otype 1.
                    sortPrice.setTag(0);
                    setRbutton(sortPrice, 0);
                    if (resId == R.id.tk_type_sort_tbrq) {
                        otype = 0;
                    } else if (resId == R.id.tk_type_sort_tbsale) {
                        otype = 4;
                    }
                }
                loadData();
                break;
        }
        return false;
    }
}
