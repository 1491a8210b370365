package com.telnenex.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Contract for a list screen with swipe-to-load, a grid-managed recycler, and title and count
 * views. refreshData asks the implementer to reload its data.
 */
public interface IndexListView {
    SwipeToLoadLayout getSwipeLayout();
    RecyclerView getRecyclerView();
    GridLayoutManager getLayoutManager();
    View getDividerView();

    RelativeLayout getTopRelativeLayout();
    LinearLayout getTopLinearLayout();
    LinearLayout getBottomLinearLayout();

    TextView getTitleView();
    TextView getCountView();
    LinearLayout getFooterLayout();

    Activity getActivity();

    void refreshData();
}
