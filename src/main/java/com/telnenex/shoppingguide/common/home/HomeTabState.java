package com.telnenex.shoppingguide.common.home;

/**
 * The id of the home pager's current tab; "-1" when the home page is gone.
 */
public class HomeTabState {
    private static String currentTabId = "-1";

    public static void setCurrentTabId(String tabId) {
        currentTabId = tabId;
    }
}
