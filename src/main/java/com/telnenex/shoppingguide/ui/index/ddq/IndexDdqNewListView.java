package com.telnenex.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.telnenex.shoppingguide.model.RushBuyRoundBean;
import com.telnenex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Gives the presenter the list page's views and round data without depending on the fragment type.
 * The implementing fragment takes the float button and its parts, the coordinator and the app bar
 * from the parent page.
 */
public interface IndexDdqNewListView {
    /**
     * 返回recyclerView控件
     *
     * @return
     */
    public BetterRecyclerView getRecyclerView();


    /**
     * 返回当前限时抢场次信息
     */
    public RushBuyRoundBean getRushBuyRound();

    /**
     * 返回控件上下拉刷新
     *
     * @return
     */
    public SwipeToLoadLayout getSwipeLayout();

    /**
     * 返回空白默认页布局
     *
     * @return
     */
    public RelativeLayout getEmptyLayout();

    /**
     * 返回父页面的悬浮按钮
     *
     * @return
     */
    public RelativeLayout getFloatButton();

    /**
     * 返回父页面悬浮按钮的数字布局
     *
     * @return
     */
    public LinearLayout getFloatNumLayout();

    /**
     * 返回父页面悬浮按钮的回到顶部布局
     *
     * @return
     */
    public LinearLayout getFloatToTopLayout();

    /**
     * Shown when loading fails.
     */
    public LinearLayout getErrorReloadLayout();

    public LinearLayout getLoadingLayout();

    /**
     * The button inside the error layout that starts a reload.
     */
    public Button getErrorReloadButton();

    /**
     * 返回，顶部排版布局，协调者布局
     *
     * @return
     */
    public CoordinatorLayout getCoordinatorLayout();

    /**
     * 返回，顶部排版布局，应用程序栏
     *
     * @return
     */
    public AppBarLayout getAppBarLayout();

    /**
     * 返回当前页面Activity
     *
     * @return
     */
    public Activity getCurrentActivity();

    /**
     * Null until initView has run.
     */
    public LinearLayoutManager getLayoutManager();
}
