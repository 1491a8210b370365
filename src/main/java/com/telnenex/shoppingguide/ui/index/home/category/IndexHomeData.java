/*
 * Fills the today tab. initClassify fetches the category list, replaces the stored categories (the
 * DAO rows and the static todayClassifyList) and builds the pager: 精选 first, then one page per
 * category. pageNames feeds both the pager titles and the pop-up grid. It is cleared and refilled
 * on each showPages, so the grid built by initPopGrid follows the same list object. refreshList
 * stores the hot search words in the static hotSearchList and shows the chosen word in the search
 * box; toSearch passes that same word to the search screen. loadData and initTitle set up the
 * float ad and the title logo.
 */
package com.telnenex.shoppingguide.ui.index.home.category;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.dao.TodayClassifyDaoImpl;
import com.telnenex.shoppingguide.dao.interfaces.TodayClassifyDao;
import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telnenex.shoppingguide.model.db.Today_Classify;
import com.telnenex.shoppingguide.model.response.ResponseTodayHotSearch;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.telnenex.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.telnenex.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.telnenex.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.telnenex.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.telnenex.shoppingguide.ui.index.home.IndexTodayNewsView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the today tab: its categories (pages, tabs, grid), the hot search word, the title
 * logo and the float ad.
 */
public class IndexHomeData {

    /**
     * The hot search words of the last load; never null.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    /**
     * The categories of the last load; pager page i + 1 shows category i.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private final IndexTodayNewsView view;
    private final TodayClassifyDao classifyDao = new TodayClassifyDaoImpl();
    /**
     * Kept as one object because the grid's ArrayAdapter holds this reference, and showPages
     * refills it in place.
     */
    private final List<String> pageNames = new ArrayList<>();

    public IndexHomeData(IndexTodayNewsView view) {
        this.view = view;
    }

    /**
     * Loads the categories, stores them and makes a page each after 精选; a failure shows the error
     * panel, whose button reloads the tab.
     */
    public void initClassify() {
        // Signed request for the aggregated class list with type 0; the reply is handled on the
        // main thread, where the DAO writes and view updates take place.
        ApiClient.create("http://api.shop.example/").getCategoryPro(RequestSigner.sign(view.getActivity(), "home/agg-class", "type", "0"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro response) {
                        // A new list is built and assigned only at the end, so todayClassifyList
                        // keeps the previous categories until the whole reply has been converted.
                        List<Today_Classify> list = new ArrayList<>();
                        classifyDao.delete(null);
                        for (ResponseCategoryPro.DataBean bean : response.getData()) {
                            Today_Classify classify = new Today_Classify();
                            // The cid arrives as text; a non-numeric cid throws
                            // NumberFormatException and stops the loop part way, after earlier
                            // categories were already inserted.
                            classify.setCid(Integer.parseInt(bean.getCid()));
                            classify.setName(bean.getName());
                            classifyDao.insert(classify);
                            list.add(classify);
                        }
                        todayClassifyList = list;
                        showPages();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Only the panel is shown here; its button reloads the whole tab through
                        // IndexTodayNewsFragment.reloadAll, not just this request.
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IndexTodayNewsFragment.reloadAll();
                            }
                        });
                    }
                });
    }

    private void showPages() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        pageNames.clear();
        // Page 0 is always 精选, so category i sits at page i + 1 and grid positions match pager
        // indexes; categories A and B give pages 精选, A, B.
        pageNames.add("精选");
        for (Today_Classify classify : todayClassifyList) {
            pageNames.add(classify.getName());
        }
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return IndexTodayNewsArrivalFragment.newInstance("精选", view.getFragment());
                }
                // Shifts by one for 精选; with categories A and B, position 2 gives B.
                Today_Classify classify = todayClassifyList.get(position - 1);
                return IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid());
            }

            @Override
            public int getCount() {
                return pageNames.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageNames.get(position);
            }
        });
        // Runs after the adapter is set, so the tab layout is bound to a pager that already has
        // its pages.
        view.getTabLayout().setViewPager(view.getViewPager());
        // Called last, once the pages exist.
        IndexTodayNewsFragment.handlePushPage();
    }

    /**
     * Loads the hot search words and shows the suggested one in the search box.
     */
    public void refreshList() {
        ApiClient.create("http://api.shop.example/").getTodayHotSearch(RequestSigner.sign(view.getActivity(), "index/hot-search", "size", "10"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayHotSearch>() {
                    @Override
                    public void call(ResponseTodayHotSearch response) {
                        // Replaced whole by the reply; hotSearch then picks from this list for the
                        // search box and for toSearch.
                        hotSearchList = response.getData();
                        view.getHotSearchDesc().setText(hotSearch().getName());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The float ad: shown when the server has one for this tab; its close view hides it.
     */
    public void loadData() {
        IndexHomePresenter.initFloatView(view.getActivity(), "index_today", view.getFloatView(), view.getFloatCloseLayout());
    }

    public void initTitle() {
        view.getTitleLogo().setImageResource(R.drawable.shape_today_title_logo);
        view.getTitleLogoLayout().setVisibility(View.VISIBLE);
    }

    /**
     * The grid lists the page names, so a grid position is a pager index.
     */
    public void initPopGrid() {
        // Uses the same pageNames object, so the grid lists whatever showPages last filled in.
        view.getPopGrid().setAdapter(new ArrayAdapter<>(view.getActivity(), R.layout.item_today_pop_grid, pageNames));
    }

    public void toSearch() {
        Intent intent = new Intent(view.getActivity(), GoodsSearchProActivity.class);
        // Same word the search box shows, or the 搜索 fallback when no word has assign 1.
        intent.putExtra("intent_search_data_from", hotSearch());
        view.getActivity().startActivity(intent);
    }

    /**
     * The (last) word with assign 1, or a "搜索" entry when there is none.
     */
    private static Goods_Search_Hot_New hotSearch() {
        Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
        hotSearch.setName("搜索");
        hotSearch.setDescribe("搜索");
        hotSearch.setAssign(1);
        // Each word with assign 1 replaces the one before it, so the last match wins; assigns [0,
        // 1, 1] pick the third word.
        for (Goods_Search_Hot_New word : hotSearchList) {
            if (word.getAssign() == 1) {
                hotSearch = word;
            }
        }
        return hotSearch;
    }
}
