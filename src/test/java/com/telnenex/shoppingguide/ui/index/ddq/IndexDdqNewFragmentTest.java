/*
 * Tests the TAB_DDQ tab: a round indicator RecyclerView and a ViewPager with one
 * IndexDdqNewListFragment per round, the loading, error and retry states of both the tab and a
 * round page, goods opening their detail, the float button that follows the scroll and returns to
 * the top, and how pull-to-refresh works with the tab's folding app bar through its static
 * appBarLayout and verticalOffset. open() returns the tab fragment found by its tag, openLoaded
 * also waits for rounds, and shownPage waits for the current round's list.
 */
package com.telnenex.shoppingguide.ui.index.ddq;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ServerTestBase;
import com.telnenex.shoppingguide.adapter.RecDdqGoodsListAdapter;
import com.telnenex.shoppingguide.model.IntentGoodsDetailBean;
import com.telnenex.shoppingguide.page.detail.GoodsDetailActivity;
import com.telnenex.shoppingguide.ui.index.IndexActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexDdqNewFragmentTest extends ServerTestBase {
    private IndexActivity activity;

    private IndexDdqNewFragment open() {
        activity = startOnTab(IndexActivity.TAB_DDQ);
        return (IndexDdqNewFragment) activity.getSupportFragmentManager().findFragmentByTag(IndexActivity.TAB_DDQ);
    }

    private IndexDdqNewFragment openLoaded() throws Exception {
        final IndexDdqNewFragment ddq = open();
        // A selected round exists only after the indicator has bound its items, so both conditions
        // are needed before tests read rounds.
        waitFor(() -> ddq.viewpager.getAdapter() != null && selectedRound(ddq) != null);
        return ddq;
    }

    /** The shown page, once its list is laid out. */
    private IndexDdqNewListFragment shownPage(IndexDdqNewFragment ddq) throws Exception {
        // The page is taken from the pager's adapter at the current position; the wait then needs
        // its loading view gone and its list adapter set.
        final IndexDdqNewListFragment page = (IndexDdqNewListFragment) ddq.viewpager.getAdapter()
                .instantiateItem(ddq.viewpager, ddq.viewpager.getCurrentItem());
        waitFor(() -> page.linearLoading.getVisibility() == View.GONE && page.recyclerGoodsList.getAdapter() != null);
        return page;
    }

    private static String selectedRound(IndexDdqNewFragment ddq) {
        // Returns the text of the first selected indicator item, or null while none is selected.
        for (int i = 0; i < ddq.recIndicator.getChildCount(); i++) {
            if (ddq.recIndicator.getChildAt(i).isSelected()) {
                return ((TextView) ddq.recIndicator.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void roundsLoadWithTheRunningRoundShown() throws Exception {
        IndexDdqNewFragment ddq = openLoaded();
        assertEquals(View.GONE, ddq.linearLoading.getVisibility());
        // Five rounds are expected, with the third, at index 2 with id "3", current and labelled
        // "12:00\n抢购中".
        assertEquals(5, ddq.viewpager.getAdapter().getCount());
        assertEquals(2, ddq.viewpager.getCurrentItem());
        assertEquals("12:00\n抢购中", selectedRound(ddq));
        assertEquals("3", shownPage(ddq).getRushBuyRound().getId());
    }

    @Test
    public void indicatorAndPagerFollowEachOtherAndAnEmptyRoundSaysSo() throws Exception {
        IndexDdqNewFragment ddq = openLoaded();
        // Scrolls and waits first, since the fifth indicator item has no view holder to click
        // until it is laid out.
        ddq.recIndicator.scrollToPosition(4);
        waitFor(() -> ddq.recIndicator.findViewHolderForAdapterPosition(4) != null);
        ddq.recIndicator.findViewHolderForAdapterPosition(4).itemView.performClick();
        // A click on an indicator item moves the pager at once, without a wait.
        assertEquals(4, ddq.viewpager.getCurrentItem());
        IndexDdqNewListFragment page = shownPage(ddq);
        // The fifth round has no goods, so its empty view shows.
        assertEquals(View.VISIBLE, page.relativeEmptyBase.getVisibility());
        // The reverse link: moving the pager must select the indicator item for round 1.
        ddq.viewpager.setCurrentItem(1);
        waitFor(() -> "10:00\n已开抢".equals(selectedRound(ddq)));
        assertEquals(View.GONE, shownPage(ddq).relativeEmptyBase.getVisibility());
    }

    @Test
    public void failedRoundsLoadShowsRetryThatLoadsAgain() throws Exception {
        // The server is stopped before the tab opens, so the rounds load fails and the pager gets
        // no adapter.
        api.stop();
        IndexDdqNewFragment ddq = open();
        waitFor(() -> ddq.linearErrorReload.getVisibility() == View.VISIBLE);
        assertNull(ddq.viewpager.getAdapter());
        startServer();
        ddq.btnErrorReload.performClick();
        // The loading view shows right after the click, before the reply arrives.
        assertEquals(View.VISIBLE, ddq.linearLoading.getVisibility());
        waitFor(() -> ddq.viewpager.getAdapter() != null);
        assertEquals(View.GONE, ddq.linearErrorReload.getVisibility());
        assertEquals(View.GONE, ddq.linearLoading.getVisibility());
    }

    @Test
    public void roundGoodsOpenTheirDetail() throws Exception {
        IndexDdqNewListFragment page = shownPage(openLoaded());
        // The first round is expected to list 14 goods, and its first child opens the detail page
        // for id 1001.
        assertEquals(14, page.recyclerGoodsList.getAdapter().getItemCount());
        waitFor(() -> page.recyclerGoodsList.getChildCount() > 0);
        page.recyclerGoodsList.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", ((IntentGoodsDetailBean) next.getSerializableExtra(GoodsDetailActivity.EXTRA_GOODS)).getId());
    }

    @Test
    public void failedRefreshShowsRetryThatReloads() throws Exception {
        IndexDdqNewListFragment page = shownPage(openLoaded());
        api.stop();
        // A refresh started from the swipe layout does not show the full loading view; on failure
        // it must stop refreshing and show the error view.
        page.mSwipeToLoadLayout.setRefreshing(true);
        assertEquals(View.GONE, page.linearLoading.getVisibility());
        waitFor(() -> page.linearErrorReload.getVisibility() == View.VISIBLE);
        assertFalse(page.mSwipeToLoadLayout.isRefreshing());
        startServer();
        page.btnErrorReload.performClick();
        assertEquals(View.VISIBLE, page.linearLoading.getVisibility());
        waitFor(() -> page.linearLoading.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.linearErrorReload.getVisibility());
    }

    @Test
    public void floatButtonFollowsTheListAndGoesBackToTop() throws Exception {
        IndexDdqNewListFragment page = shownPage(openLoaded());
        waitFor(() -> page.recyclerGoodsList.getChildCount() > 0);
        View floatBtn = IndexDdqNewFragment.getFloatButtonLayout();
        assertEquals(View.GONE, floatBtn.getVisibility());
        // The fling runs the list to its end; the count part shows during the scroll, and after
        // five seconds of idling the button and to-top part show with both current and total at
        // 14.
        page.recyclerGoodsList.fling(0, 20000);
        assertEquals(View.VISIBLE, IndexDdqNewFragment.getFloatNumLayout().getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        assertEquals(View.VISIBLE, IndexDdqNewFragment.getFloatToTopLayout().getVisibility());
        assertEquals("14", ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertEquals("14", ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        // The to-top click must scroll the list back so that item 0 is first visible.
        IndexDdqNewFragment.getFloatToTopLayout().performClick();
        waitFor(() -> page.getLayoutManager().findFirstVisibleItemPosition() == 0);
    }

    /** A drag from y in moves of step pixels (down when positive). */
    private static void drag(View layout, int y, int step, int moves) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, y + Math.min(i, moves) * step, 0));
        }
    }

    @Test
    public void pullWithTheBarOpenReloadsAfterAQuickPullWithItFolded() throws Exception {
        IndexDdqNewListFragment page = shownPage(openLoaded());
        // The bar is folded without animation, and the fold is confirmed by a negative offset.
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        waitFor(() -> IndexDdqNewFragment.verticalOffset < 0);
        // A short 120-pixel pull with the bar folded must not start a refresh; it is expected to
        // unfold the bar, bringing the offset back to 0.
        drag(page.mSwipeToLoadLayout, 20, 60, 2);
        assertFalse(page.mSwipeToLoadLayout.isRefreshing());
        waitFor(() -> IndexDdqNewFragment.verticalOffset == 0);
        ((RecDdqGoodsListAdapter) page.recyclerGoodsList.getAdapter()).refreshData(new ArrayList<>());
        // With the bar open, a longer 360-pixel pull triggers a refresh that loads the 14 goods
        // again.
        drag(page.mSwipeToLoadLayout, 20, 60, 6);
        waitFor(() -> page.recyclerGoodsList.getAdapter().getItemCount() == 14);
    }

    @Test
    public void anUpwardDragFromBelowLeavesTheFoldedBarFolded() throws Exception {
        IndexDdqNewListFragment page = shownPage(openLoaded());
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        waitFor(() -> IndexDdqNewFragment.verticalOffset < 0);
        // Dragging up 120 pixels from y=600 must leave the bar folded, even after the pause.
        drag(page.mSwipeToLoadLayout, 600, -60, 2);
        settle(300);
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);
    }
}
