/*
 * Shows one goods category as a scrolling list: a grid of subcategories on top, a sort bar that
 * sticks to the top while scrolling, and a two-column goods list that pages as it scrolls. All of
 * it is built lazily in onLazyLoad. initData, initView and initAdapter run in that order, and
 * initAdapter ends with loadSubData, which issues the first request. Subcategory taps, sort
 * buttons, refresh and load-more all change the shared query state (mPage, keyword, otype) and
 * then call loadData. loadData sends that state to getHdkSubcatList, retries failures after a
 * delay, and falls back from the category name to subcategory names when a search by the category
 * returns too little. Results land in mData, the list that mAdapter displays.
 */
package com.zx.taokesdk.core.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zjz.con.R;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zx.taokesdk.core.activity.TKDetailActivity;
import com.zx.taokesdk.core.adapter.TKSubcatAdapter;
import com.zx.taokesdk.core.adapter.TypeListAdapter;
import com.zx.taokesdk.core.base.TKBaseLazyFragment;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.bean.TkCatBean;
import com.zx.taokesdk.core.bean.TkSubCatBean;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.cb.impl.TKIRefreshCallback;
import com.zx.taokesdk.core.http.TkReqHelper;
import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;
import com.zx.taokesdk.core.util.BeanUtil;
import com.zx.taokesdk.core.util.ScreenUtil;
import com.zx.taokesdk.core.util.StatisCode;
import com.zx.taokesdk.core.util.Util;
import com.zx.taokesdk.core.util.widget.group.GroupAdapter;
import com.zx.taokesdk.core.util.widget.magic.AdsorbentListener;
import com.zx.taokesdk.core.util.widget.magic.BaseRecyclerAdapter;
import com.zx.taokesdk.core.util.widget.magic.ChildRecyclerView;
import com.zx.taokesdk.core.util.widget.magic.ParentRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TkTypeFragment extends TKBaseLazyFragment implements
        OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnTouchListener, View.OnClickListener {
    /**
     * loadData(count) retries while count is below this, so one request can be followed by up to
     * three retries: attempts run with count 0, 1, 2 and 3.
     */
    public static final int retry = 3;
    /**
     * margin and pinheight are set in initData from icsize as icsize/8 and icsize; for example,
     * icsize 80 gives a margin of 10 and a pin height of 80.
     */
    public int margin;//边距
    public int pinheight;//高度

    public TkCatBean mBean;
    public int position;
    /**
     * One-based page number. It resets to 1 for every new query (subcategory, sort, refresh), and
     * loadData replaces the list on page 1 and appends on later pages.
     */
    public int mPage = 1;
    public int mPsize=20;
    /**
     * Sort code sent with each request: 0 for the 综合 button, 4 for 销量, and 1 or 2 alternating for
     * 价格.
     */
    public int otype=0;
    /**
     * When empty, loadData puts the category name here and sets isSearchAll.
     */
    public String keyword="";
    /**
     * subAllData holds every subcategory of the bean. subData is what the grid shows: the first 7
     * plus an expand cell, or all of them plus a collapse cell.
     */
    public List<TkSubCatBean> subAllData = new ArrayList<>();
    public List<TkSubCatBean> subData = new ArrayList<>();
    public List<TKTaokeBean> mData = new ArrayList<>();
    /**
     * Rows of the parent recycler: header at 0, pinLayout at 1, content at 2. The pin listener's
     * index of 1 depends on this order.
     */
    public List<View> viewlist;
    public View header, content,empty;
    public String mid = StatisCode.getMid(0) + "002";
    public boolean isSearchAll = false;

    public FrameLayout moveTop;

    public RelativeLayout pinLayout;
    public ParentRecyclerView mParentRecycler;
    public SmartRefreshLayout   mRefreshLayout;
    public ChildRecyclerView mChildRecycler;
    public TypeListAdapter mAdapter;//for childRecycler

    public RecyclerView subRecycler;
    public TKSubcatAdapter subAdapter;//for subRecycler
    public RadioGroup group;
    public RadioButton sortRenqi, sortSale, sortPrice;


    /**
     * The position and bean stored here are read back in initData, so they survive the fragment
     * being recreated from its arguments.
     */
    public static TkTypeFragment create(int position, TkCatBean bean) {
        TkTypeFragment fragment = new TkTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Added as a scroll listener on the parent recycler. It names the sort group as the view to
     * pin, pinLayout as its home, and index 1 as that row.
     */
    public AdsorbentListener listener = new AdsorbentListener() {

        @Override
        public View getPinView() {
            return group;
        }

        @Override
        public int getPinWidth() {
            return width;
        }

        @Override
        public int getPinHeight() {
            // For example, with icsize 80 the pinned height is 80 - 10/2 = 75.
            return pinheight - margin/2;
        }

        @Override
        public int getPinViewIndex() {
            return 1;//置顶view位置的索引
        }

        @Override
        public ViewGroup getPinParent() {
            return pinLayout;
        }

    };

    /**
     * Builds the toggle cell shown after the subcategories. subcid "0" marks the expand cell,
     * which the click handler tests for, and any other value marks the collapse cell.
     */
    private TkSubCatBean getSubcatBean(int state) {
        TkSubCatBean bean = new TkSubCatBean();
        bean.setSubcid(state + "");
        bean.setSubcname(state == 0 ? "展开" : "折叠");
        bean.setSelected(false);
        bean.setScpic("");
        return bean;
    }

    /**
     * Indexed by the price button's tag state: 0 draws no arrow, and 1 and 2 draw the two sort
     * directions.
     */
    public static final int[] sortres = new int[]{R.drawable.tk_ic_sort_none, R.drawable.tk_ic_sort_aesc, R.drawable.tk_ic_sort_desc};

    @Override
    public int getLayoutId() {
        return R.layout.tk_fg_tk_type;
    }

    @Override
    public View getMoveTopView() {
        return moveTop;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tk_type_movetop) {
            onMovetop();
        }
    }


    @Override
    public void initAdapter() {
        super.initAdapter();
        GroupAdapter adapter = new BaseRecyclerAdapter(viewlist);
        adapter.initGroup(10);
        mParentRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mParentRecycler.setLayoutManager(layoutManager);
        mParentRecycler.setFadingEdgeLength(0);
        mParentRecycler.setHorizontalFadingEdgeEnabled(false);
        mParentRecycler.setHorizontalScrollBarEnabled(false);
        mParentRecycler.setVerticalFadingEdgeEnabled(false);
        mParentRecycler.setVerticalScrollBarEnabled(false);
        mParentRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mParentRecycler.setAdapter(adapter);
        mParentRecycler.setEnableConflict(true);
        mParentRecycler.setEnableParentChain(false);
        mParentRecycler.setEnableChildChain(false);
        // Lets the sort bar pin and unpin as the parent list scrolls.
        mParentRecycler.addOnScrollListener(listener);
        // loadSubData issues the first loadData, so it must run after initView has created
        // subAdapter, mAdapter and mRefreshLayout.
        loadSubData();
    }

    @Override
    public void initData() {
        super.initData();
        viewlist = new ArrayList<>();
        // These must be set before initView, which sizes pinLayout, the sort group and the content
        // view from them.
        margin= icsize/8;
        pinheight = icsize;
        if(getArguments()!=null){
            Bundle bundle = getArguments();
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position", 0);
            }
            if (bundle.containsKey("bean")) {
                mBean = (TkCatBean) bundle.getSerializable("bean");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mParentRecycler = main.findViewById(R.id.tk_type_recycler);
        moveTop = main.findViewById(R.id.tk_type_movetop);
        moveTop.setOnClickListener(this);

        header = getLayoutInflater().inflate(R.layout.tk_type_sub, null);
        viewlist.add(header);//header 0
        pinLayout = new RelativeLayout(getContext());
        viewlist.add(pinLayout);//pinlayout 1
        content = getLayoutInflater().inflate(R.layout.tk_type_content, null);
        viewlist.add(content);//content 2


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(layoutParams);
        subRecycler = find(header,R.id.tk_type_subcat_recycler);
        subRecycler.setTag(0);
        subRecycler.setHasFixedSize(true);
        subRecycler.setNestedScrollingEnabled(false);
        // Four columns, so 7 subcategories plus the toggle cell fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        subRecycler.setLayoutManager(layoutManager);
        subAdapter = new TKSubcatAdapter(R.layout.tk_type_sub_item, subData);
        subAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        subAdapter.isFirstOnly(true);
        subAdapter.setOnItemChildClickListener(subiconclick);
        subAdapter.setEnableLoadMore(false);
        subAdapter.setHeaderAndEmpty(false);
        subRecycler.setAdapter(subAdapter);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pinheight);
        layoutParams1.setMargins(0, margin, 0, 0);
        pinLayout.setLayoutParams(layoutParams1);
        pinLayout.setGravity(Gravity.BOTTOM);
        pinLayout.setBackgroundColor(getResources().getColor(R.color.tk_bgcolor));
        group = (RadioGroup) getLayoutInflater().inflate(R.layout.tk_type_sort, null);
        group.setLayoutParams(new RadioGroup.LayoutParams(width, pinheight));
        sortRenqi = find(group,R.id.tk_type_sort_tbrq);
        sortRenqi.setText("综合");
        sortRenqi.setOnTouchListener(this);
        sortSale = find(group,R.id.tk_type_sort_tbsale);
        sortSale.setText("销量");
        sortSale.setOnTouchListener(this);
        sortPrice = find(group,R.id.tk_type_sort_tbprice);
        sortPrice.setText("价格");
        sortPrice.setOnTouchListener(this);
        // The price button's tag holds its sort state (0, 1 or 2), which onTouch reads and
        // advances.
        sortPrice.setTag(0);
        setRbutton(sortPrice, 0);

        // The content height is the screen height minus status bar multiples (4 on notch screens,
        // 5 otherwise), the pin height and icsize, plus margin. For example, with height 2000,
        // statusbar 50, icsize 80 and margin 10 on a plain screen: 2000 - 250 - 80 - 80 + 10 =
        // 1600.
        int cheight = ScreenUtil.hasNotchScreen(getActivity()) ? (int) (height - statusbar * 4.0 - pinheight -icsize+ margin) : (int) (height - statusbar * 5.0 - pinheight -icsize+ margin) ;
         content.setLayoutParams(new LinearLayout.LayoutParams(width, cheight));
        mRefreshLayout = find(content,R.id.tk_type_smart_recycler);
        setMoveTopViewLayoutParams();
        // This view is shown by mAdapter whenever mData is empty.
        empty=getEmptyView(mRefreshLayout);
        mChildRecycler = find(content,R.id.tk_type_child_recycler);
        mChildRecycler.setHasFixedSize(true);
        GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 2);
        mChildRecycler.setLayoutManager(layoutManager1);
        mChildRecycler.setNestedScrollingEnabled(false);
        mChildRecycler.setFadingEdgeLength(0);
        mChildRecycler.setHorizontalFadingEdgeEnabled(false);
        mChildRecycler.setHorizontalScrollBarEnabled(false);
        mChildRecycler.setVerticalFadingEdgeEnabled(false);
        mChildRecycler.setVerticalScrollBarEnabled(false);
        mChildRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mAdapter = new TypeListAdapter(R.layout.tk_type_list_item, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(empty);
        mAdapter.setOnItemChildClickListener(this);
        mChildRecycler.setAdapter(mAdapter);
        mChildRecycler.addOnScrollListener(scrollListener);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);

    }

    public BaseQuickAdapter.OnItemChildClickListener subiconclick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int clickedPosition) {
            try {
                int size = subData.size();
                // The last cell is the expand/collapse toggle when there is one (more than 7
                // subcategories).
                if (clickedPosition == size - 1 && subAllData.size() > 7) {//展开或折叠
                    subRecycler.setTag(0);
                    // The expand cell swaps in every subcategory plus a collapse cell. The
                    // collapse cell first clears the current selection, then keeps the first 7
                    // plus an expand cell.
                    if (subData.get(clickedPosition).getSubcid().equals("0")) {
                        subData.clear();
                        subData.addAll(subAllData);
                        subData.add(getSubcatBean(1));
                    } else {
                        if (lastChecked < subData.size()) {
                            subData.get(lastChecked).setSelected(false);
                        }
                        subData.clear();
                        int i = 0;
                        while ((i < 7 && i < subAllData.size())) {
                            subData.add(i, subAllData.get(i));
                            i++;
                        }
                        if (subAllData.size() > 7) {
                            subData.add(7, getSubcatBean(0));
                        }
                    }
                    // Toggling only redraws the grid and never starts a request.
                    adapter.notifyDataSetChanged();
                    return;
                }

                // firstChecked lets the very first tap select index 0, which already equals
                // lastChecked. After that, tapping the selected cell again skips the reset and
                // reruns loadData with the current page.
                if (firstChecked || lastChecked != clickedPosition) {//首次进入
                    firstChecked = false;
                    if (lastChecked < subData.size()) {
                        subData.get(lastChecked).setSelected(false);
                    }
                    subData.get(clickedPosition).setSelected(true);
                    lastChecked = clickedPosition;
                    adapter.notifyDataSetChanged();
                    mData.clear();//清除原来的数据
                    mPage = 1;
                }
                // The tapped subcategory's name becomes the search keyword, and the category id
                // stays the same.
                keyword=subData.get(clickedPosition).getSubcname();
                loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Scrolls to the top, restarts at page 1 with load-more re-enabled, and reloads.
     * callback.onSuccess is called once the request is issued, without waiting for its result.
     */
    @Override
    public void onRefresh(TKIRefreshCallback callback) {
        try {
            onMovetop();
            mData.clear();
            mPage = 1;
            mRefreshLayout.setNoMoreData(false);
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onSuccess();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The next page is requested with the current keyword and sort, and onSuccess appends it
        // to mData.
        mPage++;
        loadData();
    }

    /**
     * Views are built only when the fragment is first lazily loaded. The order matters: initView
     * uses fields set by initData, and initAdapter uses views created by initView.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        initData();
        initView();
        initAdapter();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (mData == null) return;
        // position indexes mData directly, which is the same list the adapter displays, because
        // page 1 hands mData to setNewData.
        TKTaokeBean bean = mData.get(position);
        if (bean == null) return;
        Intent intent = new Intent(getActivity(), TKDetailActivity.class);
        intent.putExtra("sid", bean.getGoods_id());
        intent.putExtra("fcode", bean.getFcode());
        intent.putExtra("shop_type", bean.getShop_type());
        startActivity(intent);
    }

    /**
     * Scrolls both the goods list and the parent list back to the top, then hides the button.
     */
    private void onMovetop() {
        try {
            mChildRecycler.smoothScrollToPosition(0);
            mParentRecycler.smoothScrollToPosition(0);
            moveTop.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // UP resets paging and clears the list before the button is checked.
        switch (event.getAction()) {
            // Runs on every release over a sort button, including the one already checked.
            // Returning false below lets the RadioButton still handle the touch itself.
            case MotionEvent.ACTION_UP:
                mPage = 1;
                 if (mData != null) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                group.check(v.getId());
                int checkid = group.getCheckedRadioButtonId();
                if (checkid == R.id.tk_type_sort_tbprice) {//重新加载数据
                    // The price tag cycles 0→1, 1→2, 2→1, so taps give otype 1, then 2, then 1
                    // again. It returns to 0 only when another sort is chosen.
                    int tag = (int) sortPrice.getTag();
                    switch (tag) {
                        case 0:
                            otype = 1;
                            sortPrice.setTag(1);
                            setRbutton(sortPrice, 1);
                            break;
                        case 1:
                            otype = 2;
                            sortPrice.setTag(2);
                            setRbutton(sortPrice, 2);
                            break;
                        case 2:
                            otype = 1;
                            sortPrice.setTag(1);
                            setRbutton(sortPrice, 1);
                            break;
                    }
                } else {
                    // Picking any other sort clears the price arrow, so the next price tap starts
                    // again at otype 1.
                    sortPrice.setTag(0);
                    setRbutton(sortPrice, 0);
                    if (checkid == R.id.tk_type_sort_tbrq) {
                        otype = 0;
                    } else if (checkid == R.id.tk_type_sort_tbsale) {
                        otype = 4;
                    }
                }
                loadData();
                break;
        }
        return false;
    }

    private void setRbutton(RadioButton rbtn, int state) {
        // The arrow is drawn as a square of icsize/4 on the right of the text; for example, icsize
        // 80 gives 20 px with 10 px padding.
        Drawable drawable = getResources().getDrawable(sortres[state]);
        drawable.setBounds(0, 0, icsize / 4, icsize / 4);
        rbtn.setCompoundDrawablePadding(10);
        rbtn.setCompoundDrawables(null, null, drawable, null);
    }

    private void loadData() {
        loadData(0);
    }

    /**
     * count is how many retries have already been made for this query, and it is 0 on a fresh
     * call.
     */
    private void loadData(int count){
        String cid = "0";
        if(mBean!=null){
            cid = mBean.getCid();
        }
        // An empty keyword means a search over the whole category, using the category name as the
        // keyword.
        if(TextUtils.isEmpty(keyword)){
            keyword=mBean.getCname();
            isSearchAll=true;
        }
        TkReqHelper.getHdkSubcatList(mPage, mPsize, keyword, cid,otype, new TKGenericListCallback() {
            @Override
            public void onError(String code, Exception error) {
                super.onError(code, error);
                String message = error != null ? error.getMessage() : null;
                Util.loge("getHdkSubcatList() onError:" + code+" "+message);
                if (count < retry) {
                    Util.loge("getHdkSubcatList() onError retry next");
                    // On page 1 of a category-wide search the server message "数据已获取完毕" switches the retry to
                    // the subcategory at index count. Example: the first retry (count 0) uses the
                    // first subcategory. On a later page it is the end of the list.
                    if(isSearchAll && mPage == 1 && message != null && message.contains("数据已获取完毕") && count<mBean.getSubcategories().size()){
                        keyword=mBean.getSubcategories().get(count).getSubcname();
                    }
                    // Each retry waits 800 ms and passes count + 1.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(count + 1);
                        }
                    }, 800);
                } else {
                    // Once retries are used up, the error view is shown only if nothing has been
                    // loaded yet. The refresh layout then finishes with success and no-more-data
                    // set, which stops further load-more.
                    if (mData == null || mData.size() <= 0) {
                        onDataError("",0,1);
                    }
                    if(mRefreshLayout!=null) {
                        mRefreshLayout.finishLoadMore(500,true,true);
                    }
                }
            }

            @Override
            public void onSuccess(String data) {
                Util.loge("getHdkSubcatList() onSuccess:" + data);
                // The response is a JSON array of goods items, converted to the beans the adapter
                // uses.
                List<TKTaokeBean> items = BeanUtil.hdkGoodsItems2TaoKeBeans(JSON.parseArray(data, TKHdkGoodsItem.class));
                if (items != null && items.size() > 0) {
                    // On the first page of a category-wide search, fewer than 4 items switch the
                    // keyword to the selected subcategory's name and start a new request.
                    // isSearchAll is cleared so that this fallback happens only once. The items
                    // just received are still shown below.
                    if(isSearchAll && mPage==1 && items.size()<4){//如果第一级关键字没有数据
                        keyword=subData.get(lastChecked).getSubcname();
                        subAdapter.notifyDataSetChanged();
                        loadData();
                        isSearchAll = false;
                    }
                    // Page 1 replaces the list object and gives it to the adapter, and later pages
                    // append to that same list.
                    if (mPage == 1) {
                        mData = items;
                        mAdapter.setNewData(mData);
                    } else {
                        mData.addAll(items);
                        mAdapter.notifyDataSetChanged();
                    }
                    if(mRefreshLayout!=null) {
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.finishLoadMore(500
                        );
                    }
                 }else{
                    // A null or empty result is handled as an error with no exception, so it
                    // enters the retry path. Its null message never triggers the subcategory
                    // switch.
                    onError("-1", null);
                }
            }
        });
    }

    /**
     * When the bean has no subcategories, this returns early and no request is made from here.
     */
    private void loadSubData() {
        if (mBean != null && mBean.getSubcategories()!=null) {
            List<TkSubCatBean> beans = mBean.getSubcategories();
            if (beans.size()<=0) return;
            subAllData =beans;
            subData.clear();
             int i = 0;
            while ((i < 7 && i < subAllData.size())) {
                subData.add(i, subAllData.get(i));
                i++;
            }
            if (subAllData.size() > 7) {
                subData.add(7, getSubcatBean(0));
            }

            // Clears any selection on the cell at lastChecked, which is 0 before the first tap,
            // and the list is never empty here.
            subData.get(lastChecked).setSelected(false);
            subAdapter.setNewData(subData);
            // keyword is still empty at this point, so the first request searches the whole
            // category.
            loadData();
        }
    }

    /**
     * lastChecked is the index in subData of the selected subcategory, and firstChecked lets the
     * first tap select index 0.
     */
    public int lastChecked = 0;
    public boolean firstChecked = true;//第一次进入选中
}
