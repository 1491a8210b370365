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
 * Contract for a list screen with swipe-to-load, a grid-managed recycler, the host tab's float
 * button and an error view. refreshData asks the implementer to reload its data.
 */
public interface IndexListView {
    SwipeToLoadLayout getSwipeLayout();
    RecyclerView getRecyclerView();
    GridLayoutManager getLayoutManager();
    View getDividerView();

    RelativeLayout getFloatButton();
    LinearLayout getFloatNumLayout();
    LinearLayout getFloatToTopLayout();

    TextView getFloatNumCurrent();
    TextView getFloatNumTotal();
    LinearLayout getErrorReloadLayout();

    Activity getActivity();

    void refreshData();
}
