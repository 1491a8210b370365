package com.telnenex.shoppingguide.ui.index.category.util;

/**
 * Checks of texts from the API.
 */
public class TextChecker {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
