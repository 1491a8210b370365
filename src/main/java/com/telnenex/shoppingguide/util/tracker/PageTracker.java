package com.telnenex.shoppingguide.util.tracker;

import android.app.Activity;

import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Reports a page show to the stat agent under the activity's name and the given page.
 */
public class PageTracker {

    public static void trackPage(Activity activity, String page) {
        StatAgent.onPageStart(activity.getClass().getSimpleName() + "_" + page);
    }
}
