/*
 * Holds one LinearLayout of TextView tabs inside a horizontal scroll view; setViewPager builds one
 * tab per adapter page and select styles them. select reads the text sizes and the scroll offset,
 * so setTabTextSize and setScrollOffset must be called before setViewPager to affect the first
 * styling. A tap calls setCurrentItem, and the page listener then calls select, which restyles
 * every tab and scrolls the chosen one into place.
 */
package com.telnenex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;

/**
 * A scrolling row of text tabs, one per page of the ViewPager it is given, that follows the pager
 * and moves it when a tab is tapped.
 */
public class CustomTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager viewPager;
    /**
     * Both sizes default to 14, so without setTabTextSize the selected tab differs from the others
     * only in colour.
     */
    private float selectedSize = 14f;
    private float normalSize = 14f;
    /**
     * Added to the chosen tab's left edge in select; a negative value leaves room before the tab.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setTabTextSize(float selected, float normal) {
        selectedSize = selected;
        normalSize = normal;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    public TextView getTabAt(int position) {
        return (TextView) tabs.getChildAt(position);
    }

    /**
     * Builds the tabs anew from the pager's adapter; a pager set again is followed once.
     */
    public void setViewPager(ViewPager pager) {
        // A listener is added only when the pager differs from the last one, so binding the same
        // pager again after an adapter change keeps a single listener.
        if (viewPager != pager) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
        }
        viewPager = pager;
        // The old tabs are dropped before building, so the tab count matches the adapter's count
        // at this call.
        tabs.removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field rather than the pager passed in, so a tap goes to whichever
                    // pager was bound last.
                    viewPager.setCurrentItem(position, true);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Styles the current page directly, since no page-selected event fires for it.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextSize(i == position ? selectedSize : normalSize);
            tab.setTextColor(i == position ? getResources().getColor(R.color.color_tab_selected) : Color.DKGRAY);
        }
        View tab = tabs.getChildAt(position);
        // getChildAt returns null for a position outside the tabs, such as -1, and then only the
        // styling runs, leaving every tab at the normal style.
        if (tab != null) {
            smoothScrollTo(tab.getLeft() + scrollOffset, 0);
        }
    }
}
