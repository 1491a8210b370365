/*
 * Tests the today tab of the index activity: its category tabs and a ViewPager of category pages,
 * the hot-word title that opens search, a panel for picking a page, the push_cid launch extra,
 * goods lists per category with sorting, paging and refresh, error and retry states, the float
 * button, a sort bar kept in view, and a float ad. pager() and page(i) reach the tab's pager and
 * the view of the fragment at a position, and list(i) returns that page's RecyclerView. Several
 * tests stop and restart the test server partway through to drive the failure and retry paths.
 */
package com.telnenex.shoppingguide.ui.index.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ServerTestBase;
import com.telnenex.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.telnenex.shoppingguide.dao.GoodsListOrderByDaoImpl;
import com.telnenex.shoppingguide.dao.TodayClassifyDaoImpl;
import com.telnenex.shoppingguide.model.IntentGoodsDetailBean;
import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telnenex.shoppingguide.page.detail.GoodsDetailActivity;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.telnenex.shoppingguide.ui.index.IndexActivity;
import com.telnenex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TodayTabTest extends ServerTestBase {
    private IndexActivity activity;

    private IndexActivity open() throws Exception {
        activity = startOnTab(IndexActivity.TAB_TODAY);
        // The pager gets its adapter only after the categories load, so tests begin once it is
        // set.
        waitFor(() -> pager().getAdapter() != null);
        return activity;
    }

    private ViewPager pager() {
        return (ViewPager) tabView(activity, IndexActivity.TAB_TODAY, R.id.viewpager);
    }

    private View page(int i) {
        // The view is null until the fragment at that position has created it.
        return ((Fragment) pager().getAdapter().instantiateItem(pager(), i)).getView();
    }

    @Test
    public void opensWithCategoriesHotWordAndLogoAndSearchesTheHotWord() throws Exception {
        open();
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab);
        assertEquals(5, tabs.getTabCount());
        assertEquals("男装", tabs.getTabAt(2).getText().toString());
        // Five tabs are shown, while the today-classify table stores four rows after the load.
        assertEquals(4, new TodayClassifyDaoImpl().query(null, "id").size());
        waitFor(() -> "连衣裙".equals(((TextView) activity.findViewById(R.id.tv_title_today_hot_search_desc)).getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_index_title_logo).getVisibility());
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.web_wg_index_effects)).getWebChromeClient() instanceof IndexTodayNewsWebChromeClient);
        // The title's search area passes the shown hot word to search as a Goods_Search_Hot_New
        // under "intent_search_data_from".
        activity.findViewById(R.id.linear_title_search_rec).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("连衣裙", ((Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void failedLoadShowsReloadWhichReloads() throws Exception {
        api.stop();
        activity = startOnTab(IndexActivity.TAB_TODAY);
        // The error view is found inside the tab; the retry must fill the pager with five pages
        // and hide it.
        View error = tabView(activity, IndexActivity.TAB_TODAY, R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        startServer();
        error.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> pager().getAdapter() != null && pager().getAdapter().getCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void panelPicksPageAndClosesByOutsideTapAndBackKey() throws Exception {
        open();
        View pop = activity.findViewById(R.id.layout_today_pop);
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        // The short pause lets the panel open before it is checked.
        settle(100);
        assertTrue(pop.isShown());
        assertEquals("美食", grid.getAdapter().getItem(3));
        // Picking item 3, 美食, closes the panel and moves the pager to page 3.
        grid.performItemClick(null, 3, 3);
        waitFor(() -> !pop.isShown());
        assertEquals(3, pager().getCurrentItem());
        activity.findViewById(R.id.linear_today_deploy).performClick();
        settle(100);
        // A click on the panel's own root, outside the grid, closes it.
        pop.performClick();
        waitFor(() -> !pop.isShown());
        activity.findViewById(R.id.linear_today_deploy).performClick();
        settle(100);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The back key reaches the panel through the activity's onKeyDown; once it has closed,
        // handleBackKey returns false for a second back.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        waitFor(() -> !pop.isShown());
        assertFalse(IndexTodayNewsFragment.handleBackKey(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void pushCidAtLaunchAndOnReentryShowsTodayOnItsCategoryPage() throws Exception {
        // push_cid "3" at launch opens the today tab at page 3.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("push_cid", "3")).setup();
        activity = controller.get();
        waitFor(() -> pager().getAdapter() != null);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag(IndexActivity.TAB_TODAY).isHidden());
        assertEquals(3, pager().getCurrentItem());
        activity.showTab(IndexActivity.TAB_HOME);
        // After switching to home, a new intent with push_cid "2" must show the today tab again at
        // page 2 and reset isFromPush to false.
        controller.newIntent(new Intent().putExtra("push_cid", "2"));
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag(IndexActivity.TAB_TODAY).isHidden());
        assertEquals(2, pager().getCurrentItem());
        assertFalse(IndexActivity.isFromPush);
    }

    private RecyclerView list(int i) {
        // Returns null while the page has no view, so waits can poll it safely.
        return page(i) == null ? null : (RecyclerView) page(i).findViewById(R.id.swipe_target);
    }

    @Test
    public void categoryListsOpensDetailSortsPagesAndRefreshes() throws Exception {
        open();
        pager().setCurrentItem(1);
        waitFor(() -> list(1) != null && list(1).getAdapter() != null);
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list(1).getAdapter();
        // Ten rows are expected; row 0 is the header with its own sort bar, so the first goods, id
        // 1001, are at position 1.
        assertEquals(10, adapter.getItemCount());
        list(1).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("1001", ((IntentGoodsDetailBean) detail.getSerializableExtra(GoodsDetailActivity.EXTRA_GOODS)).getId());

        ((ViewGroup) page(1).findViewById(R.id.order_view_today_category)).getChildAt(4).performClick();
        waitFor(() -> "1005".equals(adapter.getItem(1).getId()));
        assertEquals("price", new GoodsListOrderByDaoImpl().query("goods_list='cid_1'", "id").get(0).getListOrderBy());

        // Scrolling to the last row moves the adapter's load status to 2, and a refresh afterward
        // must end with status 3.
        list(1).smoothScrollToPosition(9);
        waitFor(() -> adapter.getLoadStatus() == 2);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(1).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing() && adapter.getLoadStatus() == 3);
    }

    @Test
    public void failedCategoryLoadShowsRetryThatReloads() throws Exception {
        open();
        // The server is stopped after the tab loads, so only the page 2 load fails.
        api.stop();
        pager().setCurrentItem(2);
        waitFor(() -> page(2) != null && page(2).findViewById(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        startServer();
        page(2).findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> list(2).getAdapter() != null);
        assertEquals(View.GONE, page(2).findViewById(R.id.linear_error_reload).getVisibility());
    }

    @Test
    public void newsArrivalListsNewestAndRetriesAfterFailedRefresh() throws Exception {
        open();
        waitFor(() -> list(0).getAdapter() != null);
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list(0).getAdapter();
        // The first page expects 22 rows, with id 1008 at position 1.
        assertEquals(22, adapter.getItemCount());
        assertEquals("1008", adapter.getItem(1).getId());
        api.stop();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(0).findViewById(R.id.swipeToLoadLayout);
        // A refresh with the server down must stop refreshing and show the error view; the retry
        // after the restart must hide it again.
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing() && page(0).findViewById(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        startServer();
        page(0).findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> page(0).findViewById(R.id.linear_error_reload).getVisibility() == View.GONE && list(0).getAdapter() != null);
    }

    @Test
    public void floatButtonShowsPositionAndGoesToTop() throws Exception {
        open();
        waitFor(() -> list(0).getAdapter() != null);
        // After scrolling to row 16, both the float button and its to-top part show, with a total
        // of 20.
        list(0).smoothScrollToPosition(16);
        View toTop = tabView(activity, IndexActivity.TAB_TODAY, R.id.linear_float_btn_to_top);
        waitFor(() -> tabView(activity, IndexActivity.TAB_TODAY, R.id.relative_float_btn).getVisibility() == View.VISIBLE && toTop.getVisibility() == View.VISIBLE);
        assertEquals("20", ((TextView) tabView(activity, IndexActivity.TAB_TODAY, R.id.tv_float_btn_num_total)).getText().toString());
        toTop.performClick();
        waitFor(() -> ((GridLayoutManager) list(0).getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void categoryListKeepsASortBarInViewWhoseHeaderBarSorts() throws Exception {
        open();
        pager().setCurrentItem(1);
        waitFor(() -> list(1) != null && list(1).getAdapter() != null);
        View sticky = page(1).findViewById(R.id.order_view_today_category);
        // A 10-pixel scroll keeps the kept-in-view sort bar hidden, while 300 more pixels show it.
        list(1).scrollBy(0, 10);
        assertFalse(sticky.isShown());
        list(1).scrollBy(0, 300);
        assertTrue(sticky.isShown());
        list(1).smoothScrollToPosition(0);
        waitFor(() -> ((GridLayoutManager) list(1).getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0);
        // Back at the top, the header row's sort bar at child 4 must sort the same way the other
        // bar does and store the same choice.
        ViewGroup header = (ViewGroup) list(1).findViewHolderForAdapterPosition(0).itemView;
        header.getChildAt(4).performClick();
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list(1).getAdapter();
        waitFor(() -> "1005".equals(adapter.getItem(1).getId()));
        assertEquals("price", new GoodsListOrderByDaoImpl().query("goods_list='cid_1'", "id").get(0).getListOrderBy());
    }

    @Test
    public void floatAdShowsAndItsCloseViewHidesIt() throws Exception {
        open();
        View ad = tabView(activity, IndexActivity.TAB_TODAY, R.id.drag_float_view_index_ad);
        // The ad shows after the tab loads, and its close view hides it at once.
        waitFor(ad::isShown);
        tabView(activity, IndexActivity.TAB_TODAY, R.id.linear_float_close).performClick();
        assertFalse(ad.isShown());
    }
}
