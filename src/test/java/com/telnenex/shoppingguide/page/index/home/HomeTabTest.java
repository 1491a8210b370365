/*
 * Drives the home tab of the index screen against the local API server. It covers the six-page
 * category pager, the recommended search word, the background that changes with the page and the
 * category panel. It also covers the net-error view, signing and messages with and without a
 * login, the floating ad, the back-to-top button of the first page's list, and push intents that
 * pick a page. Views are looked up only inside the home fragment, because other tabs may reuse the
 * same ids.
 */
package com.telnenex.shoppingguide.page.index.home;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.telnenex.shoppingguide.ServerTestBase;
import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telnenex.shoppingguide.page.personal.login.UserLoginActivity;
import com.telnenex.shoppingguide.page.personal.msg.MessageActivity;
import com.telnenex.shoppingguide.page.point.SignInActivity;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.telnenex.shoppingguide.ui.index.IndexActivity;
import com.telnenex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.telnenex.shoppingguide.util.common.LoginUtil;
import com.telnenex.shoppingguide.util.tracker.event.model.TrackEventUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends ServerTestBase {
    private IndexActivity activity;

    private View view(int id) {
        // Searches only the home fragment's view, so ids shared with other tabs resolve to the
        // home tab's views.
        return tabView(activity, IndexActivity.TAB_HOME, id);
    }

    private ViewPager pager() {
        return (ViewPager) view(R.id.viewpager);
    }

    private void open() throws Exception {
        activity = startOnTab(IndexActivity.TAB_HOME);
        // Six pager pages show that the category list has arrived and the pager has been filled.
        waitFor(() -> pager().getAdapter().getCount() == 6);
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An intent with an action, such as the settings one, is reported by its action; an
        // explicit intent is reported by its target class name.
        return intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void opensPagesWordRecoloursAndSearches() throws Exception {
        open();
        // Tab 5, the last of the six, must carry the expected category title.
        assertEquals("数码", ((CustomTabLayout) view(R.id.index_home_custom_tab)).getTabAt(5).getText().toString());
        TextView word = (TextView) view(R.id.tv_index_home_search_recommend);
        // The search box's word arrives asynchronously, and the search intent below must carry the
        // same word.
        waitFor(() -> "连衣裙".equals(word.getText().toString()));
        // Page 2 shows the plain background view, and going back to page 0 hides it again.
        pager().setCurrentItem(2);
        assertEquals(View.VISIBLE, view(R.id.v_home_all_bac_nor1).getVisibility());
        pager().setCurrentItem(0);
        assertEquals(View.GONE, view(R.id.v_home_all_bac_nor1).getVisibility());
        view(R.id.linear_index_home_search_base).performClick();
        // peek leaves the intent in the queue, and started() takes it off on the next line, so
        // both lines read the same intent.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), started());
        assertEquals("连衣裙", ((Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void failedLoadShowsNetErrorWhichOpensSettingsAndReloads() throws Exception {
        // With the server stopped, the home tab's first load fails and shows the net-error view.
        api.stop();
        activity = startOnTab(IndexActivity.TAB_HOME);
        waitFor(() -> view(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        view(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started());
        // A running server is in place before the retry, so the reload can fill the pager.
        startServer();
        view(R.id.btn_net_error_reload).performClick();
        waitFor(() -> pager().getAdapter().getCount() == 6);
        assertEquals(View.GONE, view(R.id.linear_net_error_reload).getVisibility());
    }

    @Test
    public void panelPicksPageAndClosesByCloseViewAndBackKey() throws Exception {
        open();
        View pop = view(R.id.index_home_category_pop_base);
        GridView grid = (GridView) view(R.id.index_home_grid_pop_category);
        // The panel's grid lists the categories, and the item at position 3 must name the fourth
        // page.
        view(R.id.linear_index_home_category_pick_open).performClick();
        assertTrue(pop.isShown());
        assertEquals("美食", grid.getAdapter().getItem(3));
        // Picking grid position 3 closes the panel and moves the pager to page 3.
        grid.performItemClick(null, 3, 3);
        waitFor(() -> !pop.isShown());
        assertEquals(3, pager().getCurrentItem());
        view(R.id.linear_index_home_category_pick_open).performClick();
        // The close view also dismisses the panel.
        view(R.id.index_home_v_pop_close).performClick();
        waitFor(() -> !pop.isShown());
        view(R.id.linear_index_home_category_pick_open).performClick();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the panel open, the back key is consumed and closes the panel. Once it is closed,
        // the fragment's static onBackKey returns false and no longer consumes the key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        waitFor(() -> !pop.isShown());
        assertFalse(IndexHomeNewFragment.onBackKey(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void signAndMessageOpenTheirPagesWhenLoggedIn() throws Exception {
        // The user is stored before the tab opens, so the header should reach its signed-in state,
        // with the sign block and the message dot shown.
        LoginUtil.login(RuntimeEnvironment.getApplication(), UserLoginActivity.TEST_USER_ID);
        open();
        waitFor(() -> view(R.id.linear_index_home_sign_base).isShown() && view(R.id.v_index_home_msg_point).isShown());
        assertFalse(view(R.id.linear_index_home_not_sign_base).isShown());
        view(R.id.relative_index_home_sign_base).performClick();
        assertEquals(SignInActivity.class.getName(), started());
        view(R.id.linear_index_home_msg_base).performClick();
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started());
        // The message page's bean must carry the route built for a non-push event with an empty
        // position and name.
        assertEquals(TrackEventUtil.buildEventRoute(false, "", ""), ((IntentDataBean) intent.getSerializableExtra("intentBean")).getEventRoute());
    }

    @Test
    public void floatAdShowsAndCloses() throws Exception {
        open();
        // The floating ad appears after the load, and its close view hides it at once.
        waitFor(() -> view(R.id.linear_float_base).isShown());
        view(R.id.linear_float_close).performClick();
        assertFalse(view(R.id.linear_float_base).isShown());
    }

    @Test
    public void pickRetryAfterFailedListReloadsItAndDrivesHomeFloatButton() throws Exception {
        // Setting apistub.without to goods.json is expected to make the first page's goods load
        // fail, so that page shows its own error view.
        System.setProperty("apistub.without", "goods.json");
        open();
        // On a filled pager, instantiateItem returns the fragment already held for page 0, and
        // that fragment's view contains the list.
        View pick = ((Fragment) pager().getAdapter().instantiateItem(pager(), 0)).getView();
        waitFor(() -> pick.findViewById(R.id.linear_error_reload).isShown());
        // The property is cleared before the retry so the reload can succeed.
        System.clearProperty("apistub.without");
        pick.findViewById(R.id.btn_error_reload).performClick();
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null);
        // Scrolling to item 16 must bring up the back-to-top button, and its total shows the
        // list's 20 goods.
        list.smoothScrollToPosition(16);
        waitFor(() -> view(R.id.linear_float_btn_to_top).isShown());
        assertEquals("20", ((TextView) view(R.id.tv_float_btn_num_total)).getText().toString());
        view(R.id.linear_float_btn_to_top).performClick();
        // The button must scroll the grid back until item 0 is the first one visible.
        waitFor(() -> ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    /**
     * Builds an intent marked as coming from a push, carrying a bean with the given type and url.
     * In the test below, type 6 with url 4 lands on page 4, and type 13 lands on page 0.
     */
    private static Intent push(int type, String url) {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(type);
        bean.setUrl(url);
        return new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
    }

    @Test
    public void pushOpensItsCategoryOrFirstPage() throws Exception {
        // A push in the starting intent takes effect once the pager is filled, landing on page 4.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, push(6, "4")).setup();
        activity = controller.get();
        waitFor(() -> pager().getAdapter().getCount() == 6 && pager().getCurrentItem() == 4);
        // newIntent delivers later pushes to the running screen: type 13 with an empty url goes
        // back to page 0, and type 6 with url 2 goes to page 2.
        controller.newIntent(push(13, ""));
        assertEquals(0, pager().getCurrentItem());
        controller.newIntent(push(6, "2"));
        assertEquals(2, pager().getCurrentItem());
    }

    @Test
    public void loggedOutSignAndMessageAskForLoginAndComingBackResumes() throws Exception {
        open();
        waitFor(() -> view(R.id.linear_index_home_not_sign_base).isShown());
        assertFalse(view(R.id.v_index_home_msg_point).isShown());
        // Logged out, the sign block and the message entry each start the login page, so two login
        // intents are queued.
        view(R.id.relative_index_home_sign_base).performClick();
        view(R.id.linear_index_home_msg_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), started());
        assertEquals(UserLoginActivity.class.getName(), started());
        Fragment page = (Fragment) pager().getAdapter().instantiateItem(pager(), 0);
        // Switching to another tab clears page 0's user-visible hint.
        activity.showTab(IndexActivity.TAB_TODAY);
        assertFalse(page.getUserVisibleHint());
        // Logging in while away and then returning to home must restore the hint and bring the
        // header to its signed-in state.
        LoginUtil.login(activity, UserLoginActivity.TEST_USER_ID);
        activity.showTab(IndexActivity.TAB_HOME);
        assertTrue(page.getUserVisibleHint());
        waitFor(() -> view(R.id.linear_index_home_sign_base).isShown() && view(R.id.v_index_home_msg_point).isShown());
    }
}
