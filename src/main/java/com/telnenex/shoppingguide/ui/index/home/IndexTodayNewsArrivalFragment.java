/*
 * Shows newly arrived goods as a pull-to-refresh two-column list inside either the 首页 tab or
 * IndexTodayNewsFragment. It serves NewsArrivalPresenterImpl through the IndexListView getters,
 * and the presenter builds and loads the list when lazyLoad finds no adapter. Float-button views
 * come from static getters of the parent tab, chosen by inHome, and pull-to-refresh and
 * refreshData also refresh that tab. The visibility callbacks keep showTop in step with whether
 * the page is shown, and they report page start and end to the two stats services.
 */
package com.telnenex.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.index.home.category.NewsArrivalPresenter;
import com.telnenex.shoppingguide.ui.index.home.category.NewsArrivalPresenterImpl;
import com.telnenex.shoppingguide.util.SpaceItemDecoration;
import com.telnenex.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 今日上新tab
 */
public class IndexTodayNewsArrivalFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        OnRefreshListener, IndexListView {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Created in initView, so getLayoutManager returns null before that.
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

    /**
     * Only the title is stored, under "tag", without conversion, so a null title stays null.
     */
    public static IndexTodayNewsArrivalFragment newInstance(String title, BaseFragment baseFragment) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", title);
        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set true in lazyLoad and written to the log by the lifecycle callbacks.
     */
    private boolean otherBuyTimerStarted = false;
    /**
     * True while the page is shown: set in lazyLoad and onVisible, cleared in onInvisible.
     */
    private boolean showTop = false;

    @Override
    protected void onInvisible() {
        // Logs the two flags before the base class and this method change any state.
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + showTop+"_"+otherBuyTimerStarted);
        super.onInvisible();
        showTop = false;
        if (isPageStarted) {
            //baidu mtj
            //Stat
            StatAgent.onPageEnd();
            // Uses the fixed name "首页", matching the StatService start call in onVisible.
            StatService.onPageEnd(activity.getApplicationContext(), "首页");
        }
    }

    private boolean dataRequested = false;

    @Override
    protected void lazyLoad() {
        // Does nothing until initView has set isPrepared and the page is visible.
        if (isVisibleToUser && isPrepared) {
            // These four steps run on each call that passes the guard, before the adapter check.
            presenter.updatePosition(1);
            otherBuyTimerStarted = true;
            dataRequested = true;
            showTop = true;
            // A null adapter means the list was never set up. The first visit builds it and loads
            // the news list. Later visits only pass the position from layoutManager.findLastVisibleItemPosition().
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.initListView();
                presenter.loadNewsList();
            } else {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        // Two-column grid. It must exist before lazyLoad, whose else branch reads it.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        // The decoration arguments 10001 and 5 are passed through as they stand.
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10001, 5));
        isPrepared = true;
        lazyLoad();
        // Set after the first lazyLoad call. Pull-to-refresh reaches onRefresh only once this has
        // run.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Set in createPresenter and used in lazyLoad, onRefresh and initView's lazyLoad call without
     * a null check.
     */
    private NewsArrivalPresenter presenter;

    /**
     * @function 初始化 Presenter
     */
    @Override
    public void createPresenter() {
        presenter = new NewsArrivalPresenterImpl(this);
    }

    @Override
    public RelativeLayout getFloatButton() {
        // These views come from static getters of the host tab, 首页's or else IndexTodayNewsFragment.
        return inHome() ? IndexHomeNewFragment.getFloatBtn() : IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return inHome() ? IndexHomeNewFragment.getFloatBtnNum() : IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getFloatNumTotal() {
        return inHome() ? IndexHomeNewFragment.getFloatNumTotal() : IndexTodayNewsFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return inHome() ? IndexHomeNewFragment.getFloatBtnToTop() : IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }


    /**
     * Whether this page is 首页's (the fragment that created it) rather than 今日's.
     */
    private boolean inHome() {
        // A null parent or any other type gives false, so the 今日 views are used.
        return getParentFragment() instanceof IndexHomeNewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The six @Bind fields are null until this call fills them from rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs showTop and otherBuyTimerStarted only; nothing else is done on resume.
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + showTop+"_"+otherBuyTimerStarted);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + showTop+"_"+otherBuyTimerStarted);
        // Set again here so showTop is true on each return to the page, not only on the first
        // load.
        showTop = true;
        //baidu mtj
        //Stat
        StatAgent.onPageStart("首页列表_精选");
        // Pairs with the StatService end call in onInvisible, which runs only while isPageStarted
        // is set.
        StatService.onPageStart(activity.getApplicationContext(), "首页");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public Activity getHostActivity() {
        return this.activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the category page, no arguments are read here.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The host tab (首页, else 今日 in IndexTodayNewsFragment) is refreshed first, then this
        // fragment's news list is reloaded.
        if (inHome()) {
            IndexHomeNewFragment.refreshData();
        } else {
            IndexTodayNewsFragment.refreshTodayList();
        }
        // Runs whichever tab was refreshed above.
        presenter.loadNewsList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs unbind, which nulls all six bound fields.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public TextView getFloatNumCurrent() {
        // Same inHome selection as the other float getters, here for the current-number text.
        return inHome() ? IndexHomeNewFragment.getFloatNumCurrent() : IndexTodayNewsFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public View getDividerView() {
        // Always IndexTodayNewsFragment's divider, even under 首页.
        return IndexTodayNewsFragment.getCutLineView();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public void refreshData() {
        // Reloads the host tab (首页, else 今日 through reloadAll) rather than only this fragment's list.
        if (inHome()) {
            IndexHomeNewFragment.refreshData();
        } else {
            // Under 今日 this calls reloadAll rather than the refreshTodayList that onRefresh uses,
            // and the news list itself is not reloaded here.
            IndexTodayNewsFragment.reloadAll();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + showTop+"_"+otherBuyTimerStarted);
    }
}
