/*
 * Exercises the category tab of the index activity: a column of level-one tabs tied to a
 * VerticalViewPager with one CategoryLevel2Fg page per category, a reload after a failed load, a
 * search box that opens search with a hot word, and entries that open search results or switch to
 * the home tab. Helpers find views inside the tab through tabView and read the visible page as one
 * string of texts through a recursive walk. The activity field must be set by openLoaded,
 * startOnTab or searchedWith before any helper runs.
 */
package com.telnenex.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ServerTestBase;
import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchResultActivity;
import com.telnenex.shoppingguide.ui.index.IndexActivity;
import com.telnenex.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.telnenex.shoppingguide.ui.index.home.category.IndexHomeData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexCategoryPro1FgTest extends ServerTestBase {

    private IndexActivity activity;

    private View view(int id) {
        return tabView(activity, IndexActivity.TAB_CATEGORY, id);
    }

    private ViewGroup tabs() {
        // The tab layout's first child holds the tab views, so position i in the returned group is
        // the i-th category tab.
        return (ViewGroup) ((ViewGroup) view(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    private VerticalViewPager pager() {
        return (VerticalViewPager) view(R.id.vertical_viewpager_category_level1);
    }

    /**
     * The page counted as shown is the first CategoryLevel2Fg whose user-visible hint is true;
     * this returns null while no page reports itself visible.
     */
    private View shownPageView() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryLevel2Fg && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        return null;
    }

    /** The texts of the page the pager shows, in order; a banner shows as "[banner]". */
    private String shownPage() {
        // A null result lets openLoaded keep waiting until a page has become visible.
        if (shownPageView() == null) {
            return null;
        }
        StringBuilder texts = new StringBuilder();
        collect(shownPageView(), texts);
        // The trim drops the space that collect adds after the last text.
        return texts.toString().trim();
    }

    /** Picks the tab at that position and taps the entry of its page that shows the text (the banner for null). */
    private void tap(int tab, String text) {
        // The tab is shown first, because a call to homeShows before this leaves the home tab
        // shown instead.
        activity.showTab(IndexActivity.TAB_CATEGORY);
        tabs().getChildAt(tab).performClick();
        // Idles the main looper for one second so the pager's smooth scroll to the picked page
        // ends before the shown page is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The banner is the default entry, tapped when text is null.
        View entry = shownPageView().findViewById(R.id.image_category_level2_banner);
        if (text != null) {
            ArrayList<View> found = new ArrayList<>();
            shownPageView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // The first view with the text is used; if it has no click listener of its own, its
            // parent gets the click, for entries whose handler sits on a container.
            entry = found.get(0).hasOnClickListeners() ? found.get(0) : (View) found.get(0).getParent();
        }
        entry.performClick();
    }

    /** After a tap on a category's entry: 首页 is shown at that pager page. */
    private void homeShows(int page) throws Exception {
        // Both parts are needed: the home tab's page must be unhidden, and its pager must reach
        // the expected page.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag(IndexActivity.TAB_HOME).isHidden());
        ViewPager pager = (ViewPager) tabView(activity, IndexActivity.TAB_HOME, R.id.viewpager);
        waitFor(() -> pager.getCurrentItem() == page);
    }

    private void collect(View view, StringBuilder texts) {
        // The banner check comes first so that the banner view becomes the "[banner]" marker;
        // leaves that are neither the banner nor a TextView add nothing.
        if (view.getId() == R.id.image_category_level2_banner) {
            texts.append("[banner] ");
        } else if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void openLoaded() throws Exception {
        activity = startOnTab(IndexActivity.TAB_CATEGORY);
        // Ready means four category tabs and a page that reports itself visible.
        waitFor(() -> tabs().getChildCount() == 4 && shownPage() != null);
    }

    private boolean tabChecked(int position) {
        // Tab views implement Checkable, and the checked one marks the selected category.
        return ((Checkable) tabs().getChildAt(position)).isChecked();
    }

    @Test
    public void opensWithOneTabAndOnePagePerCategory() throws Exception {
        openLoaded();
        assertEquals(View.VISIBLE, view(R.id.linear_category_base).getVisibility());
        assertEquals(View.GONE, view(R.id.linear_loading).getVisibility());
        assertEquals(4, pager().getAdapter().getCount());
        // The tab's first child is its label TextView.
        assertEquals("美妆", ((TextView) ((ViewGroup) tabs().getChildAt(3)).getChildAt(0)).getText().toString());
        assertTrue(tabChecked(0));
        // The first category, 女装, is shown with a banner and six words.
        assertEquals("女装 [banner] 连衣裙 T恤 半身裙 针织衫 牛仔裤 外套", shownPage());
    }

    @Test
    public void tabShowsItsPageAndPagerSelectsItsTab() throws Exception {
        openLoaded();
        tabs().getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager's smooth scroll ends
        assertEquals("美妆 口红 面膜 防晒霜 洗面奶 眼影 香水", shownPage());
        assertEquals(3, pager().getCurrentItem());
        assertTrue(tabChecked(3) && !tabChecked(0));

        // drag the pager down by most of its height: the page before comes, and its tab is checked
        VerticalViewPager pager = pager();
        // The finger goes down at y=10, moves ten times by 8% of the height each, and lifts at 80%
        // of the height after 600 ms, so it travels 80% of the height downward, which should move
        // the pager from page 3 back to page 2.
        float x = pager.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, 10 + i * pager.getHeight() * 0.08f, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 10 + pager.getHeight() * 0.8f, 0));
        // Two waits: the pager and tabs settle first, and the page's texts may load only after it
        // becomes current.
        waitFor(() -> pager.getCurrentItem() == 2 && tabChecked(2) && !tabChecked(3));
        waitFor(() -> "美食 [banner] 坚果 牛肉干 饼干 咖啡 茶叶 巧克力".equals(shownPage()));
    }

    @Test
    public void failedLoadShowsReloadWhichLoadsAgain() throws Exception {
        // With the server stopped from the start, the category load fails and no tabs are made.
        api.stop();
        activity = startOnTab(IndexActivity.TAB_CATEGORY);
        View error = view(R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, tabs().getChildCount());

        // After a restart, the reload must build the four tabs and the first page again and hide
        // the error view.
        startServer();
        view(R.id.btn_error_reload).performClick();
        waitFor(() -> tabs().getChildCount() == 4 && shownPage() != null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("女装 [banner] 连衣裙 T恤 半身裙 针织衫 牛仔裤 外套", shownPage());
    }

    /** Shows the tab again with that hot-word list, once the today tab's own list has arrived. */
    private Goods_Search_Hot_New searchedWith(List<Goods_Search_Hot_New> hotSearchList) throws Exception {
        // The pause lets the today tab's own hot-word load finish first, so its reply cannot
        // overwrite the list set on the next line.
        activity = startOnTab(IndexActivity.TAB_CATEGORY);
        settle(300);
        // The list is a static field shared by all tests, so the caller has to restore it.
        IndexHomeData.hotSearchList = hotSearchList;
        // Switching away and back makes the category tab show its search word again from the list
        // just set.
        activity.showTab(IndexActivity.TAB_TODAY);
        activity.showTab(IndexActivity.TAB_CATEGORY);
        view(R.id.relative_search_keyword_bac).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), intent.getComponent().getClassName());
        Goods_Search_Hot_New hot = (Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from");
        // The hot word in the intent must be the one the box shows.
        assertEquals(hot.getName(), ((TextView) view(R.id.tv_search_keyword)).getText().toString());
        return hot;
    }

    @Test
    public void searchBoxOpensSearchWithTheAssignedHotWordOrSearch() throws Exception {
        // The static list is saved and put back in finally, so a failing assertion cannot leave
        // later tests with the changed list.
        List<Goods_Search_Hot_New> saved = IndexHomeData.hotSearchList;
        try {
            // An empty list leaves the box on 搜索, which is also the word handed to search.
            assertEquals("搜索", searchedWith(new ArrayList<Goods_Search_Hot_New>()).getName());

            List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
            for (String name : new String[]{"连衣裙", "口红", "咖啡"}) {
                Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
                hot.setName(name);
                // Only 口红 has assign set to 1, and it must win over 连衣裙, the first entry, so
                // selection goes by assign rather than list order.
                hot.setAssign(name.equals("口红") ? 1 : 0);
                hotSearchList.add(hot);
            }
            assertEquals("口红", searchedWith(hotSearchList).getName());
        } finally {
            IndexHomeData.hotSearchList = saved;
        }
    }

    @Test
    public void entriesOpenTheirWordsResultsOrTheirCategorysGoods() throws Exception {
        openLoaded();
        tap(0, "连衣裙");
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals("连衣裙", results.getStringExtra(GoodsSearchResultActivity.EXTRA_KEYWORD));
        GoodsSearchResultActivity page = Robolectric.buildActivity(GoodsSearchResultActivity.class, results).setup().get();
        ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The result page for 连衣裙 has two rows, and row 1 starts with the category and the word,
        // "女装 连衣裙 ".
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(list.getAdapter().getItem(1).toString().startsWith("女装 连衣裙 "));
        tap(3, "面膜");
        assertEquals("面膜", shadowOf(activity).getNextStartedActivity().getStringExtra(GoodsSearchResultActivity.EXTRA_KEYWORD));

        // Tapping the banner of tab 0 or a category's title opens the home pager at the category's
        // position plus one: 女装 at 0 gives page 1 and 美妆 at 3 gives page 4.
        tap(0, null);
        homeShows(1);
        tap(3, "美妆");
        homeShows(4);
        tap(0, "女装");
        homeShows(1);
    }
}
