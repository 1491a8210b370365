/*
 * Shows a two-level category screen: a vertical tab bar of top-level categories beside a vertical
 * pager whose pages hold each category's title, banner and sub-category grid, plus a search bar
 * that opens the search screen. initRootView inflates the layout, stores the tab bar, pager and
 * activity in static fields and calls lazyLoad. Once the fragment is visible, lazyLoad refreshes
 * the search hint and calls loadCategories if the pager has no adapter yet. loadCategories
 * installs an empty pager adapter and fetches categories on an IO thread. On the main thread it
 * then either turns them into tab and page data or shows a reload panel. Tab and pager listeners
 * keep the selection in step, and onDestroyView clears every bound and static view reference.
 */
package com.telnenex.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.telnenex.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.telnenex.shoppingguide.ui.index.category.util.DimenConverter;
import com.telnenex.shoppingguide.ui.index.category.util.TextChecker;
import com.telnenex.shoppingguide.ui.index.category1.adapter.CategoryLevel1TabAdapter;
import com.telnenex.shoppingguide.ui.index.category1.adapter.CategoryLevel2FgAdapter;
import com.telnenex.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.telnenex.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.telnenex.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.telnenex.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabItemView;
import com.telnenex.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.telnenex.shoppingguide.ui.index.home.category.IndexHomeData;
import com.telnenex.shoppingguide.util.common.DensityUtil;
import com.telnenex.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-超级分类
 */
public class IndexCategoryPro1Fg extends BaseFragment
        implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener {

    /**
     * Set by IndexCategoryPro1Fg$$ViewBinder.bind and reset to null by its unbind, which
     * onDestroyView triggers.
     */
    @Bind(R.id.relative_search_keyword_bac) RelativeLayout relativeSearchKeywordBac;
    @Bind(R.id.tv_search_keyword) TextView tvSearch;          //搜索热词
    @Bind(R.id.linear_loading) LinearLayout linearLoading;
    @Bind(R.id.linear_category_base) LinearLayout linearCategoryBase;
    @Bind(R.id.image_error_reminder) ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder) TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload) Button btnErrorReload;
    @Bind(R.id.linear_error_reload) LinearLayout linearErrorReload;

    /**
     * Static, so these hold the most recently created view until onDestroyView. The static
     * setupTabs and setCategoryData only work after initRootView has assigned them.
     */
    static VerticalTabLayout tabLayout;     //一级TabLayout
    static VerticalViewPager viewPager;     //类目Viewpager
    static FragmentActivity activity;

    /**
     * Created anew by every loadCategories call with an empty list. setCategoryData only hands
     * data to this adapter, so data that arrives while it is null is dropped.
     */
    static CategoryLevel2FgAdapter categoryAdapter;     //类目View的适配器

    /**
     * The keyword passed to the search screen. updateSearchKeyword picks it from the home
     * hot-search list, and the search bar click replaces it with a default when it is null or has
     * no name.
     */
    Goods_Search_Hot_New hotSearch;

    public static IndexCategoryPro1Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_index_category_pro1, container, false);

        // The tab bar and pager are kept in static fields so the static setupTabs and
        // setCategoryData, and the listeners, can reach them without an instance.
        tabLayout= (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity=getActivity();

        // lazyLoad returns early unless both isPrepared and isVisibleToUser are true, so calling
        // it here loads at once only if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
    }

    @Override
    protected void initView() {
        // Passes hotSearch to the search screen under the key intent_search_data_from. When no
        // usable keyword is set, it first builds a default with type 0 and assign 1, so the screen
        // always receives a non-null entry.
        relativeSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                if (hotSearch == null
                        || hotSearch.getName() == null
                        || hotSearch.getName().equals("")) {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                } else {
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                }
                intent.putExtras(bundle);
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearch.getName());
                activity.startActivity(intent);
            }
        });

        // setupListeners dereferences the static tabLayout and viewPager, so initRootView must
        // already have assigned them.
        setupListeners();
    }

    /**
     * 根据状态更新搜索热词
     */
    private void updateSearchKeyword() {
        // Skips the update once the bound views have been cleared. The loop keeps the last entry
        // whose assign is 1, not the first: entries with assign 0, 1, 1 leave the third one
        // selected. If no entry matches, hotSearch stays a fresh empty object, its name is empty
        // and the bar shows the default label.
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = IndexHomeData.hotSearchList;
            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New hot_search_new : hotSearchList) {
                if (hot_search_new.getAssign() == 1) {
                    hotSearch = hot_search_new;
                }
            }
            String name = hotSearch.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    //Activity按钮事件分发
    public static boolean isNotBack(int keyCode, KeyEvent event){
        // Returns true for every key code other than KEYCODE_BACK; the event argument is not read.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * 设置各种监听
     */
    private void setupListeners() {
        //标签栏监听与ViewPager切换
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabItemView tab, int position) {
                // Tab selection moves the pager to the same index, so tabs and pages must share
                // one order. loadCategories builds both lists in the same loop to keep that.
                viewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselected(VerticalTabItemView tab, int position) {
            }
        });

        //Vierticalviewpager&Tablayout
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // When the pager reports a position through onPageSelected, the tab bar follows. Together with the
            // tab listener this keeps both in step in either direction.
            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });

    }

    //加载图片分类
    private void loadCategories() {
        // Shows the loading panel and hides the content while the request runs.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        //防空
        List<CategoryLevel2Base> categoryLoading=new ArrayList();
        // The empty list gives the pager a valid adapter before the response arrives. It also
        // makes viewPager.getAdapter non-null, so later lazyLoad calls do not start another load.
        categoryAdapter=new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(),categoryLoading);
        viewPager.setAdapter(categoryAdapter);
        viewPager.setPageMargin(DensityUtil.dip2px(activity.getApplicationContext(), 80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        // Hides any reload panel left from an earlier failure, since the reload button calls back
        // into this method.
        linearErrorReload.setVisibility(View.GONE);

        Map<String, Object> body=new HashMap<>();
        // Each value is encoded with RequestSigner.encode before the whole map is passed to
        // RequestSigner.sign along with the activity.
        body.put("r", RequestSigner.encode("home/agg-class"));
        body.put("type",RequestSigner.encode("0"));
        // subscribeOn moves the network call to an IO thread, and observeOn delivers both
        // callbacks on the main thread. That is required because the callbacks change view
        // visibility and adapters.
        ApiClient.create("http://mapi.dataoke.com/")
                .getCategoryPro(RequestSigner.sign(body,getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro responseCategoryPro) {
                        LogUtil.debug("IndexCategoryProFragment--call---->"+(responseCategoryPro!=null?responseCategoryPro.getStatus():null));
                        // A null response goes to the error panel. For a non-null one, getData and
                        // every getSub_class must return lists, because both are iterated
                        // directly.
                        if(responseCategoryPro!=null){
                            List<ResponseCategoryPro.DataBean> dataBeans = responseCategoryPro.getData();
                            List<CategoryLevel1> categoryLevel1List=new ArrayList<>();
                            List<CategoryLevel2Base> category2Bases=new ArrayList<>();
                            //添加各个条目数据
                            for(int i=0;i<dataBeans.size();i++){
                                ResponseCategoryPro.DataBean dataBean = dataBeans.get(i);

                                //一级分类条目
                                CategoryLevel1 categoryLevel1 = new CategoryLevel1();
                                categoryLevel1.setC_id(dataBeans.get(i).getCid());
                                categoryLevel1.setTitle(dataBeans.get(i).getName());
                                categoryLevel1List.add(categoryLevel1);

                                String menuTitle = dataBean.getName();     //二级分类Title
                                CategoryLevel2Base categoryLevel2Base=new CategoryLevel2Base();
                                List<CategoryLevel2> categoryLevel2s = new ArrayList<>();

                                // The page gets a title row (type 4) only when the name is
                                // non-empty, and only then are the page base's id and name set.
                                if(!TextChecker.isEmpty(menuTitle)) {
                                    categoryLevel2Base.setC_id(dataBean.getCid());
                                    categoryLevel2Base.setC_name(menuTitle);
                                    CategoryLevel2 categoryLevel2TitleHead = new CategoryLevel2();
                                    // parentPosition records the tab index a row belongs to; every
                                    // row of page i carries i.
                                    categoryLevel2TitleHead.setParentPosition(i);
                                    categoryLevel2TitleHead.setC_id(dataBean.getCid());
                                    categoryLevel2TitleHead.setItem_type(4);     //标题
                                    categoryLevel2TitleHead.setTitle(dataBean.getName());
                                    categoryLevel2TitleHead.setJump_type(dataBean.getJump_type());
                                    categoryLevel2TitleHead.setJump_value(dataBean.getJump_value());

                                    categoryLevel2s.add(categoryLevel2TitleHead);
                                }

                                String banner = dataBean.getBanner();           //Banner
                                // A banner row (type 2) is added only when the entry has a
                                // non-empty banner picture value.
                                if(!TextChecker.isEmpty(banner)) {
                                    CategoryLevel2 categoryLevel2Banner = new CategoryLevel2();
                                    categoryLevel2Banner.setParentPosition(i);
                                    categoryLevel2Banner.setC_id(dataBean.getCid());
                                    categoryLevel2Banner.setItem_type(2);     //Banner
                                    categoryLevel2Banner.setTitle(dataBean.getName());
                                    categoryLevel2Banner.setPic(dataBean.getBanner());
                                    categoryLevel2Banner.setJump_type(dataBean.getJump_type());
                                    categoryLevel2Banner.setJump_value(dataBean.getJump_value());
                                    categoryLevel2s.add(categoryLevel2Banner);
                                }

                                List<CategoryLevel2> grid = new ArrayList<>();               //二级栏目列表
                                List<ResponseCategoryPro.DataBean.SubClassBean> sub_class = dataBean.getSub_class();
                                // Each sub-category becomes one grid row (type 1) after the title
                                // and banner rows. It keeps the parent's cid but takes its name,
                                // icon and jump target from the sub-category. For example, a named
                                // category with no banner and three sub-classes gives rows of
                                // types 4, 1, 1, 1.
                                for (ResponseCategoryPro.DataBean.SubClassBean subClassBean:sub_class) {
                                    CategoryLevel2 categoryLevel2Grid = new CategoryLevel2();
                                    categoryLevel2Grid.setParentPosition(i);
                                    categoryLevel2Grid.setC_id(dataBean.getCid());
                                    categoryLevel2Grid.setItem_type(1);     //网格条目
                                    categoryLevel2Grid.setTitle(subClassBean.getName());
                                    categoryLevel2Grid.setPic(subClassBean.getIcon());
                                    categoryLevel2Grid.setJump_type(subClassBean.getJump_type());
                                    categoryLevel2Grid.setJump_value(subClassBean.getJump_value());
                                    categoryLevel2s.add(categoryLevel2Grid);
                                }

                                categoryLevel2Base.setCategoryLevel2(categoryLevel2s);
                                category2Bases.add(categoryLevel2Base);
                            }
                            // Swaps the loading panel for the content, then builds the tab adapter
                            // before the pager adapter receives its pages.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            setupTabs(categoryLevel1List);
                            setCategoryData(category2Bases);
                        }else {
                            showErrorState();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error reported by the request stream shows the reload panel, and the
                        // throwable is logged and printed.
                        showErrorState();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->"+throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 设置错误重新加载
     */
    private void showErrorState(){
        // The bound views are nulled by onDestroyView(). This check skips the error panel if the response
        // arrives after that.
        if (linearErrorReload!=null){
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            // Every call re-attaches the click listener, replacing the previous one, so repeated
            // failures still leave a single listener that reruns loadCategories.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });

        }
    }

    public static void setupTabs(List<CategoryLevel1> tabDatas) {
        // Fixes each tab at 45 dp before the adapter supplies the tabs. tabLayout and activity
        // must be non-null, so this may only run while the view exists.
        tabLayout.setTabHeight(DimenConverter.dp2px(45.0F));
        CategoryLevel1TabAdapter tabAdapter=new CategoryLevel1TabAdapter(activity,tabDatas);
        tabLayout.setTabAdapter(tabAdapter);
    }

    public static void setCategoryData(List<CategoryLevel2Base> category2BaseList){
        // Data is dropped when no adapter exists, for example after onDestroyView has cleared it.
        if (categoryAdapter!=null){
            categoryAdapter.setData(category2BaseList);
        }
    }

    @Override
    protected void lazyLoad() {
        // Returns without doing anything until the view is built and the fragment is visible to
        // the user.
        if (!isVisibleToUser || !isPrepared) {
            return;
        } else {
            // The search hint refreshes on every visible pass. Categories load only while the
            // pager has no adapter, so the request runs once per created view unless refresh or
            // reload starts it again.
            updateSearchKeyword();
            try {
                // An exception from this check or from the load is logged rather than thrown.
                if(viewPager.getAdapter() == null) {
                    loadCategories();
                }
            }catch (Exception e){
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing in both statistics services under the same page label; onPause ends
        // it.
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        StatAgent.onPageStart(this.getClass().getSimpleName() + "超级分类");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the timing only when isPageStarted is set. An exception from either end call is
        // logged instead of propagating out of onPause.
        if (isPageStarted) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the whole load, which first replaces the adapter with an empty
        // one until the new data arrives.
        loadCategories();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super. From here the @Bind fields are null, which is why the view-touching
        // helpers check for null. The static views, activity and adapter go with the view.
        ButterKnife.unbind(this);
        // Clearing the statics keeps the class from holding the activity and views after this view
        // is gone. The next initRootView assigns them again.
        tabLayout = null;
        viewPager = null;
        activity = null;
        categoryAdapter = null;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
