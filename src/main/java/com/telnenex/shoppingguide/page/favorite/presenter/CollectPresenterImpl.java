/*
 * Wires the favourites page to the adapter and to two signed requests, list and delete. Both
 * answers go through show, which replaces the adapter's data and resets the counts, the header
 * boxes and the loading, error and refresh states. init must run before loadData or any click,
 * because it creates the adapter that show, delete and onClick use. The presenter and the adapter
 * each keep a manage flag; onClick flips its own and passes it on with setManage, so the two stay
 * equal.
 */
package com.telnenex.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.response.ResponseCollect;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.page.favorite.CollectView;
import com.telnenex.shoppingguide.page.favorite.adapter.RecCollectListAdapter;
import com.telnenex.shoppingguide.util.common.LoginUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the signed-in user's favourites into the list, and in manage mode deletes the checked ones.
 */
public class CollectPresenterImpl implements CollectPresenter, View.OnClickListener {
    private CollectView view;
    private RecCollectListAdapter adapter;
    /**
     * Only a click on tv_collect_manage changes this, and each change is mirrored into the
     * adapter.
     */
    private boolean isManage;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new RecCollectListAdapter(view.getCurrentActivity());
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getCurrentActivity()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        // This presenter is the click listener for all five controls; onClick tells them apart by
        // view id.
        view.getTvCollectManage().setOnClickListener(this);
        view.getCheckboxCollectAll().setOnClickListener(this);
        view.getCheckboxCollectInvalid().setOnClickListener(this);
        view.getLinearCollectDelete().setOnClickListener(this);
        view.getBtnErrorReload().setOnClickListener(this);
    }

    @Override
    public void loadData(int type) {
        Activity activity = view.getCurrentActivity();
        // When the user is signed out, the page shows the not-signed-in view, hides the manage bar
        // and sends no request.
        boolean login = LoginUtil.isLogin(activity);
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        view.getLinearCollectManage().setVisibility(login ? View.VISIBLE : View.GONE);
        if (!login) {
            // Without this, a pull refresh started by the swipe layout would keep spinning, since
            // show never runs.
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // Only type 70002 shows the loading view; a refresh relies on the swipe layout's own
        // indicator, and show hides both on success and on error.
        if (type == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // Each value is encoded with RequestSigner.encode, and sign then turns the map into the
        // one the API call takes.
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("collect/list"));
        params.put("user_id", RequestSigner.encode(LoginUtil.getUserId(activity)));
        show(ApiClient.create("http://api.shop.example/").getCollectList(RequestSigner.sign(params, activity)));
    }

    private void delete() {
        // Ids are joined with commas in check order, for example "12,7"; an empty join means
        // nothing is checked, and no request goes out.
        String ids = adapter.getCheckedIds();
        if (ids.isEmpty()) {
            return;
        }
        Activity activity = view.getCurrentActivity();
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("collect/delete"));
        params.put("user_id", RequestSigner.encode(LoginUtil.getUserId(activity)));
        // All ids travel as one encoded comma-separated value, not as one parameter per id.
        params.put("ids", RequestSigner.encode(ids));
        show(ApiClient.create("http://api.shop.example/").deleteCollect(RequestSigner.sign(params, activity)));
    }

    /**
     * Shows the user's favourites that the request answers (the delete answers those left).
     */
    private void show(Observable<ResponseCollect> request) {
        // The request runs on an io thread and both callbacks run on the main thread, where the
        // views may be touched.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCollect>() {
                    @Override
                    public void call(ResponseCollect response) {
                        // The invalid count is the sum of every goods' getInvalid(): flags 1, 0, 1
                        // give 2.
                        int invalid = 0;
                        for (ResponseCollect.CollectGoods goods : response.getData()) {
                            invalid += goods.getInvalid();
                        }
                        // setData also clears the adapter's checks, so both header boxes are
                        // unchecked below to match.
                        adapter.setData(response.getData());
                        view.getTvCollectAllNum().setText("" + response.getData().size());
                        view.getTvCollectInvalidNum().setText("" + invalid);
                        view.getCheckboxCollectAll().setChecked(false);
                        view.getCheckboxCollectInvalid().setChecked(false);
                        view.getLinearLoading().setVisibility(View.GONE);
                        // A success after an error hides the reload view again.
                        view.getLinearErrorReload().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the shown list stays as it was; only the indicators stop and
                        // the reload view appears.
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collect_manage:
                // Flipping manage mode shows or hides both select rows and the delete bar
                // together, and unchecks both header boxes because setManage clears the selection.
                isManage = !isManage;
                int shown = isManage ? View.VISIBLE : View.GONE;
                view.getTvCollectManage().setText(isManage ? R.string.collect_manage_done : R.string.collect_manage);
                view.getLinearAllCbx().setVisibility(shown);
                view.getLinearInvalidCbx().setVisibility(shown);
                view.getLinearCollectDelete().setVisibility(shown);
                view.getCheckboxCollectAll().setChecked(false);
                view.getCheckboxCollectInvalid().setChecked(false);
                adapter.setManage(isManage);
                break;
            case R.id.checkbox_collect_all:
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // gives the new state.
                adapter.checkAll(view.getCheckboxCollectAll().isChecked());
                break;
            case R.id.checkbox_collect_invalid:
                adapter.checkInvalid(view.getCheckboxCollectInvalid().isChecked());
                break;
            case R.id.linear_collect_delete:
                delete();
                break;
            case R.id.btn_net_error_reload:
                // Retry always takes the loading-view path.
                loadData(70002);
                break;
        }
    }
}
