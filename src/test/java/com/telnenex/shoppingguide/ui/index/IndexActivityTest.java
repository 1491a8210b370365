/*
 * Checks how the index activity manages its tab pages: only the picked tab's page is shown;
 * recreating the activity restores the existing pages and keeps the shown tab; destroying it
 * clears static view fields that several tab fragments expose. The pages helper turns the fragment
 * list into a string of tags with a "+" marking each shown page, so one string assertion covers
 * both the set of pages and which one is visible.
 */
package com.telnenex.shoppingguide.ui.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ServerTestBase;
import com.telnenex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.telnenex.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.telnenex.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.telnenex.shoppingguide.ui.index.nine.IndexNineNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class IndexActivityTest extends ServerTestBase {

    @Test
    public void tabBarShowsThePickedTabsPageOnly() {
        // The fragment tags are the bar labels themselves, so findFragmentByTag with a label finds
        // that tab's page; seven labels are expected in bar order.
        IndexActivity activity = startOnTab(IndexActivity.TAB_DDQ);
        LinearLayout bar = (LinearLayout) activity.findViewById(R.id.linear_index_tab_bar);
        String[] tabs = {"首页", "今日", "分类", "9块9", "咚咚抢", "收藏", "我的"};
        assertEquals(tabs.length, bar.getChildCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], ((TextView) bar.getChildAt(i)).getText().toString());
            boolean hidden = activity.getSupportFragmentManager().findFragmentByTag(tabs[i]).isHidden();
            // The label is passed as the assertion message so that a failure names the tab, and
            // only the page equal to TAB_DDQ may be shown.
            assertEquals(tabs[i], !tabs[i].equals(IndexActivity.TAB_DDQ), hidden);
        }
    }

    /** The tags of the activity's pages, with a "+" after each shown one. */
    private static String pages(FragmentActivity activity) {
        List<String> pages = new ArrayList<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Null slots in the fragment list are skipped so that they do not show up as "null" in
            // the string.
            if (page != null) {
                // For example, a hidden page tagged 收藏 adds "收藏", while a shown one adds "收藏+".
                pages.add(page.getTag() + (page.isHidden() ? "" : "+"));
            }
        }
        return pages.toString();
    }

    @Test
    public void recreatedActivitiesUseTheirRestoredPagesAndKeepTheShownTab() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // Seven tags after recreate, with only 收藏 marked, mean the restored pages are reused
        // instead of new ones being added next to them.
        controller.get().showTab(IndexActivity.TAB_COLLECT);
        assertEquals("[首页, 今日, 分类, 9块9, 咚咚抢, 收藏+, 我的]", pages(controller.recreate().get()));
        // The search activity is expected to hold a single page tagged "search", still shown after
        // recreate.
        assertEquals("[search+]", pages(Robolectric.buildActivity(GoodsSearchProActivity.class).setup().recreate().get()));
    }

    @Test
    public void aClosedActivitysTabsLetGoOfTheirStaticViews() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // The float button is set while the activity lives, so the null checks after destroy show
        // that the fields were cleared rather than never set.
        assertNotNull(IndexHomeNewFragment.getFloatBtn());
        // The full pause, stop and destroy sequence is run, after which the static fields of all
        // four tab fragments must be null.
        controller.pause().stop().destroy();
        assertNull(IndexHomeNewFragment.viewPager);
        assertNull(IndexHomeNewFragment.getFloatBtn());
        assertNull(IndexTodayNewsFragment.viewPager);
        assertNull(IndexTodayNewsFragment.getRelativeFloatBtn());
        assertNull(IndexNineNewFragment.swipeLayout);
        assertNull(IndexNineNewFragment.getFloatButton());
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getFloatButtonLayout());
    }
}
