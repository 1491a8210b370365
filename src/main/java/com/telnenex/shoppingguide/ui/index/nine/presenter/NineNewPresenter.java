/*
 * Loads the 9块9 index from the API and fills the host view: a four-column grid of navigation
 * entries, a pager with one category fragment per category, and a tab strip bound to that pager.
 * loadData is the only entry point, and refresh calls it with 70001 so the swipe layout's spinner
 * marks progress instead of the loading view. Both subscriber callbacks run on the main thread
 * because they touch views. A navigation tap turns a cid into a page index by searching the
 * category list, so the indices agree only because showPages builds the pager adapter from that
 * same list.
 */
package com.telnenex.shoppingguide.ui.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.telnenex.shoppingguide.adapter.RecNineNavigationAdapter;
import com.telnenex.shoppingguide.model.response.ResponseNineIndex;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.telnenex.shoppingguide.ui.index.nine.IndexNineView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds only the view; every request reads the host activity, fragment and widgets from it at the
 * moment they are used.
 */
public class NineNewPresenter implements NinePresenter {
    private IndexNineView view;

    public NineNewPresenter(IndexNineView view) {
        this.view = view;
    }

    /**
     * Asks for the navigation entries and the categories, lists the entries and gives each
     * category a page and a tab; only 70001 (refresh) loads without the loading view. A failure
     * shows the error view, whose button loads again.
     */
    @Override
    public void loadData(int loadOrRefresh) {
        // Any code other than 70001 shows the full loading view, so the retry button's 70002 shows
        // it as well.
        if (loadOrRefresh != 70001) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("nine/index"));
        // The route name is encoded and the whole parameter map is signed with the host activity
        // before the request is built.
        ApiClient.create("http://api.shop.example/").getNineIndex(RequestSigner.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseNineIndex>() {
                    @Override
                    public void call(ResponseNineIndex response) {
                        // All three indicators are cleared, so a success ends both a first load
                        // and a pull-to-refresh, whichever started it.
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // Navigation also gets the category list so that a tap can map its cid to
                        // a page.
                        showNavigation(response.getData().getNavigation(), response.getData().getCategory());
                        // Each success replaces the pager adapter and rebuilds the tabs, so a
                        // refresh resets the pages to the new category list.
                        showPages(response.getData().getCategory());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // setOnClickListener replaces any earlier listener, so repeated failures
                        // leave a single retry action.
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(70002);
                            }
                        });
                    }
                });
    }

    @Override
    public void refresh() {
        loadData(70001);
    }

    /**
     * A tapped entry shows the page of the category it names.
     */
    private void showNavigation(final List<ResponseNineIndex.ItemBean> navigation, final List<ResponseNineIndex.ItemBean> categories) {
        RecNineNavigationAdapter adapter = new RecNineNavigationAdapter(view.getHostActivity(), navigation);
        adapter.setOnItemClickListener(new RecNineNavigationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                for (int i = 0; i < categories.size(); i++) {
                    // The loop does not stop at a match: if several categories share the cid, the
                    // pager ends on the last of them, and a cid with no category leaves the page
                    // unchanged.
                    if (categories.get(i).getCid() == navigation.get(position).getCid()) {
                        view.getViewPager().setCurrentItem(i);
                    }
                }
            }
        });
        view.getNavigationRecyclerView().setLayoutManager(new GridLayoutManager(view.getHostActivity(), 4));
        view.getNavigationRecyclerView().setAdapter(adapter);
    }

    private void showPages(final List<ResponseNineIndex.ItemBean> categories) {
        // The child fragment manager is used because the pager sits inside the host fragment;
        // FragmentStatePagerAdapter saves the state of pages that go off screen and destroys their
        // fragments.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is a new category fragment built from that category's name and cid.
                return IndexTodayCategoryFragment.newInstance(categories.get(position).getName(), categories.get(position).getCid());
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        // Must come after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter at the moment it is bound.
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
