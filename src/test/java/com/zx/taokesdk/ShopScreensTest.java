/*
 * Opens the shop's activities and fragments under Robolectric, as the module opens them, against
 * StubServer. The tests check what each screen loads, how sorting, paging, pulling and taps change
 * its list, and which screen it starts next. Every test first starts the server, the ad manager
 * and the SDK, and afterwards puts the static ad switches back. Answers arrive on the main looper,
 * so each check after a load goes through await, which idles the looper until the list reaches the
 * expected size or order. tapRow lays a list out first so that its rows exist, and started reads
 * the next intent that an activity issued.
 */
package com.zx.taokesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zx.taokesdk.core.activity.TKCategoryActivity;
import com.zx.taokesdk.core.adapter.TKDetailSameAdapter;
import com.zx.taokesdk.core.adapter.TKMaterial2Adapter;
import com.zx.taokesdk.core.activity.TKDetailActivity;
import com.zx.taokesdk.core.activity.TKH5Activity;
import com.zx.taokesdk.core.activity.TKMaterialActivity;
import com.zx.taokesdk.core.activity.TKSearchActivity;
import com.zx.taokesdk.core.activity.TKShopHomeActivity;
import com.zx.taokesdk.core.bean.TKMaterialBean;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.fragment.TKHomeFragment;
import com.zx.taokesdk.core.fragment.TKSearchBarH5Fragment;
import com.zx.taokesdk.core.fragment.TkTypeFragment;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;
import app.ads.config.AdConfig;
import app.config.AppConfig;
import stubserver.StubServer;
import zjz.con.R;

/** The shopping module's screens, opened as the module opens them, against the stand-in goods server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopScreensTest {

    /** The host app has started its ad manager (the detail page shows a feed ad) and the shop. */
    @Before
    public void start() {
        // The server has to run before any screen is set up, because each screen requests its
        // goods during setup.
        StubServer.start();
        AdManager.init(RuntimeEnvironment.getApplication(), AppConfig.buildConfigMap());
        TaoKeSDK.initSDK("your-tk-id");
    }

    /** The ad switches are static: leave them as the app ships them for other tests. */
    @After
    public void stop() {
        AdConfig.resetFlags();
    }

    /** Runs the main looper until done holds (requests answer on it) or five seconds pass. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        // Each of the 100 rounds moves the looper 50 ms (5 s in all) and sleeps 20 ms of real
        // time, so work on other threads can post its answer.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is tested after every step, so the loop returns at the first moment it
            // holds; after the last round it returns false and the assertTrue fails instead of
            // hanging.
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** A finger press and release on a view, as a sort button gets it. */
    static void touch(View view) {
        // Both events share one down time, the release comes 50 ms later, and both fall at (1,1)
        // inside the view; they are raw touch events, so code that reacts to the touch stream, not
        // only to clicks, sees a full press.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass points the caller's bare intent at cls; setup() takes the activity through
        // create, start and resume, so its views and first requests exist on return.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static String started(Activity activity) {
        // getNextStartedActivity consumes the intent, so a second call returns the one after it,
        // or null when none is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps the view viewId inside the list row at position. */
    static void tapRow(RecyclerView list, int position, int viewId) {
        // 720 × 4000 px is 360 × 2000 dp at xhdpi; the tall layout makes every tapped row laid
        // out, since findViewHolderForAdapterPosition finds no holder for a row that is not.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    static boolean ascending(List<TKTaokeBean> list) {
        for (int i = 1; i < list.size(); i++) if (list.get(i - 1).getActual_price() > list.get(i).getActual_price()) return false;
        // A list of zero or one item counts as not ascending, so await keeps waiting until at
        // least two prices can be compared.
        return list.size() > 1;
    }

    @Test
    public void shopHomeShowsCategoryTabsWithSubCategoriesSortsAndSearchBar() throws Exception {
        TKShopHomeActivity home = open(TKShopHomeActivity.class, new Intent().putExtra("headConfig", new HeadConfig(false, Color.BLUE, Color.WHITE)));
        TKHomeFragment fragment = home.mHomeFragment;
        // Three category titles are built at once from the home fragment's setup; the goods tabs
        // below them are added later.
        assertEquals(3, fragment.mTitles.size());
        assertEquals("女装", fragment.mTitles.get(0).getText().toString());
        // Child tab fragments appear only after the categories load, so the first one is awaited
        // before it is read.
        assertTrue(await(() -> !fragment.getChildFragmentManager().getFragments().isEmpty()));
        TkTypeFragment tab = (TkTypeFragment) fragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(await(() -> tab.mData.size() == 14));
        assertEquals("60001", tab.mData.get(0).getGoods_id());
        // The first tab shows eight sub-category cells, and the last one is the "展开" cell rather
        // than a category.
        assertEquals(8, tab.subData.size());
        assertEquals("展开", tab.subData.get(7).getSubcname());

        // Tapping that last cell grows the list to ten entries, without any request.
        tapRow(tab.subRecycler, 7, R.id.tk_type_sub_layout);
        assertEquals(10, tab.subData.size());
        // Picking sub-category 0 marks it selected and reloads the goods for it: three items.
        tapRow(tab.subRecycler, 0, R.id.tk_type_sub_layout);
        assertTrue(tab.subData.get(0).isSelected());
        assertTrue(await(() -> tab.mData.size() == 3));

        // The first price press sorts the three items ascending; the second changes the order so
        // the item priced 139 comes first.
        touch(tab.sortPrice);
        assertTrue(await(() -> ascending(tab.mData)));
        touch(tab.sortPrice);
        assertTrue(await(() -> tab.mData.size() == 3 && tab.mData.get(0).getActual_price() == 139f));

        // Choosing the second title adds that tab's fragment at index 1, which then loads six
        // items.
        fragment.mTitles.get(1).performClick();
        TkTypeFragment food = (TkTypeFragment) fragment.getChildFragmentManager().getFragments().get(1);
        assertTrue(await(() -> food.mData.size() == 6));
        // Sub-category 2 of the food tab narrows the list to two items and is marked selected.
        tapRow(food.subRecycler, 2, R.id.tk_type_sub_layout);
        assertTrue(await(() -> food.mData.size() == 2 && food.subData.get(2).isSelected()));

        fragment.main.findViewById(R.id.tk_home_search).performClick();
        // The home search box starts the search screen instead of searching in place.
        assertEquals(TKSearchActivity.class.getName(), started(home));
    }

    @Test
    public void categoryListSortsPagesAndOpensDetail() throws Exception {
        // With a keyword, the title shows that keyword, and category 2 answers two items.
        TKCategoryActivity nuts = open(TKCategoryActivity.class, new Intent().putExtra("cid", "2").putExtra("keyword", "坚果"));
        assertTrue(await(() -> nuts.mData.size() == 2));
        assertEquals("坚果", nuts.mTitle.getText().toString());

        TKCategoryActivity list = open(TKCategoryActivity.class, new Intent().putExtra("cid", "0"));
        TKCategoryActivity all = list;
        // Category 0 fills a first page of 20.
        assertTrue(await(() -> all.mData.size() == 20));
        touch(list.sortSale);
        // The sales sort keeps a full page but reloads it with the 30500-sales item on top.
        assertTrue(await(() -> all.mData.size() == 20 && all.mData.get(0).getMonth_sales() == 30500));
        // onLoadMore is called directly, as the refresh layout would call it at the list's end;
        // the second page adds six items after index 19.
        list.onLoadMore(list.mRefreshLayout);
        assertTrue(await(() -> all.mData.size() == 26));
        assertEquals(1600, list.mData.get(20).getMonth_sales());

        tapRow(list.mRecyclerView, 1, R.id.tk_type_item);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TKDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the goods id under "sid".
        assertEquals(list.mData.get(1).getGoods_id(), detail.getStringExtra("sid"));
    }

    @Test
    public void searchShowsHotWordsSuggestionsResultsAndKeepsHistory() throws Exception {
        TKSearchActivity search = open(TKSearchActivity.class, new Intent());
        // Eight hot words load on opening.
        assertTrue(await(() -> search.hotData.size() == 8));

        // Focus is given before typing, as a user typing would have it, and the typed text brings
        // up suggestions containing "数据线".
        search.mEditText.requestFocus();
        search.mEditText.setText("数据");
        assertTrue(await(() -> search.assoLayout.getVisibility() == View.VISIBLE && search.assoData.contains("数据线")));

        // Tapping the first suggestion searches it, shows the results panel with two items, and
        // adds the word to the history.
        tapRow(search.assoRecyclerView, 0, R.id.tk_srch_asso_text);
        assertTrue(await(() -> search.mData != null && search.mData.size() == 2));
        assertEquals(View.VISIBLE, search.dataLayout.getVisibility());
        touch(search.sortPrice);
        assertTrue(await(() -> search.mData.size() == 2 && search.mData.get(0).getActual_price() == 29f));

        // A new search screen reads the history back with the latest word first, so the history
        // outlives the activity; the clean button empties it at once.
        TKSearchActivity again = open(TKSearchActivity.class, new Intent());
        assertEquals("数据线", again.histData.get(0));
        again.histClean.performClick();
        assertTrue(again.histData.isEmpty());
    }

    @Test
    public void detailShowsGoodsRecommendationsAndBuysThroughTheConvertedLink() throws Exception {
        // fcode 590 is the rebate in cents, which the screen shows as "￥5.9"; the goods themselves
        // come from the server for sid 60001.
        TKDetailActivity detail = open(TKDetailActivity.class, new Intent().putExtra("sid", "60001").putExtra("fcode", 590));
        // Thirteen recommended items load with the goods.
        assertTrue(await(() -> detail.mData != null && detail.mData.size() == 13));
        assertTrue(detail.infoTitle.getText().toString().contains("夏季碎花连衣裙"));
        assertEquals("2026.12.01-2026.12.31", detail.infoCouponTime.getText().toString());
        assertEquals("7.7折", detail.infoDiscount.getText().toString());
        assertEquals("￥99", detail.infoPrice.getText().toString());
        assertEquals("￥5.9", detail.mPHint.getText().toString());
        // A missing seller score is shown as "-".
        assertEquals("卖家服务: -", detail.infoShopSellerScore.getText().toString());
        assertEquals(3, detail.loopImgs.size());

        // The buy tap fetches a converted link first, so peek waits for the start without
        // consuming it, and the intent is then taken with get.
        detail.pLayout.performClick();
        assertTrue(await(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(TKH5Activity.class.getName(), buy.getComponent().getClassName());
        // The web page opens the coupon link that the server returned for this goods id.
        assertEquals("http://api.taoke.zx.local/tk/coupon/60001", buy.getStringExtra("url"));
    }

    @Test
    public void materialListShowsPriceAfterCouponAndOpensDetail() throws Exception {
        TKMaterialActivity material = open(TKMaterialActivity.class, new Intent().putExtra("title", "好物"));
        assertTrue(await(() -> material.mData != null && material.mData.size() == 7));
        TKMaterialBean first = material.mData.get(0);
        // The bean keeps the list price of 129.
        assertEquals(129f, first.getZk_final_price(), 0.001f);
        tapRow(material.mRecyclerView, 0, R.id.mt_item);
        // The row shows the after-coupon price, ￥99, not zk_final_price.
        assertEquals("￥99", ((android.widget.TextView) material.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mt_price)).getText().toString());
        assertEquals(TKDetailActivity.class.getName(), started(material));
    }

    @Test
    public void webPageBackReturnsTheCallersResult() {
        // for_result and resultCode make back return a result instead of only closing the page.
        TKH5Activity page = open(TKH5Activity.class, new Intent().putExtra("url", "http://api.taoke.zx.local/tk/img/1.png")
                .putExtra("title", "活动").putExtra("for_result", true).putExtra("resultCode", 7));
        assertEquals("活动", page.mTitle.getText().toString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Back finishes with the caller's result code 7 and a "state" of 0 in the result intent.
        assertEquals(7, shadowOf(page).getResultCode());
        assertEquals(0, shadowOf(page).getResultIntent().getIntExtra("state", -1));
    }

    @Test
    public void shopHomePullReloadsTheCurrentTabsFirstPage() throws Exception {
        TKHomeFragment fragment = open(TKShopHomeActivity.class, new Intent()).mHomeFragment;
        assertTrue(await(() -> !fragment.getChildFragmentManager().getFragments().isEmpty()));
        fragment.mTitles.get(1).performClick();
        TkTypeFragment food = (TkTypeFragment) fragment.getChildFragmentManager().getFragments().get(1);
        assertTrue(await(() -> food.mData.size() == 6));
        // The list reference is kept so that a reload can be told apart from the same list: a
        // reload puts a new list object in place.
        List<TKTaokeBean> shown = food.mData;
        SmartRefreshLayout refresh = fragment.main.findViewById(R.id.tk_home_refresh);
        // A finger pulls down on the goods list.
        int[] at = new int[2];
        // The drag starts at the goods list's top edge in window pixels, so it lands on the list
        // and not on the tabs.
        food.mChildRecycler.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // There are 12 events: a press at i = 0, ten moves each 40 px lower, and a release at i =
        // 11 held at 400 px by Math.min; the whole drag is 400 px down over 220 ms.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            refresh.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, action, 300, at[1] + 40 * Math.min(i, 10), 0));
        }
        // A new list of six items with the layout back in None means the current tab's first page
        // was reloaded and the refresh was closed.
        assertTrue(await(() -> food.mData != shown && food.mData.size() == 6 && refresh.getState() == RefreshState.None));
    }

    @Test
    public void shopHomeTabPagedToItsEndKeepsItsCategory() throws Exception {
        TKHomeFragment fragment = open(TKShopHomeActivity.class, new Intent()).mHomeFragment;
        assertTrue(await(() -> !fragment.getChildFragmentManager().getFragments().isEmpty()));
        TkTypeFragment tab = (TkTypeFragment) fragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(await(() -> tab.mData.size() == 14));
        // The category has only 14 items, so the next page brings nothing and the footer shows the
        // no-more text.
        tab.onLoadMore(tab.mRefreshLayout);
        TextView footer = tab.mRefreshLayout.findViewById(R.id.srl_classics_title);
        assertTrue(await(() -> footer.getText().toString().equals(tab.getString(R.string.srl_footer_nothing))));
        assertEquals(14, tab.mData.size());
        // A sort after the end still reloads 14 items, so paging to the end did not lose the tab's
        // category.
        touch(tab.sortSale);
        assertTrue(await(() -> tab.mData.size() == 14));
    }

    @Test
    public void searchBarPageLoadsReloadsOnAPullAndOpensSearch() throws Exception {
        // A plain FragmentActivity hosts the fragment, as any host screen would.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The head config may be null.
        TKSearchBarH5Fragment page = new TKSearchBarH5Fragment("http://api.taoke.zx.local/tk/img/1.png", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The URL is loaded as soon as the fragment's view is created.
        assertEquals("http://api.taoke.zx.local/tk/img/1.png", shadowOf(page.mWebView).getLastLoadedUrl());
        // A pull reloads the web view once instead of loading the URL again.
        page.mRefreshLayout.autoRefresh();
        assertTrue(await(() -> shadowOf(page.mWebView).getReloadInvocations() == 1));
        // The web view loads nothing under Robolectric, so progress 100 is passed to the chrome
        // client by hand; reaching 100 closes the refresh.
        page.chrome.onProgressChanged(page.mWebView, 100);
        assertTrue(await(() -> page.mRefreshLayout.getState() == RefreshState.None));
        page.searchLayout.performClick();
        assertEquals(TKSearchActivity.class.getName(), started(host));
    }

    /** A finger press that slides off the view, so the touch is cancelled. */
    static void pressOff(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // CANCEL ends the press instead of UP, so no sort should run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
    }

    @Test
    public void aSortPressSlidOffKeepsTheListShown() throws Exception {
        TKCategoryActivity list = open(TKCategoryActivity.class, new Intent().putExtra("cid", "0"));
        assertTrue(await(() -> list.mData.size() == 20));
        pressOff(list.sortSale);
        // The count is checked at once, with no await, right after the cancelled press.
        assertEquals(20, list.mData.size());
        TKHomeFragment fragment = open(TKShopHomeActivity.class, new Intent()).mHomeFragment;
        assertTrue(await(() -> !fragment.getChildFragmentManager().getFragments().isEmpty()));
        TkTypeFragment tab = (TkTypeFragment) fragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(await(() -> tab.mData.size() == 14));
        pressOff(tab.sortPrice);
        assertEquals(14, tab.mData.size());
    }

    @Test
    public void searchFromTheKeyboardOrATagLeavesNoSuggestionsAndShowsTheNewSort() throws Exception {
        TKSearchActivity search = open(TKSearchActivity.class, new Intent());
        assertTrue(await(() -> search.hotData.size() == 8));
        search.mEditText.requestFocus();
        // The tag listener is called with null views; only the position is used, and the hot word
        // at 0 is searched.
        search.hottagclick.onTagClick(null, 0, null);
        // Over the whole five seconds the suggestions never show for a search made from a tag.
        assertFalse(await(() -> search.assoLayout.getVisibility() == View.VISIBLE));
        assertTrue(search.mData.size() > 0);
        touch(search.sortPrice);
        search.mEditText.setText("数据");
        search.mEditText.requestFocus();
        assertTrue(await(() -> search.assoLayout.getVisibility() == View.VISIBLE));
        // A keyboard search hides the suggestions at once.
        search.mEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, search.assoLayout.getVisibility());
        // The sort tags are read right after the keyboard search with no await, so the new search
        // sets its sort state at once: price 0 and sales 2.
        assertEquals(0, search.sortPrice.getTag());
        assertEquals(2, search.sortSales.getTag());
    }

    @Test
    public void searchBarPageRecreatedKeepsItsUrlAndHeadAndPullsWithoutAUrl() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TKSearchBarH5Fragment("http://api.taoke.zx.local/tk/img/1.png", new HeadConfig(false, Color.BLUE, Color.WHITE))).commitNow();
        // After recreate the fragment manager builds a new instance with the no-argument
        // constructor, so the URL and head have to come back through the fragment's saved state.
        controller.recreate();
        TKSearchBarH5Fragment page = (TKSearchBarH5Fragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("http://api.taoke.zx.local/tk/img/1.png", shadowOf(page.mWebView).getLastLoadedUrl());
        assertEquals(Color.BLUE, page.mHeadConfig.getBgColor());
        // A fragment built without a URL still answers a pull with one reload.
        TKSearchBarH5Fragment none = new TKSearchBarH5Fragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, none).commitNow();
        none.mRefreshLayout.autoRefresh();
        assertTrue(await(() -> shadowOf(none.mWebView).getReloadInvocations() == 1));
    }

    @Test
    public void recycledCardsShowTheirOwnCouponAndRebate() {
        TKMaterialBean plain = new TKMaterialBean(), rich = new TKMaterialBean();
        rich.coupon_amount = 5;
        rich.fcode = 590;
        // One holder is bound to rich, plain and rich in turn, as a recycled row would be; each
        // bind has to set or clear every view for its own item.
        TKMaterial2Adapter materials = new TKMaterial2Adapter(R.layout.tk_mate_item2, List.of(rich, plain, rich));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerViewHolder card = materials.createViewHolder(parent, 0);
        for (int i = 0; i < 3; i++) materials.bindViewHolder(card, i);
        assertEquals(View.VISIBLE, card.getView(R.id.mt_cop_layout).getVisibility());
        // Binding plain after rich has to hide the rebate that rich showed.
        materials.bindViewHolder(card, 1);
        assertEquals(View.GONE, card.getView(R.id.mt_fanli).getVisibility());
        TKSameBean noCoupon = new TKSameBean(), coupon = new TKSameBean();
        coupon.coupon_info_money = 5;
        TKDetailSameAdapter same = new TKDetailSameAdapter(R.layout.tk_detail_same_item, List.of(noCoupon, coupon));
        RecyclerViewHolder cell = same.createViewHolder(parent, 0);
        same.bindViewHolder(cell, 0);
        // The coupon layout left hidden by the no-coupon bean has to show again for the bean with
        // a coupon.
        same.bindViewHolder(cell, 1);
        assertEquals(View.VISIBLE, cell.getView(R.id.tk_detail_same_coupon_layout).getVisibility());
    }
}
