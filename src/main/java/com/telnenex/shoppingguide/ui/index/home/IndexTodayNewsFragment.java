/*
 * Runs the home "today" tab: it inflates its layout, caches most views in static fields and hands
 * itself to an IndexHomeData presenter, which initView then drives to load categories, lists and
 * title. A category panel over the pager opens and closes with animations, tracked by popState,
 * and both grid taps and push launches close it and move the pager. Static entry points such as
 * refreshTodayList, reloadAll, handlePushPage and handleBackKey act on the tab without an
 * instance, so createPresenter and initRootView must have run first. onDestroyView clears the
 * static views and the stored push target, and onDestroy drops the presenter.
 */
package com.telnenex.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.db.Today_Classify;
import com.telnenex.shoppingguide.storage.prefs.PushCidPrefs;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.index.IndexActivity;
import com.telnenex.shoppingguide.ui.index.home.category.IndexHomeData;
import com.telnenex.shoppingguide.ui.widget.DragFloatView;
import com.telnenex.shoppingguide.ui.widget.HackyViewPager;
import com.telnenex.shoppingguide.ui.widget.MyGridView;
import com.telnenex.shoppingguide.ui.widget.XWebView;
import com.telnenex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.telnenex.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * Home "today" tab. Most views and the presenter are static fields behind static accessors, so
 * other classes reach them without a fragment reference. Only one instance's views are held at a
 * time, since each initRootView overwrites them.
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, IndexTodayNewsView {
    /**
     * Tab strip that initView inflates into the tab frame; getTabLayout returns it, and it is null
     * before initView runs.
     */
    private CustomTabLayout customTabLayout;
    /**
     * Public so that other classes can reach the pager directly; handlePushPage and showPage move
     * it between pages.
     */
    public static HackyViewPager viewPager;
    private static LinearLayout layoutTodayPop;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeployPop;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum, linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    private static View viewCutLine;
    private static Animation rotateAnim;
    private static Animation popAnim;
    private static Animation dismissAnim;
    /**
     * 0 while the category panel is closed and 1 while it is open. The deploy button's click reads
     * it to choose between opening and closing.
     */
    private static int popState;
    /**
     * True only while a push launch is being turned into a page jump. It is reset in
     * handlePushPage and in onDestroyView().
     */
    public static boolean isPushShowing = false;
    private static LinearLayout linearTitleTodayNew;

    /**
     * Static so the static refresh and reload entry points can reach it. It is null until
     * createPresenter runs.
     */
    private static IndexHomeData presenter;
    /**
     * These instance fields are filled by ButterKnife.bind in onCreateView and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;//浮动广告
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;

    /**
     * These static getters return null until initRootView has filled the fields, and again once
     * onDestroyView has cleared them.
     */
    public static View getCutLineView() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * 刷新列表
     */
    public static void refreshTodayList() {
        // Requires createPresenter to have run first.
        presenter.refreshList();
    }

    /**
     * 重新加载
     */
    public static void reloadAll() {
        // Repeats the presenter calls that initView makes, apart from initTitle, so categories and
        // lists load again. The static presenter must be non-null.
        presenter.initClassify();
        presenter.refreshList();
        presenter.refreshList();
        presenter.loadData();
    }

    //推送进入时跳转到对应的分类页
    public static void handlePushPage() {
        // Jumps only when initRootView has run, so the panel exists, and the activity flagged a push
        // launch.
        if (layoutTodayPop != null && IndexActivity.isFromPush) {
            isPushShowing = true;
        } else {
            isPushShowing = false;
        }
        // Worked case: categories with cids 5, 8 and 12 and a stored push cid of "8" match at i =
        // 1, so the pager moves to item 2. With a null or empty list, or no match, it goes to item
        // 0. The loop does not stop at a match, so if several cids matched, the last one would
        // win.
        if (isPushShowing) {
            toggleDeployPop(false);
            List<Today_Classify> todayClassifyList = IndexHomeData.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + (todayClassifyList != null ? todayClassifyList.size() : 0));
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String pushCid = PushCidPrefs.getPushCid(activity.getApplicationContext());
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // The cid is turned into a String to compare it with the push cid read from
                    // PushCidPrefs.
                    if ((todayClassifyList.get(i).getCid() + "").equals(pushCid)) {
                        currentPage = i + 1;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // Cleared before the jump, so a later call does nothing until the activity sets the
            // flag again.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * The grid position is used as the pager index with no offset, unlike handlePushPage, which
     * adds one.
     */
    private void showPage(int position) {
        toggleDeployPop(false);
        viewPager.setCurrentItem(position, true);
    }

    //返回键监听
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns true when the back key closed an open category panel. It returns false when back
        // arrives with the panel hidden, leaving the key to the caller. Any other key code skips
        // the switch and also returns true. layoutTodayPop must be set, as initRootView does.
        boolean isBack = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (layoutTodayPop.isShown()) {
                    toggleDeployPop(false);
                } else {
                    isBack = false;
                    return isBack;
                }
                isBack = true;
                break;
        }
        return isBack;
    }

    private void bindGridItemClick() {
        // Runs on each opening of the panel: the presenter fills the grid first, then a new
        // listener replaces the old one. A tap jumps to that page and hides the float button.
        presenter.initPopGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchClick() {
        // Logs the tap, closes the panel if it is open, then lets the presenter start the search.
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleDeployPop(false);
        presenter.toSearch();
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_title_search_rec:       //搜索框
                onSearchClick();
                break;
            default:
                break;
        }
    }

    public static IndexTodayNewsFragment newInstance(String tab) {
        Bundle args = new Bundle();
        // The tab name is stored under the "tag" key of the arguments.
        args.putString("tag", tab);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 展开收起分类页
     */
    private static void toggleDeployPop(boolean isShow) {
        // Opening rotates the arrow from 0 to 180, shows the panel and animates the grid in. It
        // shows the chosen-type label, sets popState to 1 and hides the float button. rotateAnim
        // must already be loaded because reset is called on it; the deploy click loads it before
        // calling here.
        if (isShow) {
            rotateAnim.reset();
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotateAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);

            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnim);

            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;

            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            // Closing does nothing unless the panel is shown, so a repeated close has no effect
            // and leaves popState as it is.
            if (layoutTodayPop.isShown()) {
                rotateAnim.reset();
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(rotateAnim);

                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popAnim);

                dismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);

                // The label hides when the dismiss animation starts. Only when it ends does the
                // panel go GONE and the close view become clickable, so the panel stays visible
                // while it animates. popState drops to 0 at once, before the panel is gone.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                popState = 0;
            }
        }
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    private OnVisibilityChangedListener visibilityListener;

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The listener, if one is set, is told first. Page-end stats are sent only once the base
        // class marks the fragment prepared, pairing with onPageStart in onVisible.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        if (isPrepared) {
            StatAgent.onPageEnd();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        // Inflated without attaching, then added to the tab frame, so the CustomTabLayout can be
        // found inside the frame.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(13.0F, 13.0F);

        // presenter is static and must already exist from createPresenter. These calls load the
        // categories, the list, the remaining data and the title, in that order.
        presenter.initClassify();
        presenter.refreshList();
        presenter.loadData();
        presenter.initTitle();

        //点击事件
        linearTitleTodayRec.setOnClickListener(this);

        popState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {//分类页关闭
            @Override
            public void onClick(View v) {
                toggleDeployPop(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {//点击空白区域关闭弹窗
            @Override
            public void onClick(View v) {
                toggleDeployPop(false);
            }
        });

        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {//分类收起展开
            @Override
            public void onClick(View v) {
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateAnim);
                // popState picks the direction: 0 binds the grid and then opens the panel, and 1
                // closes it.
                if (popState == 0) {
                    bindGridItemClick();
                    toggleDeployPop(true);
                } else if (popState == 1) {
                    toggleDeployPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // Transparent, so whatever is behind the web view shows through.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        // The client keeps a reference to this fragment.
        web_wg_index_effects.setWebChromeClient(new IndexTodayNewsWebChromeClient(this));
    }

    @Override
    public void createPresenter() {
        // Replaces any earlier presenter in the static field, so the static entry points reach the
        // newest instance's presenter.
        presenter = new IndexHomeData(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // super builds the root view, and ButterKnife.bind must follow it because the @Bind fields
        // are looked up in that view.
        View view = super.onCreateView(inflater, container, bundle);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context con) {
        super.onAttach(con);
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public TextView getHotSearchDesc() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Each lookup overwrites a static field, so the most recently created view wins. An id
        // missing from the layout leaves its field null.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public ImageView getTitleLogo() {
        return imageTitleTodayLogo;
    }

    @Override
    public void onDestroyView() {
        // Unbinds the @Bind fields, stores "-1" as the push cid and clears isPushShowing, so a
        // stale push target is not reused. The static view fields go with the view; the
        // presenter, which holds this fragment, in onDestroy.
        super.onDestroyView();
        ButterKnife.unbind(this);
        PushCidPrefs.setPushCid(activity.getApplicationContext(), "-1");
        isPushShowing = false;
        viewPager = null;
        layoutTodayPop = linearFloatBtnNum = linearFloatBtnToTop = linearTitleTodayNew = null;
        imgTodayDeploy = null;
        gridTodayDeployPop = null;
        tvTodayChoseType = tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        viewPopClose = viewCutLine = null;
        relativeFloatBtn = null;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public MyGridView getPopGrid() {
        return gridTodayDeployPop;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatImage() {
        return imageFloatContent;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }
}
