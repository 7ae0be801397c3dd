/*
 * Runs a goods search screen with a keyword box, hot and history tags, a suggestion overlay, and a
 * two-column result grid that pages and sorts. Tapping a tag, a suggestion, the search button, the
 * keyboard search action or the overlay all lead to startSearch. It resets paging and sort, swaps
 * the tag panel for the results panel, calls loadData and records the keyword in the SQLite table
 * "search". loadData sends keyword, page, psize and stype together; page 1 replaces mData and
 * later pages append to it. The sort buttons keep an integer tag that picks both their icon and
 * the stype sent on the next request.
 */
package com.zx.taokesdk.core.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zjz.con.R;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zx.taokesdk.core.adapter.TKShopDataAdapter;
import com.zx.taokesdk.core.adapter.TKSrchAssocAdapter;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.db.DatabaseHelper;
import com.zx.taokesdk.core.http.TkReqHelper;
import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;
import com.zx.taokesdk.core.other.flowlayout.FlowLayout;
import com.zx.taokesdk.core.other.flowlayout.TagAdapter;
import com.zx.taokesdk.core.other.flowlayout.TagFlowLayout;
import com.zx.taokesdk.core.util.BeanUtil;
import com.zx.taokesdk.core.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the click, touch, focus, editor-action, text-watcher, load-more and
 * result-item listener, so most UI events arrive at methods of this one class.
 */
public class TKSearchActivity extends TKBaseActivity implements View.OnClickListener, View.OnTouchListener,
        View.OnFocusChangeListener, TextView.OnEditorActionListener, TextWatcher, OnLoadMoreListener
        , BaseQuickAdapter.OnItemChildClickListener {
    public ImageView mBack;
    public ImageView mSrchIcon;
    public LinearLayout mSrchBarLayout;
    public EditText mEditText;
    public TextView mBtn;
    /**
     * Scroll panel with the hot and history tags; startSearch hides it and shows dataLayout
     * instead.
     */
    public ScrollView tagLayout;
    public TagFlowLayout hotTagFlowLayout;
    public TagFlowLayout hisTagFlowLayout;
    /**
     * The three keyword lists are handed to their adapters once and later cleared and refilled in
     * place, followed by a notify call, rather than being replaced.
     */
    public List<String> hotData = new ArrayList<>();
    public List<String> histData = new ArrayList<>();
    public List<String> assoData = new ArrayList<>();
    public SrchTagAdapter hotAdapter, histAdapter;
    public ImageView histClean;
    public TKSrchAssocAdapter assoAdapter;
    public RecyclerView assoRecyclerView;
    public InputMethodManager imm;
    public FrameLayout dataLayout;
    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public TKShopDataAdapter mAdapter;
    /**
     * Null until the first result page arrives; page 1 replaces it with the parsed list and later
     * pages append to that list.
     */
    public List<TKTaokeBean> mData;
    public View empty;
    public RadioGroup sortGroup;
    public RadioButton sortSales;
    public RadioButton sortPrice;
    /**
     * Indexed by the integer tag kept on each sort RadioButton; setRadioBtn draws the picked icon
     * on the right of the button.
     */
    public static final int[] sortres = {R.drawable.tk_ic_sort_none, R.drawable.tk_ic_sort_aesc, R.drawable.tk_ic_sort_desc};
    public FrameLayout moveTop;
    public FrameLayout assoLayout;

    public String keyword = "";
    /**
     * page is 1-based and psize is 20 items per request. The default stype 4 matches the sales
     * button holding tag 2, as set in initDataContent and startSearch.
     */
    public int page = 1, psize = 20, stype = 4;
    public DatabaseHelper mDatabaseHelper;
    public SQLiteDatabase mSQLiteDatabase;

    @Override
    public int getLayoutId() {
        return R.layout.tk_activity_search;
    }

    @Override
    public void initData() {
        super.initData();
        // Opens "tksdk_db" at schema version 1 and keeps one writable handle for the activity's
        // lifetime; loadHistData, startSearch and the clear-history click all need it open, and
        // onDestroy closes it.
        mDatabaseHelper = new DatabaseHelper(this, "tksdk_db", null, 1);
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        mBack = findViewById(R.id.tk_srch_back);
        mBack.setOnClickListener(this);

        mSrchIcon = findViewById(R.id.tk_srch_icon);
        mSrchBarLayout = findViewById(R.id.tk_srch_bar_layout);
        mEditText = findViewById(R.id.tk_srch_edit);
        mBtn = findViewById(R.id.tk_srch_btn);
        mBtn.setOnClickListener(this);

        tagLayout = findViewById(R.id.tk_srch_tag_layout);
        hotTagFlowLayout = findViewById(R.id.tk_srch_hot_tagflow);
        hisTagFlowLayout = findViewById(R.id.tk_srch_hist_tagflow);
        histClean = findViewById(R.id.tk_srch_hist_clean);
        histClean.setOnClickListener(this);

        assoLayout = findViewById(R.id.tk_srch_assoc_layout);
        assoLayout.setOnClickListener(this);
        assoRecyclerView = findViewById(R.id.tk_srch_assoc_recycler);
        dataLayout = findViewById(R.id.tk_srch_data_layout);

        mRefreshLayout = findViewById(R.id.tk_srch_data_smart_layout);
        mRecyclerView = findViewById(R.id.tk_srch_data_recycler);

        sortGroup = findViewById(R.id.tk_srch_sort_group);
        sortSales = findViewById(R.id.tk_srch_sort_sales);
        sortSales.setOnTouchListener(this);
        sortPrice = findViewById(R.id.tk_srch_sort_price);
        sortPrice.setOnTouchListener(this);

        moveTop = findViewById(R.id.tk_srch_move_top);
        moveTop.setOnClickListener(this);

        initHead();
        initTags();
        initAssocations();
        initDataContent();
    }

    /**
     * All sizes derive from icsize. For example, with icsize 120, limitW and limitH are 15 and
     * btnsize is 72, so the back icon is 72 by 72 with 30 px side margins and 15 px top and
     * bottom.
     */
    private void initHead() {
        int limitW, limitH;
        limitW = limitH = icsize / 8;
        int btnsize = icsize * 3 / 5;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(btnsize, btnsize);
        lp.setMargins(limitW * 2, limitH, limitW * 2, limitH);
        mBack.setLayoutParams(lp);

        GradientDrawable edbg = new GradientDrawable();
        edbg.setColor(getResources().getColor(R.color.tk_bgcolor));
        edbg.setCornerRadius(btnsize);
        mSrchBarLayout.setBackground(edbg);

        // The search icon is a third of icsize square, with a 15 px gap before the text field.
        lp = new LinearLayout.LayoutParams(icsize / 3, icsize / 3);
        lp.setMargins(0, 5, 15, 5);
        mSrchIcon.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (icsize * 0.8));
        mEditText.setLayoutParams(lp);
        // These three listeners drive the suggestion overlay: focus gain, typed text and the
        // keyboard search key.
        mEditText.setOnFocusChangeListener(this);
        mEditText.setOnEditorActionListener(this);
        mEditText.addTextChangedListener(this);
        // The search button is twice as wide as it is tall and gets the same large corner radius,
        // so its ends are rounded.
        lp = new LinearLayout.LayoutParams(btnsize * 2, btnsize);
        lp.setMargins(limitW * 2, limitH, limitW, limitH);
        mBtn.setLayoutParams(lp);
        GradientDrawable btnbg = new GradientDrawable();
        btnbg.setCornerRadius(btnsize);
        btnbg.setColor(getResources().getColor(R.color.tk_theme));
        mBtn.setBackground(btnbg);
    }

    /**
     * Hot tags come from the network asynchronously, while history is read synchronously from
     * mSQLiteDatabase, which must already be open here.
     */
    private void initTags() {
        hotAdapter = new SrchTagAdapter(hotData);
        hotTagFlowLayout.setAdapter(hotAdapter);
        hotTagFlowLayout.setOnTagClickListener(hottagclick);
        loadHotData();
        histAdapter = new SrchTagAdapter(histData);
        hisTagFlowLayout.setAdapter(histAdapter);
        hisTagFlowLayout.setOnTagClickListener(histtagclick);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(icsize / 2, icsize / 2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        histClean.setLayoutParams(lp);
        loadHistData();
    }

    /**
     * Focus is cleared before setText so afterTextChanged, which needs the field focused, does not
     * fetch suggestions for the tag text. Returning false reports the click as unconsumed to
     * TagFlowLayout.
     */
    public TagFlowLayout.OnTagClickListener hottagclick = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            mEditText.clearFocus();
            mEditText.setText(hotData.get(position));
            mEditText.setSelection(mEditText.getText().length());
            startSearch();
            return false;
        }
    };
    public TagFlowLayout.OnTagClickListener histtagclick = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            mEditText.clearFocus();
            mEditText.setText(histData.get(position));
            mEditText.setSelection(mEditText.getText().length());
            startSearch();
            return false;
        }
    };

    /**
     * The suggestion list sits on a half-transparent black overlay that covers the screen; tapping
     * that overlay is handled in onClick. The list has no paging.
     */
    private void initAssocations() {
        assoLayout.setBackgroundColor(Color.parseColor("#80000000"));
        assoRecyclerView.setHasFixedSize(true);
        assoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        assoAdapter = new TKSrchAssocAdapter(R.layout.tk_search_asso_item, assoData);
        assoAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        assoAdapter.isFirstOnly(true);
        assoAdapter.setEnableLoadMore(false);
        assoAdapter.disableLoadMoreIfNotFullPage(assoRecyclerView);
        assoAdapter.setOnItemChildClickListener(assoclick);
        assoAdapter.setHeaderAndEmpty(false);
        assoRecyclerView.setAdapter(assoAdapter);
    }

    /**
     * closeAssocUI clears focus before setText, so the text change does not reopen suggestions.
     */
    public BaseQuickAdapter.OnItemChildClickListener assoclick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            closeAssocUI();
            mEditText.setText(assoData.get(position));
            mEditText.setSelection(mEditText.getText().length());
            startSearch();
        }
    };

    /**
     * Sets up the results area. The sort buttons start as sales with tag 2 (descending icon) and
     * price with tag 0, which matches the default stype 4.
     */
    private void initDataContent() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        empty = getEmptyView(mRefreshLayout);
        setMoveTopView();
        // Each sort button is four fifths of icsize tall, with half an icsize of margin on each
        // side.
        RadioGroup.LayoutParams lprg = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, 4 * icsize / 5);
        lprg.setMargins(icsize / 2, 0, icsize / 2, 0);
        sortSales.setLayoutParams(lprg);
        sortSales.setText("销量");
        sortSales.setTag(2);
        setRadioBtn(sortSales, 2);
        sortPrice.setLayoutParams(lprg);
        sortPrice.setText("价格");
        sortPrice.setTag(0);
        setRadioBtn(sortPrice, 0);
        // mData is still null here; the adapter gets its list later through setNewData on the
        // first page.
        mAdapter = new TKShopDataAdapter(R.layout.tk_shop_data_item, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);
        mAdapter.setOnItemChildClickListener(this);
        // The adapter's own load-more is off; paging is driven by the SmartRefreshLayout load-more
        // callback instead.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(empty);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tk_srch_back) {
            finish();
        } else if (view.getId() == R.id.tk_srch_btn) {
            closeAssocUI();
            startSearch();
        } else if (view.getId() == R.id.tk_srch_hist_clean) {
            // Clearing history deletes every row of the "search" table, then empties the in-memory
            // list and refreshes the tags.
            if (mSQLiteDatabase != null)
                mSQLiteDatabase.delete("search", null, null);
            if (histData != null)
                histData.clear();
            if (histAdapter != null)
                histAdapter.notifyDataChanged();
        } else if (view.getId() == R.id.tk_srch_assoc_layout) {
            closeAssocUI();
            if (mEditText.getText().length() > 0)
                startSearch();
        } else if (view.getId() == R.id.tk_srch_move_top) {
            // Jumping to position 100 first keeps the smooth scroll to the top short when the user
            // is further down the list than that.
            if (((GridLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 100)
                mRecyclerView.scrollToPosition(100);
            mRecyclerView.smoothScrollToPosition(0);
            onMovedTop();
        }
    }

    public boolean assocShown = false;
    public long lastwatchTime = 0;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // assocShown is true while the suggestion panel is open, so regaining focus then does not
        // refetch. closeAssocUI resets it.
        if (hasFocus && !assocShown) {
            String content = mEditText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                loadAssocData(content);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to the default handling after the search
        // starts.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            closeAssocUI();
            startSearch();
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Suggestions are fetched only while the field has focus and at least 1500 ms after the
        // last suggestion response. For example, with a response at 10000 ms, a change at 11000 is
        // skipped and one at 11600 triggers a fetch. lastwatchTime starts at 0, so the first
        // change always fetches.
        if (!TextUtils.isEmpty(s.toString()) && mEditText.hasFocus()) {
            if ((System.currentTimeMillis() - lastwatchTime) > 1500) {
                loadAssocData(s.toString());
            }
        }
    }

    /**
     * 输入框开始搜索
     */
    private void startSearch() {
        // Input made only of spaces is rejected: "  " becomes "" after replace and the toast
        // shows. Submitting the current keyword again returns here without reloading.
        String key = mEditText.getText().toString();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.replace(" ", ""))) {
            Util.toast("请输入要搜索的商品名称");
            return;
        }
        if (keyword.equals(key)) return;
        keyword = key;
        // A new keyword restarts at page 1 with the default sort 4, and the buttons show it.
        page = 1;
        stype = 4;
        sortGroup.check(R.id.tk_srch_sort_sales);
        sortSales.setTag(2);
        setRadioBtn(sortSales, 2);
        sortPrice.setTag(0);
        setRadioBtn(sortPrice, 0);
        mEditText.clearFocus();
        // Hides the keyboard once the search is committed.
        changeInputUI(false);
        if (mData != null)
            mData.clear();
        // Clears the grid before the request, so no rows from the previous keyword stay on screen.
        if (mAdapter != null)
            mAdapter.setNewData(null);
        dataLayout.setVisibility(View.VISIBLE);
        tagLayout.setVisibility(View.GONE);
        loadData();
        // Delete-then-insert leaves one row per keyword and gives it the newest _id, so
        // loadHistData, ordered by _id descending, lists it first. The history tags on screen are
        // not reloaded here.
        long delid = mSQLiteDatabase.delete("search", "words=?", new String[]{keyword});
        Util.loge("delete:" + delid);
        ContentValues cv = new ContentValues();
        cv.put("words", keyword);
        mSQLiteDatabase.insert("search", null, cv);
    }

    /**
     * 输入法操作
     */
    private void changeInputUI(boolean isopen) {
        // The InputMethodManager is fetched on first use and cached in imm.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (isopen) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * 关闭联想词UI
     */
    private void closeAssocUI() {
        // Always resets assocShown and clears focus, even when the overlay is already hidden, so
        // the next focus gain can fetch suggestions again.
        if (assoLayout.getVisibility() == View.VISIBLE) {
            assoLayout.animate().alpha(0f).setDuration(500);
            assoLayout.setVisibility(View.GONE);
        }
        assocShown = false;
        mEditText.clearFocus();
    }

    /**
     * 展示联想词UI
     */
    private void showAssocUI() {
        // Fading alpha back to 1 undoes the fade to 0 started by closeAssocUI. assocShown is set
        // only when the panel actually changes from hidden to shown.
        if (assoLayout.getVisibility() == View.GONE) {
            assoLayout.animate().alpha(1f).setDuration(500);
            assoLayout.setVisibility(View.VISIBLE);
            assocShown = true;
        }
    }

    /**
     * 创建个标签显示TextView
     */
    public class SrchTagAdapter extends TagAdapter<String> {
        public SrchTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String data) {
            return getTextView(data);
        }
    }

    /**
     * Tags are single-line, at most 18 ems wide and ellipsized at the end. The touch foreground is
     * set only on API 23 and up, where View.setForeground exists; the lint suppression covers that
     * guarded call.
     */
    @SuppressLint("NewApi")
    private TextView getTextView(String data) {
        TextView tv = new TextView(this);
        tv.setText(data);
        tv.setTextSize(12);
        tv.setMaxEms(18);
        tv.setSingleLine(true);
        tv.setSingleLine();
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(getResources().getColor(R.color.tk_grey));
        tv.setBackgroundResource(R.drawable.tk_srch_tag_bg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setForeground(getResources().getDrawable(R.drawable.tk_touch_fg_circle));
        }
        return tv;
    }

    /**
     * 加载热词
     */
    private void loadHotData() {
        // The result is parsed as a JSON array of strings; a null or empty array keeps the current
        // hot tags.
        TkReqHelper.getSearchHotKws(new TKGenericListCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Util.loge("loadHotData() onSuccess:" + result);
                List<String> words = JSON.parseArray(result, String.class);
                if (words != null && words.size() > 0) {
                    hotData.clear();
                    for (String s : words) {
                        hotData.add(s);
                    }
                    hotAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onError(String error, Exception e) {
                super.onError(error, e);
                Util.loge("loadHotData() onError:" + error + " e:" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 加载搜索历史
     */
    private void loadHistData() {
        // Lists history newest first. An empty table leaves histData as it is, so the on-screen
        // tags are not cleared by this call.
        Cursor cursor = mSQLiteDatabase.rawQuery("select * from search order by _id desc", null);
        List<String> hists = new ArrayList<>();
        while (cursor.moveToNext()) {
            hists.add(cursor.getString(cursor.getColumnIndex("words")));
        }
        cursor.close();
        if (hists.size() > 0) {
            histData.clear();
            histData.addAll(hists);
            histAdapter.notifyDataChanged();
        }
    }

    /**
     * 加载联想词
     */
    private void loadAssocData(final String kw) {
        Util.loge("输入联想词:" + kw);
        // Each array element must be an object with a "kw" field, and elements without one are
        // skipped. A non-empty array replaces the suggestions and shows the overlay; an empty
        // array keeps the old list hidden or shown as it was.
        TkReqHelper.getAssociationWord(kw, new TKGenericListCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Util.loge("loadAssocData() onSuccess:" + result);
                try {
                    JSONArray jary = new JSONArray(result);
                    if (jary.length() > 0) {
                        assoData.clear();
                        for (int i = 0; i < jary.length(); i++) {
                            JSONObject bean = jary.getJSONObject(i);
                            if (bean != null && bean.has("kw")) {
                                assoData.add(bean.getString("kw"));
                            }
                        }
                        showAssocUI();
                        assoAdapter.notifyDataSetChanged();
                    }
                    // lastwatchTime is set on a successful parse and on error, which starts the
                    // 1500 ms gap; a parse exception skips this line.
                    lastwatchTime = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error, Exception e) {
                super.onError(error, e);
                Util.loge("加载联想词失败:" + (e == null ? "" : e.getMessage()));
                lastwatchTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        page++;
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Shows the loading state, then requests with the current keyword, page, psize and stype
        // fields as they are at call time.
        onDataLoading("", 1);
        TkReqHelper.search(keyword, page, psize, stype, new TKGenericListCallback() {
            @Override
            public void onSuccess(String result) {
                Util.loge("loadData() onSuccess:" + result);
                List<TKHdkGoodsItem> goods = JSON.parseArray(result, TKHdkGoodsItem.class);

                List<TKTaokeBean> tkTaokeBeans = BeanUtil.hdkGoodsItems2TaoKeBeans(goods);
                // An empty or unconvertible page goes to onError with code "-1", which turns
                // load-more off and so ends paging.
                if (tkTaokeBeans == null || tkTaokeBeans.size() <= 0) {
                    onError("-1", null);
                    return;
                }
                // Page 1 takes the new list as mData and hands it to the adapter; later pages
                // append to that same list, then finish the load-more animation after a 1000 ms
                // delay.
                if (page == 1) {
                    mData = tkTaokeBeans;
                    mAdapter.setNewData(mData);
                } else {
                    mData.addAll(tkTaokeBeans);
                    mAdapter.notifyDataSetChanged();
                    mRefreshLayout.finishLoadMore(1000);
                }
                mRefreshLayout.setEnableLoadMore(true);
            }

            @Override
            public void onError(String error, Exception e) {
                super.onError(error, e);
                Util.loge("搜索失败:" + (e == null ? "" : e.getMessage()));
                // The "no goods found" state shows only when nothing has loaded; a failed later
                // page keeps the rows already on screen.
                if (mData == null || mData.size() <= 0) {
                    onDataError("没有查询到相应商品", 0, 1);
                }
                mRefreshLayout.setEnableLoadMore(false);
                changeInputUI(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
        }
        if (mSQLiteDatabase != null) {
            mSQLiteDatabase.close();
        }
    }

    @Override
    public View getMoveTopView() {
        return moveTop;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mData directly, the list the adapter was given by setNewData. The goods
        // id and fcode are passed to TKDetailActivity.
        final TKTaokeBean bean = mData.get(position);
        if (bean != null) {
            Intent intent = new Intent(this, TKDetailActivity.class);
            intent.putExtra("sid", bean.getGoods_id());
            intent.putExtra("fcode", bean.getFcode());
            startActivity(intent);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Paging restarts on release, so the request sent below starts from page 1.
                page = 1;
                if (mData != null)
                    mData.clear();
                int id = view.getId();
                sortGroup.check(id);
                // Toggle rule: a tag of 2 becomes 1 and any other value becomes 2. For example,
                // sales starts at 2, so one tap gives 1 and stype 7, and another gives 2 and stype
                // 4. Price goes from 0 to 2 (stype 2), then to 1 (stype 1).
                int flag = (Integer) view.getTag();
                // tag is an index into sortres: 0 none, 1 ascending, 2 descending
                if (flag == 2) {
                    flag = 1;
                } else {
                    flag = 2;
                }
                // The button that was not tapped is reset to tag 0 and the none icon, so only one
                // sort direction is shown at a time.
                if (id == R.id.tk_srch_sort_sales) {//点击销量选项
                    sortSales.setTag(flag);
                    setRadioBtn(sortSales, flag);
                    sortPrice.setTag(0);
                    setRadioBtn(sortPrice, 0);
                    stype = flag == 1 ? 7 : 4;//查询销量排序7
                } else if (id == R.id.tk_srch_sort_price) {//点击价格选项
                    sortPrice.setTag(flag);
                    setRadioBtn(sortPrice, flag);
                    sortSales.setTag(0);
                    setRadioBtn(sortSales, 0);
                    stype = flag == 1 ? 1 : 2;//查询价格排序1,2
                }
                if (mAdapter != null)
                    mAdapter.setNewData(null);
                // The request reuses the current keyword, so the sort buttons reload whatever
                // search was last started.
                onDataLoading("", 1);
                loadData();
                break;
        }
        return false;
    }

    /**
     * The icon is drawn as an icsize/4 square at the right of the button text, with 10 px padding.
     */
    private void setRadioBtn(RadioButton rb, int flag) {
        Drawable drawable = getResources().getDrawable(sortres[flag]);
        drawable.setBounds(0, 0, icsize / 4, icsize / 4);
        rb.setCompoundDrawablePadding(10);
        rb.setCompoundDrawables(null, null, drawable, null);
    }
}
