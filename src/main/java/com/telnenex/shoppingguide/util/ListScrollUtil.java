package com.telnenex.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The float button of a goods list: past the first screenful it shows the position over the
 * total while the list moves and its to-top part once it rests; tapping that scrolls back to the top.
 */
public class ListScrollUtil {

    public static void onScrolled(int position, String totalCount, int threshold, RelativeLayout floatBtn,
                                  TextView current, TextView total, LinearLayout toTop, final RecyclerView recyclerView) {
        if (floatBtn == null) {
            return;
        }
        if (position < threshold) {
            floatBtn.setVisibility(View.GONE);
            return;
        }
        floatBtn.setVisibility(View.VISIBLE);
        current.setText(String.valueOf(position + 1));
        total.setText(totalCount == null ? "" : totalCount);
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * 0 is RecyclerView.SCROLL_STATE_IDLE: at rest the to-top part shows, while moving the numbers.
     */
    public static void onScrollStateChanged(int newState, LinearLayout numLayout, LinearLayout toTop) {
        if (numLayout == null || toTop == null) {
            return;
        }
        boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
        numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
        toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
    }
}
