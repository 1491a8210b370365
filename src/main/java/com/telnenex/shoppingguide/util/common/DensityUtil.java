/*
 * Converts between dp and screen pixels with the display density of the given context; dp2px only
 * hands its argument to dip2px.
 */
package com.telnenex.shoppingguide.util.common;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, double dp) {
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel: 1.5 dp at
        // density 3 gives 4.5, then 5.0, then 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, double dp) {
        return dip2px(context, dp);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
