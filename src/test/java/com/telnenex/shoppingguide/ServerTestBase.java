package com.telnenex.shoppingguide;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ui.index.IndexActivity;

import com.telnenex.shoppingguide.net.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import apistub.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the API server stand-in on 127.0.0.1, which the base-URL property points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected ApiServer api;

    @Before
    public void startServer() throws Exception {
        api = ApiServer.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, api.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        System.clearProperty("apistub.without");
        api.stop();
    }

    /** Starts IndexActivity and picks the tab of that title in its tab bar. */
    public static IndexActivity startOnTab(String tab) {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LinearLayout bar = (LinearLayout) activity.findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            if (tab.equals(((TextView) item).getText().toString())) {
                item.performClick();
                return activity;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The view of that id in the page of that tab (other tabs' pages may hold the same id). */
    public static View tabView(IndexActivity activity, String tab, int id) {
        return activity.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(id);
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** Runs the main looper for a while, letting answers arrive. */
    public static void settle(int millis) throws Exception {
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
