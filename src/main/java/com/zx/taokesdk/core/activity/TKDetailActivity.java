/*
 * Shows a product detail screen inside a two-column recommendation list. initData takes a product
 * id or a serialized TKDetailBean from the Intent. loadData then either fills the views from that
 * bean or requests the detail by id. refreshUI fills a header block (image banner, prices, coupon,
 * rebate, shop scores), unlocks scrolling and starts paging the recommendations through
 * loadSameData. Buy clicks and a failed detail request go through convert, which asks for a buy
 * link and hands it to Util.openTb. Scroll position, kept in mScrollY, drives the fade of the top
 * bar and which of three title buttons is checked.
 */
package com.zx.taokesdk.core.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import zjz.con.R;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.adapter.TKDetailSameAdapter;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.bean.TKConvertBean;
import com.zx.taokesdk.core.bean.TKDetailBean;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.cb.TKGenericDataCallback;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.http.TkReqHelper;
import com.zx.taokesdk.core.other.banner.Banner;
import com.zx.taokesdk.core.other.banner.Transformer;
import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;
import com.zx.taokesdk.core.other.spinkit.SpinKitView;
import com.zx.taokesdk.core.util.Arith;
import com.zx.taokesdk.core.util.BeanUtil;
import com.zx.taokesdk.core.util.CornerTransform;
import com.zx.taokesdk.core.util.ImageLoader;
import com.zx.taokesdk.core.util.PreviewHolder;
import com.zx.taokesdk.core.util.TextViewHelper;
import com.zx.taokesdk.core.util.Util;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 */
public class TKDetailActivity extends TKBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, ViewPager.OnPageChangeListener, OnLoadMoreListener {

    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public TKDetailSameAdapter mAdapter;
    public List<TKSameBean> mData;
    public HeadConfig mHeadConfig;
    public PreviewHolder mHolder;
    public View empty;
    public ImageView mBack, mBackb;
    public TextView imgEmptyView;
    public LinearLayout mHeadLayout;
    public View phView;
    public RadioButton mTitlea, mTitleb, mTitlec;
    public FrameLayout moveTop;
    public LinearLayout titleLayout;
    public FrameLayout mBottomLayout;
    public LinearLayout btmBtnLayout;
    public FrameLayout adContainer;
    public TextView btmBtmCop;
    public TextView mCollect, mShare, mPrice, mPHint, mShHint, mPriceWithoutCop;
    public LinearLayout spLayout, pLayout;
    public FrameLayout mLoadingLayout;
    public SpinKitView mLoadingView;
    /**
     * Bottom bar height, 1.1 times icsize, set in initView. It is also the refresh layout's bottom
     * margin, the corner radius of the bottom buttons and the base for the collect icon size.
     */
    public int bheight;
    /**
     * Running sum of every dy seen by onScrolled. It is never reset, so it only stays accurate if
     * every scroll event reaches the listener.
     */
    public int mScrollY;
    public RelativeLayout loopLayout;
    public Banner loopBanner;//轮播图
    public TextView loopInds;//轮播序号
    public View baseinfo;
    public TextView infoOriginalPrice, infoSpecialText, infoReservePrice,
            infoTitle, infoExpress, infoAddress, infoPrice, infoDiscount, infoSales,
            infoFcode,
            infoCoupon, infoCouponTime, infoCouponBtn;
    public RelativeLayout infoCopLayout, infoFcodeLayout;
    public LinearLayout infoCouponLayout;
    public RelativeLayout sameTitleLayout;
    public ImageView infoShopIcon;//店铺图标
    public TextView infoShopTitle;//店铺标题
    public TextView infoShopLevel;//店铺级别
    public LinearLayout infoShopScoreLayout;//店铺评分
    public TextView infoShopDescScore, infoShopSellerScore, infoShopLogisticsScore;//描述 卖家 物流
    public RelativeLayout infoShopLayout;//店铺

    /**
     * Replaced by the bean's goods id when a "bean" extra is present. An empty value at loadData
     * time ends loading with a failure toast.
     */
    public String sid = "";//商品id
    /**
     * Turned into an amount by Util.convertMoney in refreshUI. A positive amount switches the
     * bottom bar and coupon row to their rebate form.
     */
    public int fcode = 0;
    public TKDetailBean mBean;
    public List<String> loopImgs = new ArrayList<>();
    /**
     * Starts at 1 and is raised by onLoadMore. Page 1 replaces the recommendation list and any
     * later page appends to it.
     */
    public int page = 1;
    public int psize = 30;
    /**
     * Set false only when the detail request fails. Then toTaobao closes this page after opening
     * the link, and a failed conversion closes it with a toast.
     */
    public boolean isLoadDataSuccess = true;//是否是通过详情接口获取到的数据

    @Override
    public int getLayoutId() {
        return R.layout.tk_activity_detail;
    }


    @Override
    public void initData() {
        super.initData();
        mHolder = new PreviewHolder(this);
        Intent it = getIntent();
        if (it != null) {
            if (it.hasExtra("sid")) {
                sid = it.getStringExtra("sid");
            }
            if (it.hasExtra("bean")) {
                // The bean extra wins over "sid": its goods id overwrites the value read above.
                // InitStringFieldAsEmpty makes fastjson fill missing string fields with empty
                // strings rather than null.
                mBean = JSON.parseObject(it.getStringExtra("bean"), TKDetailBean.class, Feature.InitStringFieldAsEmpty);
                sid = mBean.getGoodsId();
            }
            // Defaults to 0 when absent, which refreshUI treats as no rebate as long as
            // Util.convertMoney gives a non-positive result for it.
            fcode = it.getIntExtra("fcode", 0);
            if (it.hasExtra("head")) {
                mHeadConfig = (HeadConfig) it.getSerializableExtra("head");
            }
        }
    }

    @Override
    public View getMoveTopView() {
        return moveTop;
    }

    @Override
    public void initView() {
        super.initView();

        mRefreshLayout = findViewById(R.id.tk_detail_smart_refresh);
        mRecyclerView = findViewById(R.id.tk_detail_recycler);

        mBack = findViewById(R.id.tk_detail_back);
        mBack.setOnClickListener(this);
        mHeadLayout = findViewById(R.id.tk_detail_head_layout);
        phView = findViewById(R.id.tk_detail_head_pholder);
        phView.setOnClickListener(this);

        mBackb = findViewById(R.id.tk_detail_backb);
        mBackb.setOnClickListener(this);

        mTitlea = findViewById(R.id.tk_detail_head_titlea);
        mTitleb = findViewById(R.id.tk_detail_head_titleb);
        mTitlec = findViewById(R.id.tk_detail_head_titlec);

        moveTop = findViewById(R.id.tk_detail_move_top);
        moveTop.setOnClickListener(this);

        mBottomLayout = findViewById(R.id.tk_detail_bottom_layout);
        mCollect = findViewById(R.id.tk_detail_collect);
        mCollect.setOnClickListener(this);
        spLayout = findViewById(R.id.tk_detail_btm_shlayout);
        spLayout.setOnClickListener(this);
        pLayout = findViewById(R.id.tk_detail_btm_playout);
        pLayout.setOnClickListener(this);
        mShare = findViewById(R.id.tk_detail_share);
        mShare.setOnClickListener(this);
        mShHint = findViewById(R.id.tk_detail_share_hint);
        mPrice = findViewById(R.id.tk_detail_price);
        mPHint = findViewById(R.id.tk_detail_price_hint);
        btmBtnLayout = findViewById(R.id.tk_detail_btm_btn_layout);
        btmBtnLayout.setOnClickListener(this);
        btmBtmCop = findViewById(R.id.tk_detail_btm_btncop);
        mPriceWithoutCop = findViewById(R.id.tk_detail_btm_price);

        mLoadingLayout = findViewById(R.id.tk_detail_loading_view);
        mLoadingView = findViewById(R.id.tk_detail_spinkit);
        // The overlay stays up until refreshUI or an error path hides it again through
        // onLoading(false).
        onLoading(true);

        // Margin unit is a sixth of icsize. For example, icsize 120 gives mg 20 and a 72 by 72
        // back button with a 40 left margin.
        int mg = icsize / 6;

        mHolder.add(mBack, mCollect, spLayout, pLayout);

        RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams((icsize * 3) / 5, (icsize * 3) / 5);
        // Adding statusbar to the top margin keeps the floating back button below the status bar.
        blp.setMargins(mg * 2, statusbar + mg, 0, mg);
        mBack.setLayoutParams(blp);

        // Spacer as tall as the status bar, so the fading head bar does not draw under it.
        LinearLayout.LayoutParams phlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusbar);
        phView.setLayoutParams(phlp);

        RelativeLayout.LayoutParams blpb = new RelativeLayout.LayoutParams((icsize * 3) / 5, (icsize * 3) / 5);
        blpb.setMargins(mg * 2, mg, 0, mg);
        mBackb.setLayoutParams(blpb);

        setMoveTopView();

        bheight = (int) (icsize * 1.1);
        FrameLayout.LayoutParams btmlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btmlp.gravity = Gravity.BOTTOM;
        mBottomLayout.setLayoutParams(btmlp);

        int bwidth = bheight / 3;

        mCollect.setText("收藏");
        // Tag 0 marks the not-collected state, the same 0/1 convention setCollectBtn writes.
        mCollect.setTag(0);

        GradientDrawable hbgdw1 = new GradientDrawable();
        hbgdw1.setColor(getResources().getColor(R.color.tk_yellow));
        // Radii pairs run top-left, top-right, bottom-right, bottom-left. Only the left corners
        // round here and only the right ones below, so the two bottom buttons join into one pill.
        hbgdw1.setCornerRadii(new float[]{bheight, bheight, 0, 0, 0, 0, bheight, bheight});
        spLayout.setBackground(hbgdw1);

        GradientDrawable hbgdw2 = new GradientDrawable();
        hbgdw2.setColor(getResources().getColor(R.color.tk_theme));
        hbgdw2.setCornerRadii(new float[]{0, 0, bheight, bheight, bheight, bheight, 0, 0});
        pLayout.setBackground(hbgdw2);

        GradientDrawable hbgdw = new GradientDrawable();//横向渐变
        hbgdw.setCornerRadius(bheight);
        hbgdw.setColors(new int[]{getResources().getColor(R.color.tk_orange), getResources().getColor(R.color.tk_red)});//渐变色值
        hbgdw.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        btmBtnLayout.setBackground(hbgdw);

        // The spinner is 0.8 icsize square, with half that size as margin on every side. For
        // icsize 100 that is an 80 spinner inside a dark box padded by 40.
        int lwh = (int) (icsize * 0.8);
        int lwhm = lwh / 2;
        FrameLayout.LayoutParams loadlp = new FrameLayout.LayoutParams(lwh, lwh);
        loadlp.gravity = Gravity.CENTER;
        loadlp.setMargins(lwhm, lwhm, lwhm, lwhm);
        mLoadingView.setLayoutParams(loadlp);
        GradientDrawable loadgdw = new GradientDrawable();
        loadgdw.setCornerRadius(15);
        loadgdw.setColor(getResources().getColor(R.color.tk_dark_p70));
        mLoadingLayout.setBackground(loadgdw);

        // The header views must exist before initAdapter adds baseinfo and sameTitleLayout as
        // adapter headers.
        initInfoView();
        initSameView();
        // Must follow initInfoView, because adContainer is found inside the inflated info header
        // and is null before it.
        AdManager.getInstance().showInfoFlow(this, adContainer, 8);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mHolder.show();

        // Load more stays off until the first recommendation page arrives and loadSameData's
        // success path turns it on.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);

        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom margin equals bheight so the list ends above the bottom button bar.
        llp.setMargins(0, 0, 0, bheight);
        mRefreshLayout.setLayoutParams(llp);

        mRecyclerView.setLayoutManager(new MyGridManager(this, 2));
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling stays off here and refreshUI turns it on, together with canScroll, once
        // details are shown.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addOnScrollListener(scroll);

        // mData is still null at this point. The first successful page of loadSameData supplies
        // the list through setNewData.
        mAdapter = new TKDetailSameAdapter(R.layout.tk_detail_same_item, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);//是否第一次加载动画
        mAdapter.setEnableLoadMore(false);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setOnItemChildClickListener(this);
        // Keeps the two headers visible while the empty view is shown, so details still appear
        // when no recommendations load.
        mAdapter.setHeaderAndEmpty(true);
        // Header order matters: the product info block comes first, then the recommendation title.
        // The scroll listener measures baseinfo to pick the checked title.
        mAdapter.addHeaderView(baseinfo);
        mAdapter.addHeaderView(sameTitleLayout);

        mAdapter.setEmptyView(empty);

        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    private void initInfoView() {
        // Inflated with mRefreshLayout only for layout params and not attached, since it becomes a
        // RecyclerView header.
        baseinfo = getLayoutInflater().inflate(R.layout.tk_detail_info, mRefreshLayout, false);
        loopLayout = find(baseinfo, R.id.tk_detail_loop_layout);
        loopBanner = find(baseinfo, R.id.tk_detail_loop_banner);
        loopInds = find(baseinfo, R.id.tk_detail_loop_inds);
        titleLayout = find(baseinfo, R.id.tk_detail_info_title_layout);
        infoOriginalPrice = find(baseinfo, R.id.tk_detail_info_original_price);
        infoSpecialText = find(baseinfo, R.id.tk_detail_info_special_text);
        infoReservePrice = find(baseinfo, R.id.tk_detail_info_reserve_price);
        infoTitle = find(baseinfo, R.id.tk_detail_info_title);
        infoExpress = find(baseinfo, R.id.tk_detail_info_express);
        infoAddress = find(baseinfo, R.id.tk_detail_info_address);

        infoCouponLayout = find(baseinfo, R.id.tk_detail_info_coupon_layout);
        infoPrice = find(baseinfo, R.id.tk_detail_info_price);
        infoDiscount = find(baseinfo, R.id.tk_detail_info_discount);
        infoSales = find(baseinfo, R.id.tk_detail_info_sales);
        infoFcodeLayout = find(baseinfo, R.id.tk_detail_info_fcode_layout);
        infoFcode = find(baseinfo, R.id.tk_detail_info_fcode);

        infoCopLayout = find(baseinfo, R.id.tk_detail_info_coplayout);
        infoCoupon = find(baseinfo, R.id.tk_detail_info_coupon);
        infoCouponTime = find(baseinfo, R.id.detail_info_coupon_time);
        infoCouponBtn = find(baseinfo, R.id.tk_detail_info_coupon_btn);

        infoShopLayout = find(baseinfo, R.id.tk_detail_info_shop_layout);
        infoShopIcon = find(baseinfo, R.id.tk_detail_info_shop_logo);
        infoShopTitle = find(baseinfo, R.id.tk_detail_info_shop_title);
        infoShopLevel = find(baseinfo, R.id.tk_detail_info_shop_level);
        infoShopScoreLayout = find(baseinfo, R.id.tk_detail_info_shop_score_layout);
        infoShopDescScore = find(baseinfo, R.id.tk_detail_info_shop_score_desc);
        infoShopSellerScore = find(baseinfo, R.id.tk_detail_info_shop_score_seller);
        infoShopLogisticsScore = find(baseinfo, R.id.tk_detail_info_shop_score_logistics);

        //信息流广告
        adContainer = find(baseinfo, R.id.tt_ad_container);

        mHolder.add(loopInds, titleLayout, infoReservePrice, infoExpress, infoSales);
        mHolder.add(infoCouponLayout, infoPrice, infoDiscount, infoFcodeLayout, infoFcode, infoCopLayout, infoShopLayout,
                infoShopIcon, infoShopTitle, infoShopLevel, infoShopScoreLayout, infoShopDescScore, infoShopSellerScore, infoShopLogisticsScore);

        // The banner's height is set to the width value.
        loopLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
        // The built-in indicator is off. loopInds shows the "n/total" count from onPageScrolled
        // instead.
        loopBanner.setBannerStyle(Banner.NOT_INDICATOR);
        loopBanner.setImageLoader(new LoopBannerLoader());
        //设置Banner动画效果
        loopBanner.setBannerAnimation(Transformer.Default);
        loopBanner.setOnPageChangeListener(this);

        // Counter pill of icsize by icsize/2 at the banner's bottom right. Its corner radius of
        // icsize/2 rounds its ends.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(icsize, icsize / 2);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.setMargins(0, 0, icsize / 2, icsize / 2);
        loopInds.setLayoutParams(rlp);
        GradientDrawable dw1 = new GradientDrawable();
        dw1.setColor(Color.parseColor("#50000000"));
        dw1.setCornerRadius(icsize / 2);
        loopInds.setBackground(dw1);

        GradientDrawable dw2 = new GradientDrawable();
        dw2.setColor(Color.WHITE);
        dw2.setCornerRadius(15);
        titleLayout.setBackground(dw2);

        GradientDrawable dw3 = new GradientDrawable();
        dw3.setColor(Color.WHITE);
        dw3.setCornerRadius(15);
        infoCouponLayout.setBackground(dw3);

        // Rebate badge box, twice icsize wide and 1.5 times icsize tall.
        LinearLayout.LayoutParams fllp = new LinearLayout.LayoutParams(icsize * 2, (int) (icsize * 1.5));

        infoFcodeLayout.setLayoutParams(fllp);
        GradientDrawable dw5 = new GradientDrawable();
        dw5.setColor(Color.parseColor("#FF7701"));
        dw5.setCornerRadius((float) (icsize / 2.5));
        infoFcodeLayout.setBackground(dw5);

        GradientDrawable dw4 = new GradientDrawable();
        dw4.setColor(Color.WHITE);
        dw4.setCornerRadius(15);
        infoShopLayout.setBackground(dw4);
    }

    private void initSameView() {
        // Shown by the adapter when the recommendation list is empty.
        empty = getEmptyView(mRefreshLayout);

        sameTitleLayout = new RelativeLayout(this);
        sameTitleLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView sameTitle = new TextView(this);
        sameTitle.setGravity(Gravity.CENTER);
        sameTitle.setTextColor(getResources().getColor(R.color.tk_gray));
        sameTitle.setTextSize(14);
        sameTitle.setText("为您推荐");
        Drawable titleImg = getResources().getDrawable(R.drawable.tk_ic_tj);
        // The left icon is sized to a square as tall as the status bar.
        titleImg.setBounds(0, 0, statusbar, statusbar);
        sameTitle.setCompoundDrawablePadding(20);
        sameTitle.setCompoundDrawables(titleImg, null, null, null);//title文字左边添加图片
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.setMargins(0, 30, 0, 30);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        sameTitleLayout.addView(sameTitle, tlp);

        mHolder.add(sameTitle);
    }

    /**
     * Null check lets this run from callbacks that might arrive before initView has found the
     * overlay.
     */
    private void onLoading(boolean b) {
        if (mLoadingLayout != null) mLoadingLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Three cases: a bean with an id is shown at once, no id at all ends with a failure toast,
        // and otherwise the detail is fetched by sid.
        if (mBean != null && !TextUtils.isEmpty(mBean.getGoodsId())) {
            refreshUI();
        } else if (TextUtils.isEmpty(sid)) {
            Util.toast("数据加载失败");
            onLoading(false);
        } else {
            Util.loge("goodsId" + "=" + sid);
            getTaoBaoGoodsDetail();
        }
    }


    /**
     * 获取商品详情数据
     */
    private void getTaoBaoGoodsDetail() {
        // The callback may run after the activity is gone. Both branches touch views and start
        // further requests.
        TkReqHelper.getDetail(sid, new TKGenericDataCallback() {
            @Override
            public void onError(String code, Exception error) {
                super.onError(code, error);
                Util.loge("getTaoBaoGoodsDetail() 详情onError:" + (error == null ? "" : error.getMessage()));
                onLoading(false);
                isLoadDataSuccess = false;
                // A failed detail skips the page and goes straight to link conversion.
                // isLoadDataSuccess false makes toTaobao close this page afterwards.
                openBuyLink();//获取数据失败 直接去淘宝
            }

            @Override
            public void onSuccess(String data) {
                try {
                    Util.loge("getTaoBaoGoodsDetail() 商品详情:" + data);
                    if (!TextUtils.isEmpty(data)) {
                        TKDetailBean bean = JSON.parseObject(data, TKDetailBean.class, Feature.InitStringFieldAsEmpty);
                        if (bean != null) {
                            mBean = bean;
                            Util.loge("详情:" + data);
                            Util.loge("优惠券开始时间:" + mBean.getCouponStartTime());
                            Util.loge("优惠券结束时间:" + mBean.getCouponEndTime());
                            refreshUI();
                            return;
                        }
                    }
                    // An empty response, or one fastjson parses to null, is routed through
                    // onError, so it also opens the buy link.
                    onError("-1", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("-1", e);
                }
            }
        });
    }

    private void refreshUI() {
        // Views registered with mHolder in initView are cleared here, before real data fills them.
        mHolder.clear();
        onLoading(false);
        mRecyclerView.setNestedScrollingEnabled(true);
        // Read by MyGridManager: from now on vertical scrolling follows the normal grid rules.
        canScroll = true;

        float op = mBean.getOriginalPrice();//原价
        float ap = mBean.getActualPrice();//在售价
        // Ratio from Arith.div, later shown as the discount: a ratio of 0.596 times 10 is 5.96,
        // rounded half up to 6.0.
        float geAp = Arith.div(ap, op);//在售价占原价的比例
        float cp = mBean.getCouponPrice();//优惠券价格
        String startTime = mBean.getCouponStartTime();
        String endTime = mBean.getCouponEndTime();
        float fcprice = Util.convertMoney(fcode);
        // After-coupon price from Arith.sub. Wherever it is shown, a result at or below 0 is
        // printed as "0".
        float pwcp = Arith.sub(ap);//券后价
        // A positive rebate shows the two-button bar with the rebate amount. Otherwise a single
        // gradient button shows the after-coupon price.
        if (fcprice > 0) {
            mPHint.setText("￥" + fcprice);
            mShare.setText(R.string.tk_dtl_btm_share1);
            mShHint.setText("￥" + fcprice);
            mPrice.setText(R.string.tk_dtl_btm_order_return);
        } else {
            pLayout.setVisibility(View.GONE);
            spLayout.setVisibility(View.GONE);
            btmBtnLayout.setVisibility(View.VISIBLE);

            btmBtmCop.setText(R.string.tk_dtl_btm_without_cop);
            mPriceWithoutCop.setText("券后价￥" + (pwcp <= 0 ? "0" : Arith.toString(pwcp)));
        }
        loopImgs = mBean.getImages();
        if (loopImgs == null) loopImgs = new ArrayList<>();
        // Falls back to the main picture, so the banner gets one entry when the bean has no image
        // list.
        if (loopImgs.size() <= 0) loopImgs.add(mBean.getMainPic());

        loopBanner.setImages(loopImgs);
        loopBanner.start();

        SpannableString priceString = new SpannableString("￥" + Arith.toString(ap));
        AbsoluteSizeSpan priceSpan = new AbsoluteSizeSpan(20, true);
        // The span starts at index 1, so "￥" keeps its default size while the digits grow to 20dp.
        priceString.setSpan(priceSpan, 1, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoOriginalPrice.setText(priceString);

        // Only the first special text is shown. A null or empty list hides the label.
        if (mBean.getSpecialText() != null && !mBean.getSpecialText().isEmpty()) {
            infoSpecialText.setVisibility(View.VISIBLE);
            infoSpecialText.setText(mBean.getSpecialText().get(0));
        } else {
            infoSpecialText.setVisibility(View.GONE);
        }

        String reservePrice = mBean.getReservePrice();
        // Falls back to the original price when no reserve price is given.
        if (TextUtils.isEmpty(reservePrice)) reservePrice = Arith.toString(op);
        SpannableString spanString = new SpannableString("价格:￥" + reservePrice);
        // Index 3 is "￥" in "价格:￥", so the strike covers the currency sign and number but not the
        // label.
        spanString.setSpan(new StrikethroughSpan(), 3, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        infoReservePrice.setText(spanString);
        // The shop type is passed as a string, and TextViewHelper picks the title's leading image
        // from it.
        infoTitle.setText(TextViewHelper.setLeftImage(TKDetailActivity.this, "" + mBean.getShopType(), mBean.getTitle()));
        infoExpress.setText("快递: " + mBean.getFreeShipmentText());
        infoAddress.setText(mBean.getProvcity());
        infoSales.setText("月销量" + mBean.getMonthSales() + "件");

        SpannableString string = new SpannableString("￥" + (pwcp <= 0 ? "0" : Arith.toString(pwcp)));
        AbsoluteSizeSpan spansize = new AbsoluteSizeSpan(22, true);
        StyleSpan spanstyle = new StyleSpan(Typeface.BOLD);
        // Size and bold both skip index 0, leaving the "￥" sign small and plain.
        string.setSpan(spansize, 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(spanstyle, 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoPrice.setText(string);
        // BigDecimal rounds half up to one decimal before Arith.toString formats the number.
        infoDiscount.setText(Arith.toString(new BigDecimal(geAp * 10).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()) + "折");

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{getResources().getColor(R.color.tk_theme_start), getResources().getColor(R.color.tk_theme)});//设置颜色
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // Corner radius is a third of icsize, so the discount tag's ends are rounded.
        gradientDrawable.setCornerRadius(icsize / 3);
        infoDiscount.setBackground(gradientDrawable);

        if (fcprice > 0) {
            infoFcodeLayout.setVisibility(View.VISIBLE);
            SpannableString spString = new SpannableString(Arith.toString(fcprice));
            AbsoluteSizeSpan spansizefc = new AbsoluteSizeSpan(20, true);
            StyleSpan spanstylefc = new StyleSpan(Typeface.BOLD);
            spString.setSpan(spansizefc, 0, spString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(spanstylefc, 0, spString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoFcode.setText("下单后约返\n￥");
            infoFcode.append(spString);
        } else {
            infoFcodeLayout.setVisibility(View.GONE);
        }

        // The coupon row shows for a rebate, a coupon or both. With a rebate but no coupon, the
        // button reads "返利购买" and the time shows "---".
        if (fcprice > 0 || cp > 0) {
            infoCopLayout.setOnClickListener(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            infoCoupon.setLayoutParams(lp);

            String price = "￥" + Arith.toString(cp);
            String time = "---";
            if (startTime != null) {
                // Strings over 11 characters, such as the 19-character "yyyy-MM-dd HH:mm:ss" form,
                // are cut to the date with dots. Shorter strings are used as they are.
                if (startTime.length() > 11) {
                    startTime = Util.formatDT("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", startTime);
                    endTime = Util.formatDT("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", endTime);
                    startTime = startTime.replace('-', '.');
                    endTime = endTime.replace('-', '.');
                }
                // A null start time leaves the "---" placeholder.
                time = startTime + "-" + endTime;
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(price);
            // 设置字体大小（绝对值）
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(30, true);
            // Only the number after "￥" is enlarged, to 30dp.
            builder.setSpan(absoluteSizeSpan, 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            infoCouponTime.setText(time);
            infoCoupon.setText(builder);

            if (cp <= 0) {
                infoCouponBtn.setText("返利购买");
                infoCouponTime.setText("---");
            }
        } else {
            infoCopLayout.setVisibility(View.GONE);
        }

        // The shop block is filled only when a shop name exists. Otherwise its views keep their
        // layout defaults.
        if (!TextUtils.isEmpty(mBean.getShopName())) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(icsize, icsize);
            lp.setMargins(5, 5, 10, 5);
            infoShopIcon.setLayoutParams(lp);
            if (!TextUtils.isEmpty(mBean.getShopLogo())) {
                CornerTransform transformation = new CornerTransform(TKDetailActivity.this, Util.dip2px(TKDetailActivity.this, 10));
                // Rounded corners come from CornerTransform with a 10dp radius converted to
                // pixels. skipMemoryCache makes Glide bypass its in-memory cache for this logo.
                Glide.with(TKDetailActivity.this).load(mBean.getShopLogo()).skipMemoryCache(true)
                        .transform(transformation).into(infoShopIcon);
            } else {
                // Without a logo, shop type 1 picks one built-in icon and any other type picks the
                // other.
                infoShopIcon.setImageResource(mBean.getShopType() == 1 ? R.drawable.tk_ic_tmall : R.drawable.tk_ic_tb);
            }
            infoShopTitle.setText(mBean.getShopName());

            String infoShopLevelText = "";
            infoShopLevelText += "等级: ";
            // A level starting with "-" is shown as a dashed placeholder. The three scores below
            // treat a leading "-" the same way.
            if (mBean.getShopLevel().startsWith("-")) infoShopLevelText += "- - -    ";
            else infoShopLevelText += mBean.getShopLevel() + "    ";
            infoShopLevel.setText(infoShopLevelText);

            infoShopDescScore.setText("宝贝描述: " + (mBean.getDsrScore().startsWith("-") ? "-" : mBean.getDsrScore()));
            infoShopSellerScore.setText("卖家服务: " + (mBean.getShipScore().startsWith("-") ? "-" : mBean.getShipScore()));
            infoShopLogisticsScore.setText("物流服务: " + (mBean.getServiceScore().startsWith("-") ? "-" : mBean.getServiceScore()));
        }

        // Base-class loading state shown for the recommendation area before the first page
        // arrives.
        onDataLoading("", 1);
        loadSameData();
    }

    public boolean canScroll = false;

    private void loadSameData() {
        // The request carries the current page, the page size of 30 and the product id. The
        // callback updates mData and the adapter.
        TkReqHelper.samelist(page, psize, sid, new TKGenericListCallback() {
            @Override
            public void onError(String code, Exception error) {
                super.onError(code, error);
                Util.loge("loadSameData() onError:" + code + " " + (error == null ? "" : error.getMessage()));
                // A failure with data already shown means the end of the list. With no data, the
                // base error state is shown and load more is turned off.
                if (mData != null && mData.size() > 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    onDataError("", 0, 1);
                    if (mRefreshLayout != null) mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.finishLoadMore(1500);
                }
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Util.loge("loadSameData() onSuccess:" + data);
                try {
                    List<TKHdkGoodsItem> list = JSON.parseArray(data, TKHdkGoodsItem.class);
                    List<TKSameBean> sameList = BeanUtil.hdkGoodsItems2SameBeans(list);
                    // An empty page is treated as an error. After earlier pages that marks no more
                    // data, and on page 1 it shows the error state.
                    if (sameList != null && sameList.size() > 0) {
                        // Page 1 swaps in a new list; later pages append to mData and refresh the
                        // whole adapter.
                        if (page == 1) {
                            mData = sameList;
                            mAdapter.setNewData(mData);
                        } else {
                            mData.addAll(sameList);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Load more is enabled only after a non-empty page, which is the only way
                        // onLoadMore can start.
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.finishLoadMore(1500);
                    } else {
                        onError("-1", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("-1", e);
                }
            }
        });
    }

    /**
     * 滚动监听
     */
    public RecyclerView.OnScrollListener scroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The back-to-top button appears once the summed scroll reaches twice the height
            // value, checked whenever the scroll state changes.
            if (mScrollY < 2 * height) {
                moveTop.setVisibility(View.GONE);
            } else {
                moveTop.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Accumulates dy because RecyclerView reports only deltas.
            mScrollY = mScrollY + dy;
            // Alpha is a quarter of the scroll distance. For example, 400px scrolled gives 100.
            onAppear(mScrollY / 4);
            // Past the bottom of the info header, less two icon sizes, the third title is checked;
            // past the image banner, the second.
            if (mScrollY >= baseinfo.getMeasuredHeight() - 2 * icsize) {
                if (!mTitlec.isChecked()) mTitlec.setChecked(true);
            } else {
                if (mScrollY >= loopLayout.getMeasuredHeight() - 2 * icsize) {
                    if (!mTitleb.isChecked()) mTitleb.setChecked(true);
                } else {
                    if (!mTitlea.isChecked()) mTitlea.setChecked(true);
                }
            }
        }
    };

    public int lastAlpha = 0;

    private void onAppear(int a) {
        // Values from 245 up snap to fully opaque and values up to 10 snap to transparent. For
        // example, 1000px of scroll gives 250, stored as 255.
        if (a >= 0xF5) {
            a = 255;
        } else if (a <= 0x0A) {
            a = 0;
        }
        if (a != 0 || a != 255) {
            // The floating back button gets the inverse alpha, so it fades out as the head bar
            // fades in. From lastAlpha 0 to a 100, the back button goes 255 to 155 and the head
            // bar 0 to 100.
            mBack.startAnimation(getAnimation(0xff - lastAlpha, 0xff - a));
            mHeadLayout.startAnimation(getAnimation(lastAlpha, a));
        }
        // Stored so the next animation starts from the alpha this one ended at.
        lastAlpha = a;
    }

    private AlphaAnimation getAnimation(int af, int at) {
        AlphaAnimation aa = new AlphaAnimation(Util.formatAlpha(af), Util.formatAlpha(at));
        // Zero duration with fillAfter applies the new alpha at once and keeps it after the
        // animation ends.
        aa.setDuration(0);
        aa.setFillAfter(true);
        return aa;
    }

    private void openBuyLink() {
        // The overlay is hidden again on each path of convert.
        onLoading(true);
        convert();
    }

    /**
     * 获取淘宝商品链接
     */
    private void convert() {
        // Without an id there is nothing to convert, so only the overlay is dropped.
        if (TextUtils.isEmpty(sid)) {
            onLoading(false);
            return;
        }
        TkReqHelper.convert(sid, new TKGenericDataCallback() {
            @Override
            public void onError(String code, Exception error) {
                super.onError(code, error);
                Util.loge("高佣转链onError:" + code + "/" + (error == null ? "未知错误" : error.getMessage()));
                onLoading(false);
                // On failure, the bean's coupon link is opened if one exists. Otherwise the page
                // closes with a notice only when the detail also failed; a loaded page stays open.
                if (mBean != null && mBean.getCouponLink() != null) toTaobao(mBean.getCouponLink());
                else if (!isLoadDataSuccess) {
                    Util.toast("该商品已下架，去浏览其它商品吧");
                    finish();
                }
            }


            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Util.loge("convert() data:" + data);
                try {
                    TKConvertBean bean = JSON.parseObject(data, TKConvertBean.class, Feature.InitStringFieldAsEmpty);
                    Util.loge("convert() TKConvertBean:" + data);
                    if (bean != null) {
                        // Link order: coupon click URL, coupon short URL, short click URL, then
                        // item URL. The first non-empty one is used.
                        String link = bean.getCoupon_click_url();
                        if (TextUtils.isEmpty(link)) link = bean.getCoupon_short_url();//优惠券短链
                        if (TextUtils.isEmpty(link)) link = bean.getSclick_url();//短链接
                        if (TextUtils.isEmpty(link)) link = bean.getItem_url();//商品链接

                        toTaobao(link);
                        onLoading(false);
                        return;
                    }
                    // A null parse result goes through onError and its coupon-link fallback.
                    onError("-1", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("0", e);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views registered with mHolder when the screen is destroyed.
        if (mHolder != null) mHolder.clear();
    }

    private void toTaobao(String link) {
        Util.openTb(this, link);
        // After a failed detail load this page has nothing to show, so it closes once the link is
        // opened.
        if (!isLoadDataSuccess) finish();
    }

    /**
     * 设置底部收藏按钮
     */
    private void setCollectBtn(boolean bo) {
        // The icon is a square a third of bheight on each side, placed above the text. Tag 1 or 0
        // records the chosen state.
        Drawable ca = getResources().getDrawable(bo ? R.drawable.tk_ic_collect_red : R.drawable.tk_ic_collect_gray);
        ca.setBounds(0, 0, bheight / 3, bheight / 3);
        mCollect.setCompoundDrawables(null, ca, null, null);//文字上方添加图片
        mCollect.setCompoundDrawablePadding(10);
        mCollect.setTag(bo ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both back buttons, the floating one and the one in the head bar, close the page.
        if (id == R.id.tk_detail_back || id == R.id.tk_detail_backb) {
            finish();
        } else if (id == R.id.tk_detail_move_top) {
            // Scrolling to position 0 brings the info header back into view. onScrolled reduces
            // mScrollY as it scrolls back.
            mRecyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.tk_detail_share || id == R.id.tk_detail_btm_shlayout || id == R.id.tk_detail_collect) {
            //收藏 分享
        } else if (id == R.id.tk_detail_btm_playout || id == R.id.tk_detail_btm_btn_layout) {
            // Both the two-button bar and the single button start link conversion.
            openBuyLink();
        } else if (id == R.id.tk_detail_info_coplayout) {
            //用户点击领券
            openBuyLink();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mData directly. A null entry is ignored.
        TKSameBean bean = mData.get(position);
        if (bean != null) {
            Intent it = new Intent(TKDetailActivity.this, TKDetailActivity.class);
            // Opens another detail page for the recommended item with only its id and a zero
            // rebate code, so that page fetches its own detail.
            it.putExtra("sid", bean.getTao_id());
            it.putExtra("fcode", 0);
            it.putExtra("butie", 0);
            startActivity(it);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request, and loadSameData appends the result
        // because page is no longer 1.
        page++;
        loadSameData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll callback. For example, position 0 of 5 images reads "1/5", and a
        // null image list shows total 0.
        if (loopInds != null) loopInds.setText((position + 1) + "/" + (loopImgs == null ? 0 : loopImgs.size()));
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 图片轮播加载器
     */
    public class LoopBannerLoader extends ImageLoader {
        /**
         * Private constructor: only the enclosing activity creates it, as in initInfoView.
         */
        private LoopBannerLoader() {
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each banner item is loaded from path.toString(), with a default image while loading
            // and an error image on failure.
            Glide.with(context).load(path.toString())
                    .placeholder(R.drawable.tk_ic_img_def).error(R.drawable.tk_ic_img_err).into(imageView);
        }
    }

    /**
     * 详情数据加载完成前禁止纵向滚动的表格布局
     */
    public class MyGridManager extends GridLayoutManager {
        public MyGridManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            // Blocks vertical scrolling until refreshUI sets canScroll, so the list cannot move
            // before details are shown.
            if (canScroll) return super.canScrollVertically();
            return false;
        }
    }

}
