/*
 * Shows tabs as a vertical, scrolling list: a ScrollView holding one vertical LinearLayout, which
 * setTabAdapter fills with a TextTabItemView per adapter entry. A tab's click goes to
 * setTabSelected. That method checks only that tab, scrolls to centre it, and tells each
 * registered listener whether the tab was newly selected or selected again. The selected index is
 * reset to -1 on every rebuild, so the automatic selection of the first tab counts as a new
 * selection.
 */
package com.telnenex.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, scrolling column of tabs built from a TabAdapter; one tab is checked at a time.
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Read only while tabs are built, so setTabHeight must come before setTabAdapter to affect
     * them.
     */
    private int tabHeight = LayoutParams.WRAP_CONTENT;
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copy so each click listener keeps its own tab's index.
            final int position = i;
            VerticalTabItemView tab = new TextTabItemView(getContext(), adapter.getTabView(i), adapter.getTabInfo(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Checks the tab at position, scrolls it into the middle and tells the listeners.
     */
    public void setTabSelected(int position) {
        VerticalTabItemView tab = (VerticalTabItemView) tabStrip.getChildAt(position);
        // Compared before selected is overwritten; choosing the current tab again reaches
        // onTabReselected instead of onTabSelected.
        boolean reselected = position == selected;
        selected = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((VerticalTabItemView) tabStrip.getChildAt(i)).setChecked(i == position);
        }
        // Centres the tab in the visible area. For example, tab top 500, view height 800 and tab
        // height 100 give a scroll to 500 - (800 - 100) / 2 = 150. smoothScrollTo clamps the
        // result to the scrollable range.
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
        for (OnTabSelectedListener listener : listeners) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItemView tab, int position);

        void onTabReselected(VerticalTabItemView tab, int position);
    }
}
