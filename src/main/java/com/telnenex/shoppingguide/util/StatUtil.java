package com.telnenex.shoppingguide.util;

public class StatUtil {

    /**
     * The stat name of a page: its kind and its key, e.g. "f_index_category_3".
     */
    public static String getPageName(String page, String key) {
        return page + "_" + key;
    }
}
