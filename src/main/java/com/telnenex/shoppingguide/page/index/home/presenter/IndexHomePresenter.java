package com.telnenex.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telnenex.shoppingguide.model.response.ResponseHomeFloatAd;
import com.telnenex.shoppingguide.model.response.ResponseHomeTopBar;
import com.telnenex.shoppingguide.model.response.ResponseTodayHotSearch;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.page.index.home.IndexHomeView;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.telnenex.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.telnenex.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.telnenex.shoppingguide.ui.widget.HackyViewPager;
import com.telnenex.shoppingguide.util.common.LoginUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the 首页 tab: its pager (精选, then one page per home category), the category grid,
 * the recommended search word, the top bar's sign and message state, the float ad and push jumps.
 */
public class IndexHomePresenter {
    private static final String BASE_URL = "http://api.shop.example/";
    private final IndexHomeView view;
    /** Pager page i + 1 shows category i. */
    private List<ResponseCategoryPro.DataBean> categories = new ArrayList<>();
    private Goods_Search_Hot_New recommendWord;
    /** A pushed category's cid, kept until the categories hold it. */
    private String pushCid;

    private static final Action1<Throwable> printError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            e.printStackTrace();
        }
    };

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    /**
     * Gives the pager its pages (精选 at once, the categories once loaded) and loads the categories
     * and the recommended search word; a failed load shows the net error view. Called again, it
     * also reloads the shown page if that failed.
     */
    public void refreshData() {
        final HackyViewPager pager = view.getViewPager();
        if (pager.getAdapter() == null) {
            pager.setAdapter(new FragmentStatePagerAdapter(view.asSupportFragment().getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    if (position == 0) {
                        return IndexTodayNewsArrivalFragment.newInstance("精选", (BaseFragment) view.asSupportFragment());
                    }
                    ResponseCategoryPro.DataBean category = categories.get(position - 1);
                    return IndexTodayCategoryFragment.newInstance(category.getName(), Integer.parseInt(category.getCid()));
                }

                @Override
                public int getCount() {
                    return categories.size() + 1;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return position == 0 ? "精选" : categories.get(position - 1).getName();
                }
            });
            view.getTabLayout().setViewPager(pager);
        } else {
            // A reload: the shown page loads again when its list never came (lazyLoad loads only then).
            resume();
        }
        ApiClient.create(BASE_URL).getCategoryPro(RequestSigner.sign(view.getHostActivity(), "home/category", "size", "20"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro response) {
                        view.getErrorReloadView().setVisibility(View.GONE);
                        categories = response.getData();
                        pager.getAdapter().notifyDataSetChanged();
                        view.getTabLayout().setViewPager(pager);
                        showPushCategory();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.getErrorReloadView().setVisibility(View.VISIBLE);
                    }
                });
        ApiClient.create(BASE_URL).getTodayHotSearch(RequestSigner.sign(view.getHostActivity(), "index/hot-search", "size", "10"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayHotSearch>() {
                    @Override
                    public void call(ResponseTodayHotSearch response) {
                        for (Goods_Search_Hot_New word : response.getData()) {
                            if (word.getAssign() == 1) {
                                recommendWord = word;
                                view.getSearchRecommendView().setText(word.getName());
                            }
                        }
                    }
                }, printError);
    }

    public void initErrorView() {
        view.getErrorReloadView().findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    /** Shows the signed or not-signed view and the message dot as the server answers for the user. */
    public void initTopBar() {
        Activity activity = view.getHostActivity();
        String userId = LoginUtil.isLogin(activity) ? LoginUtil.getUserId(activity) : "";
        ApiClient.create(BASE_URL).getHomeTopBar(RequestSigner.sign(view.getHostActivity(), "home/top-bar", "user_id", userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHomeTopBar>() {
                    @Override
                    public void call(ResponseHomeTopBar response) {
                        boolean signed = response.getData().getSigned() == 1;
                        view.getSignBase().setVisibility(signed ? View.VISIBLE : View.GONE);
                        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
                        view.getMsgPointView().setVisibility(response.getData().getUnread() > 0 ? View.VISIBLE : View.GONE);
                    }
                }, printError);
    }

    /** Shows the float ad when the server has one for the home page; its close view hides it. */
    public void initFloatView() {
        initFloatView(view.getHostActivity(), "index_home", view.getFloatBase(), view.getFloatCloseView());
    }

    /** Shows floatView when the server has an ad for this position (首页's, 今日's); closeView hides it. */
    public static void initFloatView(Context context, String position, final View floatView, View closeView) {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatView.setVisibility(View.GONE);
            }
        });
        ApiClient.create(BASE_URL).getHomeFloatAd(RequestSigner.sign(context, "home/float-ad", "position", position))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHomeFloatAd>() {
                    @Override
                    public void call(ResponseHomeFloatAd response) {
                        if (response.getData() != null) {
                            floatView.setVisibility(View.VISIBLE);
                        }
                    }
                }, printError);
    }

    /** The grid lists the page titles, so a grid position is a pager index. */
    public void loadCategoryGrid() {
        PagerAdapter adapter = view.getViewPager().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getPageTitle(i).toString());
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_today_pop_grid, names));
    }

    public void openSearch() {
        Intent intent = new Intent(view.getHostActivity(), GoodsSearchProActivity.class);
        intent.putExtra("intent_search_data_from", recommendWord);
        view.getHostActivity().startActivity(intent);
    }

    /** Shows the page of the category of this cid, now or once the categories load. */
    public void openCategory(String cid) {
        pushCid = cid;
        showPushCategory();
    }

    private void showPushCategory() {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCid().equals(pushCid)) {
                pushCid = null;
                view.getViewPager().setCurrentItem(i + 1, false);
            }
        }
    }

    public BaseFragment getPageFragment(int position) {
        return (BaseFragment) view.getViewPager().getAdapter().instantiateItem(view.getViewPager(), position);
    }

    /** The top bar follows a sign-in or read messages since the tab was left. */
    public void onShow() {
        initTopBar();
    }

    /** The pager's shown page is shown and hidden with the tab. */
    public void resume() {
        getPageFragment(view.getViewPager().getCurrentItem()).setUserVisibleHint(true);
    }

    public void pause() {
        getPageFragment(view.getViewPager().getCurrentItem()).setUserVisibleHint(false);
    }
}
