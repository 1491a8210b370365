/*
 * Hosts a page with a top navigation list, a tab strip and a view pager, and hands loading and
 * refresh to a NinePresenter, which reaches the views through the IndexNineView getters.
 * initRootView inflates the layout and stores the swipe layout, coordinator and app bar in static
 * fields. initView relies on those: it adds the tab strip, looks up the float button views into
 * more static fields, ties pull-to-refresh to the app bar offset, then marks the page prepared and
 * tries lazyLoad. Data loads once the page is both visible and prepared while the pager has no
 * adapter, and onDestroyView unbinds the bound fields and clears the static ones.
 */
package com.telnenex.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.index.nine.presenter.NineNewPresenter;
import com.telnenex.shoppingguide.ui.index.nine.presenter.NinePresenter;
import com.telnenex.shoppingguide.ui.widget.HackyViewPager;
import com.telnenex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Views come partly from ButterKnife bindings and partly from static fields set in initRootView
 * and initView. Other classes read the static fields.
 */
public class IndexNineNewFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;//顶部导航栏

    @Bind(R.id.tab)
    FrameLayout indicatorBase;//滑动tab栏
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;//分类item;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;//加载中
    /**
     * ButterKnife cannot bind a static field, so this is looked up in initRootView. Each newly
     * inflated instance replaces the one other classes see, and onDestroyView clears it.
     */
    public static SwipeToLoadLayout swipeLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Found inside the tab strip inflated in initView; null before that.
     */
    private CustomTabLayout tabLayout;

    /**
     * Set in initView from the root view, read by other classes through the static getters below
     * and cleared in onDestroyView, so they hold the latest instance's views and are null outside
     * that span.
     */
    private static RelativeLayout floatButton;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;

    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatButton() {
        return floatButton;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    /**
     * Set in initRootView; initView adds its offset listener to appBarLayout, so it must run
     * after.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    /**
     * Created in createPresenter; lazyLoad and onRefresh call into it.
     */
    NinePresenter presenter;

    /**
     * Latest app bar offset, 0 when fully expanded and negative as it collapses; refresh is
     * allowed only at 0 or above.
     */
    public static int appBarOffset = 0;


    /**
     * True for any key but back; the event is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag goes into the arguments bundle under the key "tag".
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Page show is reported only when isPageStarted is already set; page start is reported on
        // every visit, with the class name and a fixed suffix.
        if (isPageStarted) {
            StatAgent.onPageShow();
        }
        StatAgent.onPageStart(getClass().getSimpleName() + "_" + "九块九");
    }

    //视图已准备好且尚未设置adapter时加载数据
    @Override
    protected void lazyLoad() {
        // Loads only when the page is visible and prepared and the pager still has no adapter, so
        // later visits do not reload; any exception from the check or the load is dropped.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void initView() {
        // The indicator is inflated against indicatorBase for its layout params but attached by
        // addView, and the tab layout is then looked up inside it.
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));

        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14f, 14f);//设置字体大小
        swipeLayout.setOnRefreshListener(this);
        // Refresh starts off; the app bar listener below turns it on whenever the offset is 0 or
        // more.
        swipeLayout.setRefreshEnabled(false);

        floatButton = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        // This instance's layout: the static field holds the latest instance's.
        final SwipeToLoadLayout ownSwipeLayout = swipeLayout;
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                // E.g. an offset of -120 while collapsing turns refresh off, and a return to 0
                // turns it on again.
                if (appBarOffset >= 0) {
                    ownSwipeLayout.setRefreshEnabled(true);
                } else {
                    ownSwipeLayout.setRefreshEnabled(false);
                }
            }
        });

        // isPrepared is set only once every view is ready, and lazyLoad is tried here in case the
        // page became visible first.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        presenter = new NineNewPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public RecyclerView getNavigationRecyclerView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        // Other classes read these static fields, so each new inflation points them at this
        // instance's views.
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh gestures go straight to the presenter.
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the eight bound fields through the view binder.
        ButterKnife.unbind(this);
        // The static views go with the view.
        swipeLayout = null;
        floatButton = null;
        floatNumLayout = floatToTopLayout = null;
        floatNumCurrent = floatNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        // Returns the static field, so this is the latest instance's layout, and null after
        // onDestroyView.
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
