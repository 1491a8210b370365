/*
 * Drives the favourites tab of the index screen against the local API server. It covers the login
 * gate, loading the user's favourites with their total and invalid counts, and opening one item's
 * detail page. It also covers pull-to-refresh, the network-error view with its settings link and
 * retry, and manage mode, which checks items and deletes them on the server. Tests reach the
 * fragment through the tab bar or showTab, read its views through its fields and idle the main
 * looper while they wait for answers.
 */
package com.telnenex.shoppingguide.page.index.favorite;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ServerTestBase;
import com.telnenex.shoppingguide.model.IntentGoodsDetailBean;
import com.telnenex.shoppingguide.page.detail.GoodsDetailActivity;
import com.telnenex.shoppingguide.page.personal.login.UserLoginActivity;
import com.telnenex.shoppingguide.ui.index.IndexActivity;
import com.telnenex.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexCollectFragmentTest extends ServerTestBase {
    /**
     * Set by open, or by the login-return test itself, before any helper reads them.
     */
    private IndexActivity activity;
    private IndexCollectFragment fragment;

    private void open(String userId) {
        // A null id opens the tab logged out. Otherwise the id is stored before the activity
        // starts, so the fragment's first load already sees the user.
        if (userId != null) {
            LoginUtil.login(RuntimeEnvironment.getApplication(), userId);
        }
        activity = startOnTab(IndexActivity.TAB_COLLECT);
        // The fragment is found under the same tag the tab bar uses to switch to it.
        fragment = (IndexCollectFragment) activity.getSupportFragmentManager().findFragmentByTag(IndexActivity.TAB_COLLECT);
    }

    private int count() {
        // Counts adapter items rather than laid-out children, so it holds before any layout pass.
        return fragment.recyclerGoodsList.getAdapter().getItemCount();
    }

    private View item(int i) {
        // Children exist only after a layout, so the list is measured and laid out at 1080×1920
        // each time before the i-th child is taken. getChildAt counts on-screen children, which
        // match adapter positions only while the list sits at the top.
        fragment.recyclerGoodsList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.recyclerGoodsList.layout(0, 0, 1080, 1920);
        return fragment.recyclerGoodsList.getChildAt(i);
    }

    private boolean checked(int i) {
        return ((CheckBox) item(i).findViewById(R.id.checkbox_collect_item)).isChecked();
    }

    private Intent started() {
        // Each call takes the next started intent off the queue, so a second call sees the one
        // after it, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loggedOutOpensLoginOnceThenFromItsButton() throws Exception {
        open(null);
        // Hiding and showing the tab again must not start a second login page: exactly one login
        // intent is queued, and the read after it is null.
        fragment.onHiddenChanged(true);
        fragment.onHiddenChanged(false);
        assertEquals(UserLoginActivity.class.getName(), started().getComponent().getClassName());
        assertNull(started());
        assertEquals(View.VISIBLE, fragment.linear_not_login.getVisibility());
        // Once the automatic jump has happened, the button in the not-logged-in panel still opens
        // the login page.
        fragment.btn_to_login.performClick();
        assertEquals(UserLoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void signingInOnTheLoginPageShowsTheFavouritesOnComingBack() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        // Showing the favourites tab while logged out queues the login intent that is read just
        // below.
        activity.showTab(IndexActivity.TAB_COLLECT);
        fragment = (IndexCollectFragment) activity.getSupportFragmentManager().findFragmentByTag(IndexActivity.TAB_COLLECT);
        Intent login = started();
        // Pausing the index screen stands for leaving it for the login page, so the resume below
        // runs the path taken on coming back.
        controller.pause();
        UserLoginActivity page = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
        // On resume after signing in, the fragment must load the six favourites, two of them
        // invalid, and hide the not-logged-in panel.
        controller.resume();
        waitFor(() -> count() == 6);
        assertEquals("6", fragment.tv_collect_all_num.getText().toString());
        assertEquals("2", fragment.tv_collect_invalid_num.getText().toString());
        assertEquals(View.GONE, fragment.linear_not_login.getVisibility());
    }

    @Test
    public void loadsTheUsersFavouritesAndOpensOne() throws Exception {
        open(UserLoginActivity.TEST_USER_ID);
        waitFor(() -> count() == 6);
        assertEquals("6", fragment.tv_collect_all_num.getText().toString());
        assertEquals("2", fragment.tv_collect_invalid_num.getText().toString());
        assertEquals(View.GONE, fragment.linear_not_login.getVisibility());
        // Clicking the second favourite must start the detail page with a serializable bean
        // holding that goods' id and name.
        item(1).performClick();
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) started().getSerializableExtra(GoodsDetailActivity.EXTRA_GOODS);
        assertEquals("1010", goods.getId());
        assertEquals("男装 休闲裤", goods.getGoodsName());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        open(UserLoginActivity.TEST_USER_ID);
        waitFor(() -> count() == 6);
        // Lets the first load's remaining work run out before the stored user is switched.
        settle(200);
        // Switching the stored user to one with two favourites shows that a refresh fetches from
        // the server again rather than reusing the six already loaded.
        LoginUtil.login(activity, "10002");
        fragment.mSwipeToLoadLayout.setRefreshing(true);
        // Setting refreshing to true fires the refresh listener, and waiting for the spinner to
        // stop confirms that the reload has completed.
        waitFor(() -> count() == 2 && !fragment.mSwipeToLoadLayout.isRefreshing());
        assertEquals("2", fragment.tv_collect_all_num.getText().toString());
    }

    @Test
    public void failedLoadShowsErrorWhichOpensSettingsAndReloads() throws Exception {
        // The server is stopped before the tab opens, so the first load fails.
        api.stop();
        open(UserLoginActivity.TEST_USER_ID);
        waitFor(() -> fragment.linearErrorReload.getVisibility() == View.VISIBLE);
        fragment.tvNetErrorGoNetSetting.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started().getAction());
        settle(200);
        // startServer starts a new server and points the base-URL property at it, so the retry's
        // request is answered, and @After stops this one.
        startServer();
        fragment.btnErrorReload.performClick();
        // The retry shows the loading view at once, before any answer arrives.
        assertEquals(View.VISIBLE, fragment.linearLoading.getVisibility());
        waitFor(() -> count() == 6);
        assertEquals(View.GONE, fragment.linearLoading.getVisibility());
        assertEquals(View.GONE, fragment.linearErrorReload.getVisibility());
    }

    @Test
    public void manageChecksAndDeletesOnTheServer() throws Exception {
        open(UserLoginActivity.TEST_USER_ID);
        waitFor(() -> count() == 6);
        settle(200);
        // Manage mode shows a checkbox on each item.
        fragment.tv_collect_manage.performClick();
        assertEquals(View.VISIBLE, item(0).findViewById(R.id.checkbox_collect_item).getVisibility());
        // Deleting with nothing checked leaves the list unchanged: after 300 ms all six items
        // remain.
        fragment.linear_collect_delete.performClick();
        settle(300);
        assertEquals(6, count());
        // The invalid checkbox selects only the invalid favourites, at positions 2 and 5 in this
        // data, and leaves the valid ones unchecked.
        fragment.checkbox_collect_invalid.performClick();
        assertTrue(checked(2) && checked(5) && !checked(0));
        fragment.linear_collect_delete.performClick();
        // Deleting the two invalid items leaves 4 and sets the invalid count to 0.
        waitFor(() -> count() == 4);
        assertEquals("0", fragment.tv_collect_invalid_num.getText().toString());
        // Check all then selects every remaining item, and the delete that follows empties the
        // list.
        fragment.checkbox_collect_all.performClick();
        assertTrue(checked(0) && checked(3));
        fragment.linear_collect_delete.performClick();
        waitFor(() -> count() == 0);
        // A refresh of the emptied list must finish and still find nothing, which shows the
        // deletions were made on the server.
        fragment.mSwipeToLoadLayout.setRefreshing(true);
        waitFor(() -> !fragment.mSwipeToLoadLayout.isRefreshing());
        assertEquals(0, count());
        // Pressing manage again hides the delete bar.
        fragment.tv_collect_manage.performClick();
        assertEquals(View.GONE, fragment.linear_collect_delete.getVisibility());
    }
}
