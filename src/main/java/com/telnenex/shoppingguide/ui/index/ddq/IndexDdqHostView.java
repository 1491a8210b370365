package com.telnenex.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.widget.HackyViewPager;
import com.telnenex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * 描述：描述Activity上的控件布局View容器
 */
public interface IndexDdqHostView {

    /**
     * 所属Activity
     *
     * @return
     */
    public Activity getHostActivity();

    /**
     * 自身所属Fragment
     *
     * @return
     */
    public BaseFragment getBaseFragment();

    /**
     * Fragment 指定页面显示的布局
     *
     * @return
     */
    public RelativeLayout getEmptyLayout();

    /**
     * 加载中布局
     *
     * @return
     */
    public LinearLayout getLoadingLayout();

    /**
     * 加载失败布局
     *
     * @return
     */
    public LinearLayout getErrorReloadLayout();

    /**
     * 重新加载自身所属Fragment页面数据
     *
     * @return
     */
    public Button getReloadButton();

    /**
     * ViewPager容器
     *
     * @return
     */
    public HackyViewPager getViewPager();

    /**
     * 分页指示器
     *
     * @return
     */
    public RecyclerIndicatorView getIndicatorView();
}
