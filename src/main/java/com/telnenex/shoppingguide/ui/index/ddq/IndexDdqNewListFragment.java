/*
 * Shows the goods list of one rush-buy round inside a parent page and serves as the view a
 * presenter drives. newInstance stores the round in the arguments and initRootView inflates the
 * layout and reads the round back; onCreateView binds the views, and initView sets up the list and
 * calls lazyLoad, which on the first visible and prepared pass calls presenter.init and
 * presenter.loadData. The presenter reaches views and the round through the getters, several of
 * which pass through static accessors of IndexDdqNewFragment. A touch listener on the swipe layout
 * expands the parent's app bar before allowing pull-to-refresh, and onRefresh asks the presenter
 * to reload.
 */
package com.telnenex.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.RushBuyRoundBean;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.index.ddq.presenter.IndexDdqNewListPresenter;
import com.telnenex.shoppingguide.ui.index.ddq.presenter.IndexDdqListPresenter;
import com.telnenex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.telnenex.shoppingguide.util.SpaceItemDecoration;
import com.telnenex.shoppingguide.util.common.LogUtil;

/**
 * 描述：首页限时抢-场次商品列表
 */
public class IndexDdqNewListFragment extends BaseFragment implements IndexDdqNewListView, OnRefreshListener, OnItemClickListener {
    //recycler控件
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    //上下拉刷新控件
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    //页面下部分错误加载页面显示图片
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    //页面下部分错误加载页面显示文字
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    //页面下部分错误加载页面，点击重新加载按钮
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    //页面下部分错误加载页面布局
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    //正常加载 空白默认页
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    //空白默认页
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    //Presenter 持有
    private IndexDdqListPresenter presenter;
    //接收上一个页面传进来的，具体某一场限时抢场次的一些信息
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    //页面状态标记：onStop()中置1，onResume()中置0
    public static int pageState = 0;
    //列表布局管理器
    private LinearLayoutManager layoutManager;
    //滑动控制上下拉刷新，记录手指上一次点击屏幕时候坐标，X轴
    int lastTouchX = 0;
    //滑动控制上下拉刷新，记录手指上一次点击屏幕时候坐标，Y轴
    int lastTouchY = 0;

    /**
     * The round travels in the arguments Bundle under the key "rushBuyRound", so it is restored
     * when the fragment is recreated. initRootView reads it back with the same key, so the two
     * keys must match.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("rushBuyRound", data);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 接口回调，返回layoutManager
     *
     * @return
     */
    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPrepared && rushBuyRound.getRound_show() != null) {
        }
    }

    /**
     * 返回空白默认页布局
     *
     * @return
     */
    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the fragment is both visible and prepared. initView sets isPrepared and
        // then calls this method itself.
        if (isVisibleToUser && isPrepared) {
            // Each visible pass starts the visible position at 1; when the list already has an
            // adapter it is replaced just below by the last visible item index.
            presenter.setVisiblePosition(1);
            // A null adapter is treated as data not yet loaded, so only that case starts the first
            // load; later passes only update the visible position.
            if (recyclerGoodsList.getAdapter() == null) {
                // activity comes from the base fragment; without it nothing loads, the adapter
                // stays null, and a later lazyLoad tries again.
                if (activity != null) {
                    presenter.init();
                    presenter.loadData(70004);
                }
            } else {
                // findLastVisibleItemPosition returns RecyclerView.NO_POSITION, which is -1, when
                // no item is laid out, and that value is passed on unchanged.
                presenter.setVisiblePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    /**
     * 返回父页面悬浮按钮的数字布局
     *
     * @return
     */
    @Override
    public LinearLayout getFloatNumLayout() {
        // Comes from a static method of IndexDdqNewFragment, so it is whatever that class holds at
        // call time rather than a view of this fragment.
        return IndexDdqNewFragment.getFloatNumLayout();
    }

    /**
     * 数据加载前 视图初始化
     */
    @Override
    protected void initView() {
        // Fixed size lets the list skip relayout of itself when adapter contents change, which
        // holds only while item changes do not change the list's own size.
        recyclerGoodsList.setHasFixedSize(true);
        // The layout manager must exist before the lazyLoad call below, because its else branch
        // reads it.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // addItemDecoration adds and does not replace, so running initView again on the same list
        // would add a second spacing.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                10018, 15));
        // This must be set before lazyLoad, or that call returns without loading.
        isPrepared = true;
        lazyLoad();
        // Pull-to-refresh gestures on this layout call onRefresh below.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw values are screen coordinates, so deltas between events are not affected by
                // the view itself moving as the app bar expands.
                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new gesture's first move is measured from where its finger went down.
                        lastTouchX = currentX;
                        lastTouchY = currentY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each offset is measured from the previous event, not from the down
                        // point: a down at y 100 and moves to 130 and then 125 give offsets +30
                        // and then -5.
                        int offsetX = currentX - lastTouchX;
                        int offsetY = currentY - lastTouchY;
                        lastTouchX = currentX;
                        lastTouchY = currentY;
                        if (offsetY > 0) {//手指向下滑动
                            // A negative verticalOffset in the parent means its header is not
                            // fully shown; a downward drag then expands it with animation and
                            // disables refresh, so that drag opens the header instead of starting
                            // a refresh.
                            if (IndexDdqNewFragment.verticalOffset < 0) {//未完全显示Header,显示Header
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                // Refresh is turned back on only by a downward move while the
                                // header is fully shown; upward moves leave the flag as it was.
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                }
                // Returning false leaves the event unconsumed, so the swipe layout and the list
                // still handle the gesture themselves.
                return false;
            }
        });
    }

    /**
     * 返回父页面悬浮按钮的回到顶部布局
     *
     * @return
     */
    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getFloatToTopLayout();
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void createPresenter() {
        // The presenter is built with this fragment as its view; lazyLoad and onRefresh call it,
        // so it must exist before either runs.
        presenter = new IndexDdqNewListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view made by super.onCreateView; the fields are unbound again in
        // onDestroyView().
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageState is static, so every instance shares it and it shows whichever instance last
        // resumed or stopped.
        pageState = 0;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 返回当前页面Activity
     *
     * @return
     */
    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    /**
     * Inflate 视图布局
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout parameters, and the view is added
        // to it later through the fragment's returned view.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Replaces the empty default bean set at construction with the round stored by newInstance
        // under the same key.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    /**
     * 返回recyclerView控件
     *
     * @return
     */
    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    /**
     * 返回当前限时抢场次信息
     */
    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh passes 70001, where the first load in lazyLoad passes 70004.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the getters that return bound views give null until the view is created
        // and bound again.
        ButterKnife.unbind(this);
    }

    /**
     * 返回控件上下拉刷新
     *
     * @return
     */
    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * 返回父页面的悬浮按钮
     *
     * @return
     */
    @Override
    public RelativeLayout getFloatButton() {
        return IndexDdqNewFragment.getFloatButtonLayout();
    }

    /**
     * 错误加载页面布局返回
     *
     * @return
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    /**
     * 错误加载按钮-点击重新加载
     *
     * @return
     */
    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    /**
     * 返回，顶部排版布局，协调者布局
     *
     * @return
     */
    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        // The coordinator and the app bar belong to the parent page, reached through its static
        // accessors.
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set to 1 on stop and back to 0 in onResume, so a value of 1 means the last lifecycle
        // call on any instance was a stop.
        pageState = 1;
    }

    /**
     * 返回，顶部排版布局，应用程序栏
     *
     * @return
     */
    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }
}
