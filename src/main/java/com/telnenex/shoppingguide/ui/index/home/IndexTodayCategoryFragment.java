/*
 * Shows one goods category as a pull-to-refresh two-column list inside a host tab, along with the
 * loading, error and sort views that the layout supplies. The category number comes in through the
 * newInstance arguments, is read back in initRootView into categoryLevel, and then serves as the
 * page key and as part of the stats page names. CategoryPresenter2 does the loading: the fragment
 * answers the IndexGoodsListView getters with its bound views, and lazyLoad and onRefresh ask the
 * presenter to load. Float-button views come from static getters of whichever tab is the parent
 * fragment, and host picks which one.
 */
package com.telnenex.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.index.home.category.CategoryPresenter;
import com.telnenex.shoppingguide.ui.index.home.category.CategoryPresenter2;
import com.telnenex.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.telnenex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.telnenex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.telnenex.shoppingguide.util.SpaceItemDecoration;
import com.telnenex.shoppingguide.util.StatUtil;
import com.telnenex.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 今日分类tab
 */
public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexGoodsListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    /**
     * Not bound from the layout. initView creates it, so it is null until then.
     */
    private GridLayoutManager layoutManager;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Stays "" unless initRootView finds a non-empty argument. Both the page key and the stats
     * page names use it.
     */
    private String categoryLevel = "";

    /**
     * The int is stored as text under "categoryLevel2Str", so 12 becomes "12". Adding "" to a null
     * title stores the text "null" under "tag".
     */
    public static IndexTodayCategoryFragment newInstance(String title, int categoryLevel2) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryLevel2Str", categoryLevel2 + "");
        bundle.putString("tag", title + "");
        IndexTodayCategoryFragment categoryFragment = new IndexTodayCategoryFragment();
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // A page end is reported only while isPageStarted is set. The page name is built the
        // same way as in onVisible, so the start and end calls pair up.
        if (isPageStarted) {
            //baidu mtj
            //Stat
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), StatUtil.getPageName("f_index_category", categoryLevel));
        }
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until the view is built (initView sets isPrepared) and the page is
        // visible.
        if (isVisibleToUser && isPrepared) {
            // The position is reset to 1 first. In the else branch it is then replaced by
            // layoutManager.findLastVisibleItemPosition().
            presenter.updatePosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initOrderByView();
                presenter.saveDefaultOrder();
                // The order-by view is set up and its default saved before the first page is
                // requested with 70002.
                presenter.loadFirstPage(70002);
            } else {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two-column grid. layoutManager must exist before lazyLoad runs, because the else branch
        // and getGridLayoutManager use it.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // The decoration arguments 10005 and 5 are passed through as they stand.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Set only after the list and refresh listener are configured, so the lazyLoad call below
        // sees a ready view.
        isPrepared = true;
        // Called here so that a page which is already visible loads at once. If it is not visible,
        // the guard in lazyLoad makes this call do nothing.
        lazyLoad();
    }


    /**
     * Set in createPresenter. lazyLoad and onRefresh call it without a null check, so it has to
     * exist before initView reaches lazyLoad.
     */
    private CategoryPresenter presenter;

    /**
     * @function 初始化 Presenter
     */
    @Override
    public void createPresenter() {
        presenter = new CategoryPresenter2(this);
    }


    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatButton() {
        // The float button's views are those of the host tab
        // (首页, 9块9, else 今日); the divider is 今日's.
        return host(IndexHomeNewFragment.getFloatBtn(), IndexNineNewFragment.getFloatButton(), IndexTodayNewsFragment.getRelativeFloatBtn());
    }

    @Override
    public TextView getFloatNumCurrent() {
        // Same selection as getFloatButton, here for the current-number text.
        return host(IndexHomeNewFragment.getFloatNumCurrent(), IndexNineNewFragment.getFloatNumCurrent(), IndexTodayNewsFragment.getTvFloatBtnNumCurrent());
    }

    @Override
    public TextView getFloatNumTotal() {
        return host(IndexHomeNewFragment.getFloatNumTotal(), IndexNineNewFragment.getFloatNumTotal(), IndexTodayNewsFragment.getTvFloatBtnNumTotal());
    }

    /**
     * The one of the three that belongs to the tab holding this page.
     */
    private <T> T host(T home, T nine, T today) {
        // getParentFragment is tested against 首页 first and then 9块9. For example, a parent of type
        // IndexNineNewFragment returns nine. A null parent or any other type falls through to
        // today.
        return getParentFragment() instanceof IndexHomeNewFragment ? home : getParentFragment() instanceof IndexNineNewFragment ? nine : today;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fields marked @Bind are null until this call fills them from rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        //baidu mtj
        //Stat
        StatAgent.onPageStart("首页列表_" + categoryLevel);
        // Pairs with the end calls in onInvisible. StatAgent gets "首页列表_" + categoryLevel, so
        // category "12" gives "首页列表_12".
        StatService.onPageStart(activity.getApplicationContext(), StatUtil.getPageName("f_index_category", categoryLevel));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return this.activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the container receives the view later.
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        String value = getArguments().getString("categoryLevel2Str");
        // A missing or empty argument leaves categoryLevel at "". Any other value is copied over.
        if (!TextUtils.isEmpty(value)) {
            categoryLevel = value + "";
        }
        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryLevel2Str-->" + categoryLevel);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getPageKey() {
        // "" when no category number arrived through the arguments.
        return categoryLevel;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh requests with 70001, unlike the 70002 used for the first load in
        // lazyLoad.
        presenter.loadFirstPage(70001);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs unbind, which nulls all eight bound fields. The view getters return null after
        // this.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        // Same host selection, here for the layout that holds the numbers.
        return host(IndexHomeNewFragment.getFloatBtnNum(), IndexNineNewFragment.getFloatNumLayout(), IndexTodayNewsFragment.getLinearFloatBtnNum());
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        // Same host selection, here for the back-to-top layout.
        return host(IndexHomeNewFragment.getFloatBtnToTop(), IndexNineNewFragment.getFloatToTopLayout(), IndexTodayNewsFragment.getLinearFloatBtnToTop());
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public View getDividerView() {
        // Always IndexTodayNewsFragment's divider, whatever the parent tab is.
        return IndexTodayNewsFragment.getCutLineView();
    }


}
