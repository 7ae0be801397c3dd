/*
 * initData fills mCats from the bundled JSON asset, and initView builds everything from that list.
 * The tabs, the pager count and the page fragments all index mCats, so it must be filled before
 * initView. Tab clicks move the pager, and pager page changes restyle the tabs, keeping both in
 * step. A pull-down is routed to whichever page fragment is current.
 */
package com.zx.taokesdk.core.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.activity.TKSearchActivity;
import com.zx.taokesdk.core.base.TKBaseFragment;
import com.zx.taokesdk.core.bean.TkCatBean;
import com.zx.taokesdk.core.util.widget.HomeSearchBarView;
import com.zx.taokesdk.core.util.widget.magic.TabTitleView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import zjz.con.R;

/**
 * The shop home: a search bar that opens TKSearchActivity, one tab (TabTitleView) per goods
 * category of assets/tk_category.json, and a pager of TkTypeFragment pages, one per category, under a
 * pull-to-refresh.
 */
public class TKHomeFragment extends TKBaseFragment {
    /**
     * Null after the no-arg constructor; every read in initView checks for that first.
     */
    public HeadConfig mHeadConfig;
    /**
     * If opening or parsing the asset throws, the catch leaves this empty list, giving no tabs and
     * a zero-count pager.
     */
    public List<TkCatBean> mCats = new ArrayList<>();
    /**
     * Index i here, in mCats and in the pager all refer to the same category.
     */
    public List<TabTitleView> mTitles = new ArrayList<>();
    /**
     * Tab click listeners read this only when clicked, by which time initView has assigned it.
     */
    public ViewPager mPager;

    public TKHomeFragment() {
    }

    public TKHomeFragment(HeadConfig headConfig) {
        mHeadConfig = headConfig;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tk_fg_home;
    }

    @Override
    public void initData() {
        super.initData();
        try (InputStream in = getContext().getAssets().open("tk_category.json")) {
            // For an asset stream, available() is used as the whole length so the file is read in
            // one call.
            byte[] bytes = new byte[in.available()];
            // read can return -1 at end of stream; Math.max turns that into an empty string
            // instead of a negative-length exception.
            int read = in.read(bytes);
            mCats = JSON.parseArray(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8), TkCatBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The holder view takes the status bar's height only in full-screen mode, so the coloured
        // bar extends under the status bar; otherwise its height is 0.
        boolean full = mHeadConfig != null && mHeadConfig.isFullScreen();
        main.findViewById(R.id.tk_home_holder).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, full ? statusbar : 0));
        HomeSearchBarView search = main.findViewById(R.id.tk_home_search);
        // A colour of 0 counts as unset and falls back to tk_theme, so a fully transparent colour
        // cannot be chosen this way.
        int bg = mHeadConfig != null && mHeadConfig.getBgColor() != 0 ? mHeadConfig.getBgColor() : getResources().getColor(R.color.tk_theme);
        search.setBackgroundColor(bg);
        main.findViewById(R.id.tk_home_holder).setBackgroundColor(bg);
        search.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), TKSearchActivity.class);
            intent.putExtra("head", mHeadConfig);
            startActivity(intent);
        });
        LinearLayout tabs = main.findViewById(R.id.tk_home_tabs);
        int normal = getResources().getColor(R.color.tk_darkgray);
        for (int i = 0; i < mCats.size(); i++) {
            TabTitleView title = new TabTitleView(getContext());
            title.setText(mCats.get(i).getCname());
            title.setNormalColor(normal);
            title.setSelectedColor(getResources().getColor(R.color.tk_theme));
            title.setNormalSize(15);
            title.setSelectedSize(17);
            title.setSelectedStyle(Typeface.BOLD);
            // A final copy of the loop index for the click lambda.
            final int index = i;
            title.setOnClickListener(v -> mPager.setCurrentItem(index));
            // Tab height is two thirds of icsize with integer division, e.g. 50 gives 33.
            tabs.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, icsize * 2 / 3));
            mTitles.add(title);
        }
        mPager = main.findViewById(R.id.tk_home_pager);
        // Only the visible page is resumed, so a page that loads in onResume loads only once it is
        // shown.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The adapter calls this only for a position that has no fragment yet; existing
                // pages are reused by their tag.
                return TkTypeFragment.create(position, mCats.get(position));
            }

            @Override
            public int getCount() {
                return mCats.size();
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Setting an adapter fires no onPageSelected for the first page, so page 0's tab is styled
        // here by hand.
        selectTab(0);
        // A pull down reloads the current tab's first page; the tab's callback ends the refresh.
        SmartRefreshLayout refresh = main.findViewById(R.id.tk_home_refresh);
        // Finds the current page by the tag FragmentPagerAdapter gives its fragments,
        // "android:switcher:" + pager id + ":" + item id, where item id equals the position
        // because getItemId is not overridden; e.g. pager id 7 on page 2 gives
        // "android:switcher:7:2".
        refresh.setOnRefreshListener(layout -> ((TKBaseFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + mPager.getId() + ":" + mPager.getCurrentItem())).onRefresh(layout::finishRefresh));
    }

    /**
     * Each title gets onSelected or onDeselected with its own index and the tab count; only the
     * title at position is selected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTitles.size(); i++) {
            if (i == position) mTitles.get(i).onSelected(i, mTitles.size());
            else mTitles.get(i).onDeselected(i, mTitles.size());
        }
    }
}
