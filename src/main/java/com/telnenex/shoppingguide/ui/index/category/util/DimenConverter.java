package com.telnenex.shoppingguide.ui.index.category.util;

import android.content.res.Resources;

/**
 * Converts dimensions by the screen's density.
 */
public class DimenConverter {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
