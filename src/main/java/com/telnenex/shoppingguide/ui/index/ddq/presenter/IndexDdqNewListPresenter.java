/*
 * Drives one round's goods list. init wires the retry button to loadData(70002), and wires the
 * list's scrolling to the float number and back-to-top views through ListScrollUtil. loadData
 * requests this round's goods, signed with the current activity, on an IO thread and handles the
 * reply on the main thread. The first successful reply creates and binds the adapter, and later
 * replies refresh it in place. Each reply also sets totalCount, the total the float button shows.
 * Replies that arrive after the page's views are gone are dropped.
 */
package com.telnenex.shoppingguide.ui.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.adapter.RecDdqGoodsListAdapter;
import com.telnenex.shoppingguide.model.GoodsNormalBean;
import com.telnenex.shoppingguide.model.response.ResponseGoods;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.ui.index.ddq.IndexDdqNewListView;
import com.telnenex.shoppingguide.util.ListScrollUtil;
import com.telnenex.shoppingguide.util.intent.IntentUtil;

import java.util.HashMap;
import java.util.Map;

public class IndexDdqNewListPresenter implements IndexDdqListPresenter {
    private IndexDdqNewListView view;
    private RecDdqGoodsListAdapter adapter;
    /**
     * The reply's total as text, handed to ListScrollUtil; null until the first successful reply.
     */
    private String totalCount;

    public IndexDdqNewListPresenter(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                ListScrollUtil.onScrollStateChanged(newState, view.getFloatNumLayout(), view.getFloatToTopLayout());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step with the layout manager's last visible position.
                setVisiblePosition(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
    }

    @Override
    public void setVisiblePosition(int position) {
        // Looks up the current and total number TextViews inside the float layout on each call,
        // and passes them with totalCount to ListScrollUtil.
        ListScrollUtil.onScrolled(position, totalCount, 10, view.getFloatButton(),
                (TextView) view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_current),
                (TextView) view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_total),
                view.getFloatToTopLayout(), view.getRecyclerView());
    }

    @Override
    public void loadData(int loadType) {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Pull to refresh (70001) leaves the loading view hidden because the swipe layout is
        // refreshing; the other load types show it.
        if (loadType != 70001) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("ddq/goods"));
        // Asks only for the goods of the round this page was created for.
        params.put("round", RequestSigner.encode(view.getRushBuyRound().getId()));
        ApiClient.create("http://api.shop.example/").getGoodsList(RequestSigner.sign(params, view.getCurrentActivity()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        // The page's views are gone once it left the pager: nothing to show in.
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // Kept as text, so a total of 57 becomes "57".
                        totalCount = "" + goods.getTotal();
                        // An empty list shows the empty view but is still passed to the adapter
                        // below.
                        view.getEmptyLayout().setVisibility(goods.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        // Later loads reuse the adapter, so the click listener and the
                        // RecyclerView binding are set only once.
                        if (adapter != null) {
                            adapter.refreshData(goods.getData());
                            return;
                        }
                        adapter = new RecDdqGoodsListAdapter(view.getCurrentActivity(), goods.getData());
                        adapter.setOnItemClickListener(new RecDdqGoodsListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View itemView, int position) {
                                // The item is read from the adapter at click time, so a click
                                // after a refresh gets the refreshed data.
                                GoodsNormalBean item = adapter.getItem(position);
                                IntentUtil.toGoodsDetail(view.getCurrentActivity(), item);
                            }
                        });
                        view.getRecyclerView().setAdapter(adapter);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        // Same guard as on success, because the loading, swipe and error views may
                        // be gone.
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }
}
