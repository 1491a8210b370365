package com.telnenex.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.telnenex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.telnenex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Contract for a goods list screen: its recycler and grid manager, swipe layout, the host tab's
 * float button, error and loading views, sort bar and retry button. getPageKey returns a string
 * key for the page.
 */
public interface IndexGoodsListView {
    GridLayoutManager getGridLayoutManager();
    BetterRecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeLayout();
    TextView getFloatNumCurrent();
    TextView getFloatNumTotal();
    LinearLayout getFloatNumLayout();
    LinearLayout getFloatToTopLayout();
    LinearLayout getErrorReloadLayout();
    LinearLayout getLoadingLayout();
    RelativeLayout getFloatButton();
    GoodsListOrderByView getOrderByView();
    Button getRetryButton();
    View getDividerView();

    String getPageKey();

    Activity getActivity();
}
