/*
 * Views and context that the today tab exposes: title logo, hot-search text, tab layout, error
 * layout, float ad parts, cut-line indicator, pager and category grid. IndexTodayNewsFragment
 * implements it by returning its bound fields and static views.
 */
package com.telnenex.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.widget.DragFloatView;
import com.telnenex.shoppingguide.ui.widget.HackyViewPager;
import com.telnenex.shoppingguide.ui.widget.MyGridView;
import com.telnenex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexTodayNewsView {
    TextView getHotSearchDesc();
    LinearLayout getTitleLogoLayout();
    ImageView getTitleLogo();
    CustomTabLayout getTabLayout();
    LinearLayout getErrorReloadLayout();
    DragFloatView getFloatView();
    LinearLayout getFloatCloseLayout();
    ImageView getFloatImage();
    View getCutLineIndicator();
    Activity getActivity();
    BaseFragment getFragment();
    HackyViewPager getViewPager();
    MyGridView getPopGrid();
}
