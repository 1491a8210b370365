/*
 * Gives code that drives the 9块9 tab access to the tab's views: its lists, pager and tabs, the
 * loading and error panels with their reload button, and the swipe layout. It also exposes the
 * host activity and fragment, so the caller does not depend on the implementing class.
 */
package com.telnenex.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The 9块9 tab's views, as its presenter reaches them.
 */
public interface IndexNineView {

    RecyclerView getNavigationRecyclerView();

    FrameLayout getIndicatorBase();

    LinearLayout getLinearLoading();

    ViewPager getViewPager();

    Activity getHostActivity();

    BaseFragment getFragment();

    SwipeToLoadLayout getSwipeLayout();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
