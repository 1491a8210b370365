/*
 * Loads a category's goods list into a RecyclerView page by page, keyed by view.getPageKey(), and
 * keeps the chosen sort order for each list in a database table. loadFirstPage reads the stored
 * order, shows it on the order bar and asks for page 1. A non-empty answer refreshes or creates
 * the adapter, resets page to 2, stores cac_id and installs a fresh scroll listener. That listener
 * calls loadMoreData when scrolling stops on the last item; loadMoreData sends page and cacId and
 * appends what comes back, while listId drops answers meant for a list already replaced. Picking a
 * new order saves it and reloads page 1, and request callbacks run on the main thread.
 */
package com.telnenex.shoppingguide.ui.index.home.category;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnenex.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.telnenex.shoppingguide.dao.GoodsListOrderByDaoImpl;
import com.telnenex.shoppingguide.dao.TodayClassifyDaoImpl;
import com.telnenex.shoppingguide.dao.interfaces.GoodsListOrderByDao;
import com.telnenex.shoppingguide.dao.interfaces.TodayClassifyDao;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.model.GoodsNormalBean;
import com.telnenex.shoppingguide.model.IntentGoodsDetailBean;
import com.telnenex.shoppingguide.model.db.Goods_List_Order_By;
import com.telnenex.shoppingguide.model.db.Today_Classify;
import com.telnenex.shoppingguide.model.response.ResponseGoods;
import com.telnenex.shoppingguide.ui.index.home.IndexGoodsListView;
import com.telnenex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.telnenex.shoppingguide.util.ListScrollUtil;
import com.telnenex.shoppingguide.util.common.DensityUtil;
import com.telnenex.shoppingguide.util.common.LogUtil;
import com.telnenex.shoppingguide.util.intent.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * className：TodayCategoryFgPresenter
 */

public class CategoryPresenter2 implements CategoryPresenter {

    /**
     * Supplies every widget, the page key and the activity; the constructor reads the activity
     * from it at once.
     */
    private IndexGoodsListView view;
    private Activity activity;
    private Context context;

    private GoodsListOrderByDao goodsListOrderDao;
    private TodayClassifyDao classifyDao;
    private RecTodayCategoryListAdapter adapter;

    /**
     * Page number loadMoreData asks for next. It is set to 2 each time a non-empty first page is
     * shown and raised by one after each non-empty further page, e.g. 2, then 3, then 4.
     */
    private int page = 1;
    /**
     * Total from the latest non-empty response, as text, and null until one arrives.
     * ListScrollUtil gets it, and loadMoreData parses it when a further page comes back empty.
     */
    private String totalCount;
    /**
     * Holds the position of the last visible item, from findLastVisibleItemPosition, refreshed on
     * every scroll step and when scrolling stops.
     */
    private int firstVisiblePosition;
    /**
     * Empty until a first page arrives; a first-page request sends none. Each response's cac_id is
     * sent with the next further-page request.
     */
    private String cacId = "";
    /**
     * Counts the first pages shown; a further page is added only to the list it was asked for.
     */
    private int listId;

    /**
     * Holds only the items of the latest non-empty response; each response replaces it rather than
     * adding to it.
     */
    private List<GoodsNormalBean> goodsList = new ArrayList<>();
    /**
     * loadFirstPage overwrites this with the stored order, or with "" when the list has no stored
     * row; a stored row whose order is null leaves the current value in place.
     */
    private String orderBy = "average"; //设置排序的默认值
    private List<Today_Classify> categories;

    /**
     * Category row for the page key, handed to the adapter. When a reload's lookup finds nothing
     * the previous row is kept, while a first adapter gets an empty Today_Classify.
     */
    private Today_Classify category;


    /**
     * The view must already return its activity here, as the application context is taken from it
     * right away.
     */
    public CategoryPresenter2(IndexGoodsListView view) {
        this.view = view;
        activity = view.getActivity();
        context = activity.getApplicationContext();
        classifyDao = new TodayClassifyDaoImpl();
        goodsListOrderDao=new GoodsListOrderByDaoImpl();
    }

    /**
     * 保存选择的排序方式，并将列表滚动到顶部
     *
     * @param mode 排序方式
     */
    private void saveOrderBy(String mode) {
        //将排序方式保存到数据库中
        LogUtil.debug("TodayCategoryFgPresenter_onOrderSelectedChange--orderBy-->" + mode);
        // Rows are keyed by "cid_" plus the page key, e.g. page key 12 gives the condition
        // goods_list='cid_12', the same key that saveDefaultOrder writes and loadFirstPage reads.
        String where = "goods_list='cid_" + view.getPageKey() + "'";
        ContentValues values = new ContentValues();
        values.put("list_order_by", mode);
        goodsListOrderDao.update(values, where);
        // Scrolling to the top here means the reloaded list starts from its first item.
        view.getRecyclerView().scrollToPosition(0);
    }


    /**
     * 显示加载中的页面布局
     */
    private void showLoadingView() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the view has no loading layout.
     */
    private void hideLoadingView() {
        if (view.getLoadingLayout() != null) {
            view.getLoadingLayout().setVisibility(View.GONE);
        }
    }

    @Override
    public void initOrderByView() {
        // Marks "average" as selected before any stored order is read; loadFirstPage then shows
        // the stored one.
        view.getOrderByView().setSelectedOrder(true, "average");
        view.getOrderByView().setOnOrderSelectedChangeListener(new GoodsListOrderByView.OnOrderSelectedChangeListener() {
            @Override
            public void onOrderSelectedChange(String apiOrderBy) {
                //将排序方式保存到数据库中
                saveOrderBy(apiOrderBy);
                // The order is saved before the reload so that loadFirstPage reads the new order
                // back from the database.
                loadFirstPage(70003);
            }
        });
    }

    /**
     * 加载数据
     *
     * @param loadOrRefresh 加载方式：加载还是刷新
     */
    @Override
    public void loadFirstPage(int loadOrRefresh) {
        // Only 70001 hides the loading view here. Every other value shows it until a non-empty
        // page arrives.
        if (loadOrRefresh != 70001) {
            showLoadingView();
        } else {
            hideLoadingView();
        }
        //1获取数据库中的排序方式，设置展示到当前的OrderByView
        Goods_List_Order_By goodsListOrderBy = new Goods_List_Order_By();
        //查询数据库中当前cid的排序方式
        List<Goods_List_Order_By> goods_list_order_byList = goodsListOrderDao.query("goods_list='cid_" +
                view.getPageKey() + "'", "id");
        // The first row by id wins. With no row, the sort sent and shown is "", and a row whose
        // order is null keeps whatever orderBy held, such as the "average" default.
        if (goods_list_order_byList.size() > 0) {
            goodsListOrderBy = goods_list_order_byList.get(0);
            if (goodsListOrderBy.getListOrderBy() != null) {
                orderBy = goodsListOrderBy.getListOrderBy();
            }
        } else {
            orderBy = "";
        }
        // When no row exists this logs null, as goodsListOrderBy is then the fresh empty object.
        LogUtil.debug("TodayCategoryFgPresenter_setData--Find-->" + goodsListOrderBy.getListOrderBy());
        view.getOrderByView().setSelectedOrder(true, orderBy);

        // This request asks for page one and sends no cac_id. page and cacId stay those of the
        // list on screen until a non-empty first page replaces it, so a failed or empty reload
        // goes on paging that list.
        Map<String, String> params = new HashMap<>();
        // Every value goes through RequestSigner.encode and the whole map through
        // RequestSigner.sign with the activity; each page holds 20 items.
        params.put("r", RequestSigner.encode("list/cid"));
        params.put("page", RequestSigner.encode("1"));
        params.put("cid", RequestSigner.encode(view.getPageKey() + ""));
        params.put("size", RequestSigner.encode("20"));
        params.put("sort", RequestSigner.encode(orderBy));

        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // they change views and fields.
        ApiClient.create("http://api.shop.example/").getGoodsList(RequestSigner.sign(params, activity))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        // A null response changes nothing, so the loading view and refresh state
                        // stay as they were.
                        if (null != goods) {
                            if (goods.getData().size() > 0) {
                                hideLoadingView();
                                // Raising listId marks a new list, so a further-page answer asked
                                // for the old one is dropped in loadMoreData.
                                listId++;
                                goodsList = goods.getData();
                                totalCount = "" + goods.getTotal();//一共多少条
                                // With an adapter already set, its data is replaced in place;
                                // otherwise one is built and attached below. Both paths end the
                                // same way: page 2, the new cac_id, status 3, refreshing stopped
                                // and a new scroll listener.
                                if (adapter != null) {
                                    view.getErrorReloadLayout().setVisibility(View.GONE);
                                    categories = classifyDao.query("cid=" + view.getPageKey(), "id");
                                    if (categories.size() > 0) {
                                        category = categories.get(0);
                                    }
                                    adapter.refreshData(category, goodsList);//将部分数据如果集合等数据传进adapter
                                    page = 2;
                                    cacId = goods.getCac_id();
                                    adapter.setLoadStatus(3);
                                    view.getSwipeLayout().setRefreshing(false);
                                    initScrollListener();
                                } else {
                                    view.getErrorReloadLayout().setVisibility(View.GONE);
                                    categories = classifyDao.query("cid=" + view.getPageKey(), "id");
                                    if (categories.size() > 0) {
                                        category = categories.get(0);
                                    } else {
                                        // A fresh empty row keeps the new adapter from getting a
                                        // null category.
                                        category = new Today_Classify();
                                    }
                                    // The adapter gets this presenter as well as the page key,
                                    // category and items.
                                    adapter = new RecTodayCategoryListAdapter(activity, CategoryPresenter2.this, view.getPageKey(), category, goodsList);
                                    adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            //跳转商品详情页
                                            IntentGoodsDetailBean intentGoodsDetailEntity = new IntentGoodsDetailBean();
                                            // Here view is the clicked item view, not the
                                            // presenter's field. The item is read from the adapter
                                            // by the clicked position, and its id, image, title,
                                            // price, coupon value and sales count go to the detail
                                            // page.
                                            intentGoodsDetailEntity.setId(adapter.getItem(position).getId());
                                            intentGoodsDetailEntity.setImage(adapter.getItem(position).getImage());
                                            intentGoodsDetailEntity.setFromType(20009);
                                            intentGoodsDetailEntity.setGoodsName(adapter.getItem(position).getTitle());
                                            intentGoodsDetailEntity.setPrice(adapter.getItem(position).getPrice());
                                            intentGoodsDetailEntity.setCoupon_value(adapter.getItem(position).getCoupon_value());
                                            intentGoodsDetailEntity.setSell_num(adapter.getItem(position).getSell_num());
                                            IntentUtil.toGoodsDetail(activity,intentGoodsDetailEntity);
                                        }
                                    });
                                    view.getRecyclerView().setAdapter(adapter);
                                    page = 2;//默认加载数据的时候从第二页开始加载
                                    cacId = goods.getCac_id();
                                    view.getSwipeLayout().setRefreshing(false);
                                    adapter.setLoadStatus(3);
                                    initScrollListener();
                                }
                            } else {
                                // An empty first page only stops the refresh spinner and leaves
                                // listId alone, so further pages still in flight for the shown
                                // list are kept.
                                view.getSwipeLayout().setRefreshing(false);
                            }
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e1) {
                        e1.printStackTrace();
                        hideLoadingView();
                        // A failed reload keeps an existing list on screen. The error view is
                        // shown only when no adapter exists yet.
                        if (adapter != null) {
                            view.getSwipeLayout().setRefreshing(false);
                            // Status 3 is set again, which is neither 0 nor 2, so after a failed
                            // reload the next stop at the last item can page the old list.
                            adapter.setLoadStatus(3);
                        } else {
                            showErrorView();
                            view.getSwipeLayout().setRefreshing(false);
                        }
                    }
                });

    }

    /**
     * 保存默认排序方式
     */
    @Override
    public void saveDefaultOrder() {
        //将当前cid的排序方式重置为average存入数据库
        Goods_List_Order_By goodsListOrderBy = new Goods_List_Order_By();
        // Rows for the key are deleted before the "average" row is inserted under the same
        // goods_list key that loadFirstPage queries.
        goodsListOrderBy.setGoodsList("cid_" + view.getPageKey());
        goodsListOrderBy.setListOrderBy("average");
        goodsListOrderDao.delete("goods_list='cid_"
                + view.getPageKey() + "'");
        goodsListOrderDao.insert(goodsListOrderBy);
    }

    /**
     * The sticky order bar, whose selection and listener the list header's bar shares.
     */
    public GoodsListOrderByView getOrderByView() {
        return view.getOrderByView();
    }

    @Override
    public void updatePosition(int position) {
        // The position is lowered by one before it goes to ListScrollUtil, along with totalCount,
        // the value 10 and the float button views; e.g. a last visible position of 21 is passed as
        // 20.
        ListScrollUtil.onScrolled(position - 1, totalCount, 10, view.getFloatButton(), view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatToTopLayout(), view.getRecyclerView());
    }

    public void showErrorView() {
        // Each call sets a new retry listener on the button, replacing the previous one; a retry
        // reloads page 1 with 70002.
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage(70002);
            }
        });
    }


    public void reportScroll(int newState) {
        // Passes the scroll state on to ListScrollUtil with the float counter and to-top layouts.
        ListScrollUtil.onScrollStateChanged(newState, view.getFloatNumLayout(), view.getFloatToTopLayout());
    }

    public void loadMoreData() {
        // Sends page, orderBy and cacId as they stand when called; each is changed only by a shown
        // first page or an earlier further page.
        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData--goodsListOrderBy-->" + orderBy);
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("list/cid"));
        params.put("page", RequestSigner.encode(page + ""));
        params.put("cid", RequestSigner.encode(view.getPageKey() + ""));
        params.put("size", RequestSigner.encode("20"));
        params.put("sort", RequestSigner.encode(orderBy));
        params.put("cac_id", RequestSigner.encode(cacId));
        // The list id at request time, e.g. 1. If a non-empty first page raises listId to 2 before
        // this answer arrives, the answer is dropped in both callbacks.
        final int askedListId = listId;

        ApiClient.create("http://api.shop.example/").getGoodsList(RequestSigner.sign(params, activity))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        // A first page shown since the request replaced the list it continues.
                        if (askedListId != listId) {
                            return;
                        }
                        if (null != goods) {
                            if (goods.getData().size() > 0) {
                                // A non-empty page is appended, page moves on by one (e.g. 3 to 4)
                                // and the new cac_id is kept for the next request.
                                totalCount = "" + goods.getTotal();
                                adapter.setLoadStatus(3);
                                goodsList = goods.getData();
                                adapter.addData(goodsList);
                                page++;
                                cacId = goods.getCac_id();
                            } else {
                                // An empty page compares the last visible position with the total.
                                // With total 45 and position 40 the status becomes 11; with
                                // position 45 or more it becomes 2, which the scroll listener
                                // treats as nothing more to load.
                                if (firstVisiblePosition < Integer.parseInt(totalCount)) {
                                    adapter.setLoadStatus(11);
                                } else {
                                    adapter.setLoadStatus(2);
                                }
                            }
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e1) {
                        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData_call--HTTP_ERROR-->" + "异常");
                        e1.printStackTrace();
                        if (askedListId != listId) {
                            return;
                        }
                        // Status 4 is neither 0 nor 2, and page and cacId are unchanged, so the
                        // next stop at the last item asks for the same page again.
                        adapter.setLoadStatus(4);
                    }
                });
    }


    /**
     * 数据懒加载：当滚动列表时，滚到一定位置时，继续后台请求数据
     */
    public void initScrollListener() {
        // Each shown first page comes here: the listener of the one before goes, so one is left.
        view.getRecyclerView().clearOnScrollListeners();
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                reportScroll(newState);

                // The divider's screen y in dp decides pull-to-refresh: at 30 or less it is turned
                // off, at 60 or more it is turned on, and in between, e.g. 45, it stays as it was.
                // Without a divider, top stays -100, so refresh is turned off.
                View dividerView = view.getDividerView();
                int top = -100;
                if (dividerView != null) {
                    int[] location = new int[2] ;
                    dividerView.getLocationOnScreen(location);
                    top = DensityUtil.px2dp(context, location[1]);
                }

                if (top <= 30) {
                    view.getSwipeLayout().setRefreshEnabled(false);
                    view.getSwipeLayout().setRefreshing(false);
                }
                if (top >= 60) {
                    view.getSwipeLayout().setRefreshEnabled(true);
                    view.getSwipeLayout().setRefreshing(false);
                }
                LogUtil.debug("TodayCategoryFgPresenter_scrollRecycleView_onScrollStateChanged--top-->" + top);
                // Paging is checked only once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Records the last visible position for the check below and for loadMoreData's
                    // empty-page case.
                    firstVisiblePosition = view.getGridLayoutManager().findLastVisibleItemPosition();
                    // A single item leaves nothing to page, so status 2 blocks loading. Otherwise
                    // paging starts only when the last visible position is the final item, e.g.
                    // position 39 of 40 items.
                    if (view.getGridLayoutManager().getItemCount() == 1) {
                        adapter.setLoadStatus(2);
                    } else if (firstVisiblePosition + 1 == view.getGridLayoutManager().getItemCount()) {//RecyclerView布局中的子控件个数
                        LogUtil.debug("TodayCategoryFgPresenter_onScrollStateChanged-getLoadStatus--->" + adapter.getLoadStatus());
                        // 0 is the status set just before each request below, so another stop at
                        // the bottom sends no second request while it is unchanged; 2 means there
                        // is nothing more to load.
                        if (adapter.getLoadStatus() == 0
                                || adapter.getLoadStatus() == 2) {
                            return;
                        }
                        adapter.setLoadStatus(1);
                        adapter.setLoadStatus(0);
                        loadMoreData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = view.getGridLayoutManager().findLastVisibleItemPosition();
                updatePosition(firstVisiblePosition);

                // Probes the child one pixel below the list's top, at the order bar's horizontal
                // middle; that child's content description must be numeric text. Position 1 or
                // more shows the sticky order bar, 0 hides it, and with no child there the bar
                // keeps its visibility.
                View child = recyclerView.findChildViewUnder(view.getOrderByView().getMeasuredWidth() / 2f, 1f);
                if (child != null) {
                    int iPosition = Integer.parseInt(child.getContentDescription().toString());
                    LogUtil.verbose("TodayCategoryFgPresenter---onScrolled--->" + iPosition);
                    if (iPosition >= 1) {
                        view.getOrderByView().setVisibility(View.VISIBLE);
                    } else {
                        view.getOrderByView().setVisibility(View.GONE);

                    }
                }
            }
        });
    }
}
