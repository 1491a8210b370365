/*
 * Drives the nine tab of IndexActivity against the test API server held in api. Helpers look up
 * views inside that tab through tabView, then reach each category page through the pager's
 * adapter, and from the page its goods list, the RecyclerView with id swipe_target. Each test
 * first calls open(), which starts the activity on TAB_NINE and requires the loading view to hide
 * once the pager has an adapter. The error test is the exception: it stops the server before
 * starting. The tests then check the tabs and navigation texts, the float button, the back key,
 * pull-to-refresh gating by the app bar, the error reload, and paging when an older load's result
 * arrives late.
 */
package com.telnenex.shoppingguide.ui.index.nine;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ServerTestBase;
import com.telnenex.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.telnenex.shoppingguide.ui.index.IndexActivity;
import com.telnenex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NineTabTest extends ServerTestBase {
    private IndexActivity activity;

    /**
     * Looks ids up inside the TAB_NINE tab of the current activity, so activity must already be
     * set by open() or startOnTab.
     */
    private View view(int id) {
        return tabView(activity, IndexActivity.TAB_NINE, id);
    }

    private ViewPager pager() {
        return (ViewPager) view(R.id.viewpager);
    }

    private RecyclerView navigation() {
        return (RecyclerView) view(R.id.recycler_nine_new_top_navigation);
    }

    /**
     * Asks the pager adapter for the fragment at position i; its view stays null until that
     * fragment has built it.
     */
    private View page(int i) {
        return ((Fragment) pager().getAdapter().instantiateItem(pager(), i)).getView();
    }

    /**
     * Gives null instead of throwing while the page has no view, so waitFor conditions can poll it
     * before the page exists.
     */
    private RecyclerView list(int i) {
        return page(i) == null ? null : (RecyclerView) page(i).findViewById(R.id.swipe_target);
    }

    /**
     * The loading view must be visible right after start and gone once the pager holds an adapter,
     * so filling the pager is what ends the loading state.
     */
    private void open() throws Exception {
        activity = startOnTab(IndexActivity.TAB_NINE);
        assertEquals(View.VISIBLE, view(R.id.linear_loading).getVisibility());
        waitFor(() -> pager().getAdapter() != null);
        assertEquals(View.GONE, view(R.id.linear_loading).getVisibility());
    }

    @Test
    public void opensWithNavigationAndCategoryPagesOfCappedGoods() throws Exception {
        open();
        CustomTabLayout tabs = (CustomTabLayout) view(R.id.custom_smart_text_tab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("30元封顶", tabs.getTabAt(1).getText().toString());
        // Navigation entry 1 shows the same name as tab 1, followed by a second line with its
        // goods count.
        assertEquals("30元封顶\n9件", ((TextView) navigation().findViewHolderForAdapterPosition(1).itemView).getText().toString());
        waitFor(() -> list(0) != null && list(0).getAdapter() != null);
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list(0).getAdapter();
        assertEquals(7, adapter.getItemCount());
        // Only positions 1 to 5 of the 7 items are price-checked; positions 0 and 6 are left out.
        for (int i = 1; i < 6; i++) {
            assertTrue(Double.parseDouble(adapter.getItem(i).getPrice()) <= 20);
        }
    }

    @Test
    public void pageListDrivesNineFloatButton() throws Exception {
        open();
        pager().setCurrentItem(2);
        waitFor(() -> list(2) != null && list(2).getAdapter() != null);
        // Scrolling page 2's list far enough must reveal the tab's float button, whose total reads
        // "18" for this data.
        list(2).smoothScrollToPosition(19);
        waitFor(() -> view(R.id.linear_float_btn_to_top).isShown());
        assertEquals("18", ((TextView) view(R.id.tv_float_btn_num_total)).getText().toString());
        // Clicking the float button must bring page 2's list back until its first visible item is
        // position 0.
        view(R.id.linear_float_btn_to_top).performClick();
        waitFor(() -> ((GridLayoutManager) list(2).getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void navigationEntryShowsItsPageAndBackGoesToTheActivity() throws Exception {
        open();
        navigation().findViewHolderForAdapterPosition(2).itemView.performClick();
        // Checked right after the click with no wait, so the navigation click must switch the
        // pager synchronously.
        assertEquals(2, pager().getCurrentItem());
        // Back is sent as a down/up pair; the activity must finish, so the tab must not consume
        // the key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshOnlyWithAppBarOpenReloads() throws Exception {
        open();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) view(R.id.swipeToLoadLayout);
        AppBarLayout appBar = (AppBarLayout) view(R.id.app_bar_layout);
        waitFor(swipe::isRefreshEnabled);
        // Passing false to setExpanded skips the animation. Refresh must be off while the app bar
        // is collapsed and come back once it is expanded.
        appBar.setExpanded(false, false);
        waitFor(() -> !swipe.isRefreshEnabled());
        appBar.setExpanded(true, false);
        waitFor(swipe::isRefreshEnabled);
        // A finished reload is detected by the navigation list getting a different adapter object
        // than this one.
        RecyclerView.Adapter old = navigation().getAdapter();
        swipe.setRefreshing(true);
        // Pull-to-refresh must not bring back the full-screen loading view.
        assertEquals(View.GONE, view(R.id.linear_loading).getVisibility());
        waitFor(() -> !swipe.isRefreshing() && navigation().getAdapter() != old);
    }

    @Test
    public void failedLoadShowsReloadWhichLoadsAgain() throws Exception {
        // With the server stopped before the start, the first load fails; the error view must show
        // and the loading view stay hidden.
        api.stop();
        activity = startOnTab(IndexActivity.TAB_NINE);
        waitFor(() -> view(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.linear_loading).getVisibility());
        startServer();
        view(R.id.btn_error_reload).performClick();
        // The reload counts as done when the pager has an adapter with 4 pages.
        waitFor(() -> pager().getAdapter() != null && pager().getAdapter().getCount() == 4);
        assertEquals(View.GONE, view(R.id.linear_error_reload).getVisibility());
    }

    @Test
    public void aPageAddsOnlyTheNextPageOfTheListItShows() throws Exception {
        open();
        pager().setCurrentItem(3);
        waitFor(() -> list(3) != null && list(3).getAdapter() != null);
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list(3).getAdapter();
        assertEquals(22, adapter.getItemCount());
        // The next page of the first order is held until the price order's first page shows.
        TestScheduler held = new TestScheduler();
        try {
            RxJavaHooks.setOnIOScheduler(io -> held);
            list(3).smoothScrollToPosition(21);
            waitFor(() -> adapter.getLoadStatus() == 0);
        } finally {
            // The reset is in finally so that the price order's load, and later tests, use the
            // normal io scheduler.
            RxJavaHooks.reset();
        }
        ((ViewGroup) page(3).findViewById(R.id.order_view_today_category)).getChildAt(4).performClick();
        waitFor(() -> "1039".equals(adapter.getItem(1).getId()));
        // The held result arrives after the price order has replaced the list; the count must stay
        // 22, so the stale page is dropped.
        held.triggerActions();
        settle(200);
        assertEquals(22, adapter.getItemCount());
        // Reads RecyclerView's private mScrollListeners through reflection; exactly one listener
        // means switching the order did not stack load-more listeners.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(list(3), "mScrollListeners")).size());

        // After a failed reload the list goes on with its own next page.
        api.stop();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(3).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
        // After the failed refresh, the scroll must still append the list's own next page: 22 + 20
        // = 42 items, with "1028" first among the new ones.
        startServer();
        list(3).smoothScrollToPosition(21);
        waitFor(() -> adapter.getItemCount() == 42);
        assertEquals("1028", adapter.getItem(21).getId());
    }
}
