/*
 * Lets the home tab's presenter reach the tab's views and its host: the pager and its tab strip,
 * the category grid, the sign and message views of the top bar, the error reload view and the
 * float ad views. asSupportFragment gives the fragment whose child fragment manager holds the
 * pager's pages, and getHostActivity is used to sign requests and start activities.
 */
package com.telnenex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.telnenex.shoppingguide.ui.widget.HackyViewPager;
import com.telnenex.shoppingguide.ui.widget.MyGridView;
import com.telnenex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * Views and host objects the 首页 tab exposes to IndexHomePresenter.
 */
public interface IndexHomeView {
    View getPlaceholderView();
    View getMsgPointView();
    LinearLayout getStrategyBtn();
    HackyViewPager getViewPager();
    CustomTabLayout getTabLayout();
    TextView getSearchRecommendView();
    RelativeLayout getSignBaseView();
    LinearLayout getNotSignBase();
    LinearLayout getSignBase();
    LinearLayout getStrategyContainer();
    Activity getHostActivity();
    Fragment asSupportFragment();
    LinearLayout getErrorReloadView();
    MyGridView getCategoryGrid();
    LinearLayout getFloatBase();
    LinearLayout getFloatCloseView();
    SuperDraweeView getFloatImageView();
}
