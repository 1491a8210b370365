/*
 * Loads and shows the 精选 list with one request: page 1, 20 goods, cid 0, sorted by new, with the
 * reply handled on the main thread. The first reply creates a RecTodayCategoryListAdapter with the
 * 今日上新 header and binds it; later replies refresh the same adapter with that header and the new
 * data. initListView makes scrolling update the float number and back-to-top views, and makes the
 * retry button ask the view to refresh. The total shown on the float button is the number of goods
 * in the latest reply.
 */
package com.telnenex.shoppingguide.ui.index.home.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.telnenex.shoppingguide.model.GoodsNormalBean;
import com.telnenex.shoppingguide.model.db.Today_Classify;
import com.telnenex.shoppingguide.model.response.ResponseGoods;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.ui.index.home.IndexListView;
import com.telnenex.shoppingguide.util.ListScrollUtil;
import com.telnenex.shoppingguide.util.intent.IntentUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 精选: the newest goods of every category (list/cid, cid 0, sort new), one page.
 */
public class NewsArrivalPresenterImpl implements NewsArrivalPresenter {
    private final IndexListView view;
    /**
     * One header object, named in the constructor, reused for every load.
     */
    private final Today_Classify header = new Today_Classify();
    private RecTodayCategoryListAdapter adapter;
    private String totalCount;

    public NewsArrivalPresenterImpl(IndexListView view) {
        this.view = view;
        header.setName("今日上新");
    }

    @Override
    public void updatePosition(int position) {
        // Passes the position one lower than the layout manager reports, so 5 is passed as 4.
        ListScrollUtil.onScrolled(position - 1, totalCount, 10, view.getFloatButton(), view.getFloatNumCurrent(),
                view.getFloatNumTotal(), view.getFloatToTopLayout(), view.getRecyclerView());
    }

    @Override
    public void initListView() {
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                ListScrollUtil.onScrollStateChanged(newState, view.getFloatNumLayout(), view.getFloatToTopLayout());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step with the last visible adapter position.
                updatePosition(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry goes through the view's refreshData rather than calling loadNewsList
                // directly.
                view.refreshData();
            }
        });
    }

    @Override
    public void loadNewsList() {
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("list/cid"));
        params.put("cid", RequestSigner.encode("0"));
        params.put("page", RequestSigner.encode("1"));
        // Every load asks for page 1 with 20 items; no later page is requested here.
        params.put("size", RequestSigner.encode("20"));
        params.put("sort", RequestSigner.encode("new"));
        ApiClient.create("http://api.shop.example/").getGoodsList(RequestSigner.sign(params, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        // The page's views are gone once it left the pager or its activity: nothing to show in.
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        // Counts the goods in this reply, so 20 goods give "20".
                        totalCount = "" + goods.getData().size();
                        if (adapter == null) {
                            adapter = new RecTodayCategoryListAdapter(view.getActivity(), null, "0", header, goods.getData());
                            adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View itemView, int position) {
                                    GoodsNormalBean item = adapter.getItem(position);
                                    IntentUtil.toGoodsDetail(view.getActivity(), item);
                                }
                            });
                            view.getRecyclerView().setAdapter(adapter);
                        } else {
                            // Later loads keep the existing adapter, so its click listener and the
                            // RecyclerView binding are set only once.
                            adapter.refreshData(header, goods.getData());
                        }
                        adapter.setLoadStatus(2);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Same guard on failure; a failed load leaves the previous list and
                        // adapter as they were.
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }
}
