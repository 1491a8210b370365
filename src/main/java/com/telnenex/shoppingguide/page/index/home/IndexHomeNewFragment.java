/*
 * Runs the home screen: a header with search, sign-in and message entries, a tab strip over a
 * ViewPager of pages, a pop-up category grid, floating buttons and a network-error view.
 * initRootView looks up the shared views into static fields, onCreateView binds the @Bind fields,
 * and initView wires the listeners. initView also asks the presenter to refresh data and set up
 * the top bar, float view and error view. The presenter is built with this fragment as its
 * IndexHomeView, whose getters hand out the views, while static getters and methods expose the
 * same views and presenter to other classes. The category pop opens and closes through
 * toggleCategoryPop, which keeps categoryOpen, categoryState, the Nor2 layer and the floating
 * buttons in step; onDestroyView drops the views and onDestroy drops the presenter, so the static
 * members depend on a live fragment.
 */
package com.telnenex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.common.home.HomeTabState;
import com.telnenex.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.telnenex.shoppingguide.page.personal.login.UserLoginActivity;
import com.telnenex.shoppingguide.page.personal.msg.MessageActivity;
import com.telnenex.shoppingguide.page.point.SignInActivity;
import com.telnenex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.telnenex.shoppingguide.ui.widget.HackyViewPager;
import com.telnenex.shoppingguide.ui.widget.MyGridView;
import com.telnenex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.telnenex.shoppingguide.util.common.LogUtil;
import com.telnenex.shoppingguide.util.common.LoginUtil;
import com.telnenex.shoppingguide.util.common.StatusBarUtil;
import com.telnenex.shoppingguide.util.net.NetSettingUtil;
import com.telnenex.shoppingguide.util.tracker.PageTracker;
import com.telnenex.shoppingguide.util.tracker.event.model.TrackEvent;
import com.telnenex.shoppingguide.util.tracker.event.model.TrackEventUtil;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

public class IndexHomeNewFragment extends BaseChildFragment
        implements View.OnClickListener, IndexHomeView {

    /**
     * Static, so the static refreshData and openCategory can reach it. Each createPresenter
     * replaces it and onDestroy sets it to null, so those static calls need a fragment between
     * those two points.
     */
    private static IndexHomePresenter presenter;
    /**
     * Static and public, so code outside the fragment can reach the pager. It is set in
     * initRootView and cleared in onDestroyView.
     */
    public static HackyViewPager viewPager;
    /**
     * This class only resets it to false, in onDestroyView.
     */
    public static boolean loaded = false;

    /**
     * 首页顶部-签到、 消息、搜索
     */
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    /**
     * Header container, found in initRootView and given top padding equal to the status bar
     * height.
     */
    private LinearLayout topBase;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    /**
     * Grid inside the category pop. initCategoryGrid asks the presenter to fill it and sets its
     * item click, where the clicked position picks the ViewPager page.
     */
    private static MyGridView categoryGrid;
    @Bind(R.id.v_p_holder)
    View v_p_holder;

    /**
     * 首页顶部消息
     */
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;

    /**
     * 首页策略按钮
     */
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;

    /**
     * 首页中部固定tab
     */
    public static LinearLayout fixationBase1;
    public static LinearLayout fixationBase2;
    public static LinearLayout fixationBase3;
    public static LinearLayout fixationBase4;
    //Nor1 Nor2 背景
    public static View allBacBanner;
    public static View allBacNor;
    /**
     * Nor1 follows the selected page and Nor2 follows the category pop. setNor1Alpha and
     * setNor2Alpha each pair one of them with one fixed tab row.
     */
    public static View allBacNor1;
    public static View allBacNor2;
    private CustomTabLayout tabLayout;

    /**
     * 首页商品类别弹出
     */
    private static View categoryPopClose;                       //category对外透明view
    private static LinearLayout categoryPopBase;                 //布局（包括grid和close）
    private static LinearLayout categoryPickRemind;              //category选择按钮Right的类别提醒
    private static ImageView categoryPickPic;                   //category选择按钮Right的箭头
    /**
     * 0 means the pop is closed and 1 means open; the pick button reads it to choose between
     * opening and closing. toggleCategoryPop(false) resets it to 0 only when the pop is actually
     * on screen.
     */
    private static int categoryState;                           //category点击按钮状态
    /**
     * Holds the last flag passed to toggleCategoryPop, even when a close call finds the pop
     * already hidden.
     */
    public static boolean categoryOpen = false;
    /**
     * Holds the show or dismiss animation most recently loaded in toggleCategoryPop.
     */
    private static Animation animation;


    /**
     * 首页吸顶线
     */
    private static View snapTop;     //吸顶上方view
    private static View snapBottom;      //吸顶下方view

    /**
     * 首页策略
     */
    private static LinearLayout strategyBase;                    //策略位置

    /**
     * 首页分类数字view- 彩色按钮
     */
    private static RelativeLayout floatBtn;               //悬浮按钮主体
    private static LinearLayout floatBtnToTop;   //去顶部
    private static LinearLayout floatBtnNum;     //显示现在与全部
    private static TextView floatNumCurrent;     //显示现在
    private static TextView floatNumTotal;       //显示全部
    /**
     * 首页分类数字view - 广告按钮
     */
    static LinearLayout floatViewAd;

    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;

    /**
     * Told true in onVisible and false in onInvisible, but only when it is non-null.
     */
    private VisibilityListener visibilityListener;

    /**
     * These static getters return whatever initRootView last stored, or null once onDestroyView
     * has run.
     */
    public static View getAllBacBanner() {
        return allBacBanner;
    }

    public static View getAllBacNor() {
        return allBacNor;
    }

    public static View getFixationBase1() {
        return fixationBase1;
    }

    public static View getFixationBase2() {
        return fixationBase2;
    }

    public static View getSnapTop() {
        return snapTop;
    }

    public static View getSnapBottom() {
        return snapBottom;
    }

    public static View getStrategyLayout() {
        return strategyBase;
    }

    public static LinearLayout getFloatViewAd() {
        return floatViewAd;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Static entry point for code outside the fragment; it delegates to the shared presenter.
     */
    public static void refreshData() {
        presenter.refreshData();
    }

    /** Shows the page of the category of this cid. */
    public static void openCategory(String cid) {
        // Passes the value straight to the presenter. For bean type 6, onNewIntent passes a bean
        // URL to the same presenter method.
        presenter.openCategory(cid);
    }


    /**
     * @param tag 作为参数"tag"传入
     * @return fragment
     */
    public static IndexHomeNewFragment newInstance(String tag) {

        // Puts the tag in the argument Bundle, which the system keeps when it recreates the
        // fragment. Nothing in this class reads the tag back.
        Bundle args = new Bundle();
        args.putString("tag", tag);

        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 设置Nor1背景与固定tab3的显示及透明度
     *
     * @param f
     */
    private static void setNor1Alpha(float f) {
        // Only exactly 1 or exactly 0 changes visibility; a value in between, such as 0.5, only
        // sets alpha and keeps the current visibility. Exceptions are swallowed, so a call while
        // these views are null (before initRootView or after onDestroyView) does nothing.
        try {
            if (f == 1) {
                allBacNor1.setVisibility(View.VISIBLE);
                fixationBase3.setVisibility(View.VISIBLE);
            } else if (f == 0) {
                allBacNor1.setVisibility(View.GONE);
                fixationBase3.setVisibility(View.GONE);
            }
            allBacNor1.setAlpha(f);
            fixationBase3.setAlpha(f);
        } catch (Exception e) {
        }

    }

    /**
     * 设置Nor2背景与固定tab4的显示及透明度
     *
     * @param f
     */
    private static void setNor2Alpha(float f) {
        // Follows the same rule as setNor1Alpha, for the Nor2 background and fixed tab row four.
        // toggleCategoryPop calls it with 1 when opening and 0 when closing.
        try {
            if (f == 1) {
                allBacNor2.setVisibility(View.VISIBLE);
                fixationBase4.setVisibility(View.VISIBLE);
            } else if (f == 0) {
                allBacNor2.setVisibility(View.GONE);
                fixationBase4.setVisibility(View.GONE);
            }
            allBacNor2.setAlpha(f);
            fixationBase4.setAlpha(f);
        } catch (Exception e) {
        }
    }

    //头部home菜单栏显示按钮
    private static void toggleCategoryPop(boolean flag) {
        // Set first, so categoryOpen reflects the request even when the close branch below finds
        // nothing to hide.
        categoryOpen = flag;
        if (flag) {
            setNor2Alpha(1);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            // Being static, this method gets its context from the static activity field. The grid
            // plays the show animation each time the pop opens.
            animation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(animation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            // Marks the pop as open, so the next tap on the pick button closes it. The floating
            // button and the ad view are hidden while the pop is up.
            categoryState = 1;
            //悬浮按钮隐藏
            floatBtn.setVisibility(View.GONE);
            floatViewAd.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // isShown is false when the pop or any ancestor is hidden or detached. Closing a pop
            // that is not on screen therefore skips the Nor2 reset, the animation and the state
            // change; only the arrow icon is reset.
            if (categoryPopBase.isShown()) {
                setNor2Alpha(0);
                floatViewAd.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(animation);
                // The pop base is hidden only when the dismiss animation ends, so the grid stays
                // visible while it animates out.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Makes the transparent close area clickable again as the pop goes away.
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Set right away, before the dismiss animation has ended.
                categoryState = 0;
            }

        }

    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }


    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @Bind fields from the view the base class returns. Until this
        // runs, getters such as getPlaceholderView return null.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return v;

    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        // Both extras are needed. The marker string only has to be non-null, and the serialized
        // IntentDataBean carries the type that picks the action.
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");                         //是否有标识
        IntentDataBean bean = (IntentDataBean) intent.getSerializableExtra("intentBean");     //Serializable形式的Bean类型

        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null) {
            if (bean != null) {
                String url;
                int type = bean.getType();
                switch (type) {
                    // Type 6 closes the category pop, then hands the bean URL to the presenter's
                    // openCategory.
                    case 6:
                        url = bean.getUrl();
                        toggleCategoryPop(false);
                        presenter.openCategory(url);
                        break;
                    case 13:
                        // Type 13 jumps to page 0 without a scroll animation and forwards the same
                        // intent to the presenter's fragment for page 0. Any other type does
                        // nothing.
                        viewPager.setCurrentItem(0, false);
                        presenter.getPageFragment(0).onNewIntent(intent);
                        break;
                }
            }
        }
    }


    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    @Override
    protected void initView() {
        // Inflates the tab strip with attachToRoot false, adds it to the bound frame by hand, then
        // finds the CustomTabLayout inside it. The frame must already be bound, so this needs
        // onCreateView's bind to have happened.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14, 14);

        int px = StatusBarUtil.dp2px(28);
        tabLayout.setScrollOffset(-px);
        // The presenter must already exist here, so createPresenter has to have run before
        // initView.
        presenter.refreshData();
        presenter.initTopBar();
        presenter.initFloatView();
        presenter.initErrorView();
        //顶部搜索、签到、消息点击事件
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);

        //初始化category的按钮背景和状态
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryState = 0;
        //初始化Grid category的open和close
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPop(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPop(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // categoryState picks the action. With 0, the grid is refilled and the pop opens;
                // with 1, the pop closes and the pager is made non-focusable.
                if (categoryState == 0) {
                    initCategoryGrid();
                    toggleCategoryPop(true);
                } else if (categoryState == 1) {
                    toggleCategoryPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        //页面切换时更新精选文字颜色及Nor1背景
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 shows the fixed label in color_white and hides Nor1. Every other page
                // switches the label to color_white_70 and shows Nor1 at full alpha.
                if (i == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setNor1Alpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setNor1Alpha(1);
                }
            }
        });

        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start, then selects the first page. selectPage
                // also closes the pop.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });

        //初始化顶部gif签到按钮view
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        //初始化网络链接失败的按钮事件，既去网络设置
        bindNetSettingClick();
    }

    /**
     * Closes the category pop first, then scrolls the pager to position with animation. The grid
     * item click calls this too, so a grid position maps straight to a page index.
     */
    private void selectPage(int position) {
        toggleCategoryPop(false);
        viewPager.setCurrentItem(position, true);
    }

    //返回键：分类弹窗显示时关闭弹窗
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        // For the back key, it closes the pop and returns true when the pop is on screen, and
        // returns false otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                toggleCategoryPop(false);
                return true;
            } else {
                return false;
            }

        }

        return true;
    }

    /**
     * 初始化category的GridView布局及点击事件
     */
    private void initCategoryGrid() {
        // The presenter refills the grid on every open, and the item listener is set again each
        // time. A click switches to the page at that grid position and hides the floating button.
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void createPresenter() {
        // Overwrites the static presenter, so the newest fragment instance owns the static entry
        // points.
        presenter = new IndexHomePresenter(this);
    }

    @Override
    public RelativeLayout getSignBaseView() {
        return relative_index_home_sign_base;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. The header gets top padding equal to the
        // status bar height, so its content starts below the bar.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
        allBacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        allBacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        allBacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        allBacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        fixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        fixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        fixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        fixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both background layers and fixed tab rows three and four start hidden, at alpha 0.
        setNor1Alpha(0);
        setNor2Alpha(0);

        snapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);

        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        // The static getters, toggleCategoryPop and initView all use the views looked up here, so
        // they need initRootView to have run for the current view.
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatViewAd = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Tracks the page, then shows and resumes the presenter. Exceptions from the presenter are
        // swallowed, so the listener below is still told.
        PageTracker.trackPage(getActivity(), "");
        try {
            presenter.onShow();
            presenter.resume();
        } catch (Exception e) {

        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // The listener is told before the presenter pauses, and an exception from pause is
        // ignored.
        try {
            presenter.pause();
        } catch (Exception e) {
        }
        if (isPrepared) LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
    }


    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields through the binder's unbind. The static fields are not bound by
        // ButterKnife, so they are nulled by hand below.
        ButterKnife.unbind(this);
        // Resets the shared current tab id to "-1" and loaded to false for whatever view comes
        // next.
        HomeTabState.setCurrentTabId("-1");
        loaded = false;
        // The static views go with the view; the presenter, which holds this fragment, in onDestroy.
        viewPager = null;
        categoryGrid = null;
        fixationBase1 = fixationBase2 = fixationBase3 = fixationBase4 = null;
        allBacBanner = allBacNor = allBacNor1 = allBacNor2 = null;
        categoryPopClose = snapTop = snapBottom = null;
        categoryPopBase = categoryPickRemind = strategyBase = null;
        categoryPickPic = null;
        floatBtn = null;
        floatBtnToTop = floatBtnNum = floatViewAd = null;
        floatNumCurrent = floatNumTotal = null;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onDestroyView. From this point, the static refreshData and
        // openCategory have no presenter to call.
        presenter = null;
    }


    @Override
    public LinearLayout getStrategyContainer() {
        return strategyBase;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment asSupportFragment() {
        return this;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    /**
     * 设置网络链接失败的按钮事件，既去网络设置
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.toNetSetting(getActivity());
            }
        });

    }


    @Override
    public void onClick(View v) {
        // One listener serves the three header views registered in initView, and the view id picks
        // message, search or sign-in.
        switch (v.getId()) {
            case R.id.linear_index_home_msg_base:
                openMessage();
                break;
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                openSign();
                break;
        }
    }


    @Override
    public MyGridView getCategoryGrid() {

        return categoryGrid;
    }

    private void onSearchClick() {
        // Closes the category pop before the presenter opens search.
        toggleCategoryPop(false);
        presenter.openSearch();
    }

    private void openMessage() {
        toggleCategoryPop(false);
        // The event is a click with empty name and position and normal mode. The same name and
        // position feed buildEventRoute below.
        TrackEvent entity = new TrackEvent();
        entity.setEventType("click");
        entity.setEventName("");
        entity.setEventPosition("");
        entity.setEventMode("normal");
        TrackEventUtil.recordEvent(getActivity().getApplicationContext(),
                entity.getEventType(),
                entity.getEventName(),
                entity.getEventPosition(),
                entity.getEventMode(),
                entity.getEventData());
        String eventRoute = TrackEventUtil.buildEventRoute(false, entity.getEventPosition(), entity.getEventName());
        // Logged-in users go to MessageActivity with the route inside a serialized IntentDataBean
        // under "intentBean", the same key onNewIntent reads. Everyone else is sent to the login
        // screen.
        if (LoginUtil.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), MessageActivity.class);
            IntentDataBean intentBean = new IntentDataBean();
            intentBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {

            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    private void openSign() {
        toggleCategoryPop(false);
        TrackEvent entity = new TrackEvent();
        entity.setEventType("click");
        entity.setEventName("");
        entity.setEventPosition("");
        entity.setEventMode("normal");
        TrackEventUtil.recordEvent(getActivity().getApplicationContext(),
                entity.getEventType(),
                entity.getEventName(),
                entity.getEventPosition(),
                entity.getEventMode(),
                entity.getEventData());
        TrackEventUtil.buildEventRoute(false, entity.getEventPosition(), entity.getEventName());
        // Uses the same login check as openMessage, but the sign-in screen gets no extras.
        if (LoginUtil.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public LinearLayout getFloatBase() {
        return linear_float_base;
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }
}
