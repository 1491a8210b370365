/*
 * Shows a tabbed page with an indicator, a view pager and loading and error-reload layouts,
 * handing data loading to a DdqPresenter and exposing its views to it through the IndexDdqHostView
 * getters. initRootView inflates the layout and stores the float-button, coordinator and app-bar
 * views in static fields that other classes read through static getters. initView depends on those
 * fields: it registers an app-bar offset listener, marks the fragment prepared and calls lazyLoad.
 * lazyLoad asks the presenter for data only while the fragment is visible and prepared and the
 * pager has no adapter yet. onVisible and onInvisible bracket page-view statistics, and
 * onDestroyView unbinds and clears the static views.
 */
package com.telnenex.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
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

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.index.ddq.presenter.DdqPresenter;
import com.telnenex.shoppingguide.ui.index.ddq.presenter.DdqPresenterImpl;
import com.telnenex.shoppingguide.ui.widget.HackyViewPager;
import com.telnenex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.telnenex.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqNewFragment extends BaseFragment implements IndexDdqHostView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Created in createPresenter and used by lazyLoad to fetch the page data.
     */
    private DdqPresenter presenter;
    /**
     * These view references are static, so all instances share them and each initRootView call
     * replaces them; onDestroyView clears them.
     */
    private static RelativeLayout floatButtonLayout;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    public static AppBarLayout appBarLayout;
    public static CoordinatorLayout coordinatorLayout;
    /**
     * Latest app-bar offset from the listener registered in initView: 0 when the bar is fully
     * expanded, -120 after it has collapsed by 120 pixels; onDestroyView does not reset it.
     */
    public static int verticalOffset = 0;

    /**
     * These static getters return null before initRootView has run and after onDestroyView, so
     * callers have to handle null.
     */
    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Returns false only for KEYCODE_BACK (for example, true for KEYCODE_MENU); the event argument
     * is never read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores tag in the arguments bundle under the key "tag"; this class never reads it back.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // This closes the page-start record made in onVisible and is skipped when isPageStarted is
        // false.
        if (isPageStarted) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // 可见且布局已初始化时才加载
        if (isVisibleToUser && isPrepared) {
            // Because of the adapter check, a repeat call does nothing once the pager has an
            // adapter; any exception thrown while loading is logged and swallowed instead of
            // propagating.
            try {
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initView() {
        // appBarLayout is the static field set in initRootView, so it must be assigned before this
        // runs.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The class name is needed because the listener parameter of the same name shadows
                // the static field.
                IndexDdqNewFragment.verticalOffset = verticalOffset;
            }
        });

        // Marking the fragment prepared and then calling lazyLoad covers a fragment that
        // became visible before its views were ready.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        presenter = new DdqPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Adds nothing to the BaseFragment implementation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Starts the two page records that onInvisible ends. The StatService label is the bare page
     * name, and the StatAgent label puts the class's simple name in front, giving
     * "IndexDdqNewFragment_咚咚抢".
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatService.onPageStart(getActivity(), "咚咚抢");
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_咚咚抢");
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment framework adds the
        // returned view to container itself.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // These views are looked up by hand rather than through @Bind; an id missing from the
        // layout leaves its static field null, and a null appBarLayout makes initView throw.
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated binder's unbind nulls the @Bind fields.
        ButterKnife.unbind(this);
        // The static views, and through the app bar the offset listener, go with the view.
        floatButtonLayout = null;
        floatNumLayout = floatToTopLayout = null;
        floatNumCurrent = floatNumTotal = null;
        appBarLayout = null;
        coordinatorLayout = null;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

}
