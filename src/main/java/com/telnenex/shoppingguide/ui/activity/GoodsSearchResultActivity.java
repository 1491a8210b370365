/*
 * Builds its screen in code as a ListView headed by a status line, then asks the goods list API,
 * off the main thread, for the first 20 matches of the intent's keyword. On success the status
 * shows the total and each good becomes a "title ¥price" row. On failure the status shows the
 * error text. The list of goods kept by the success callback is the one the click listener indexes
 * into.
 */
package com.telnenex.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.GoodsNormalBean;
import com.telnenex.shoppingguide.model.response.ResponseGoods;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.util.intent.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Search results: the goods whose titles hold the handed word; a tapped one opens its detail.
 */
public class GoodsSearchResultActivity extends AppCompatActivity {
    public static final String EXTRA_KEYWORD = "intent_search_keyword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        setTitle(keyword);
        final ListView list = new ListView(this);
        final TextView status = new TextView(this);
        status.setPadding(32, 32, 32, 32);
        status.setText(R.string.loading);
        // The header is not selectable, so taps only reach goods rows, whose list positions start
        // at 1.
        list.addHeaderView(status, null, false);
        final ArrayAdapter<String> lines = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(lines);
        setContentView(list);

        // Every parameter, the route included, is encoded the same way before the whole map is
        // signed with this context.
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("search/goods"));
        params.put("keyword", RequestSigner.encode(keyword));
        params.put("page", RequestSigner.encode("1"));
        params.put("size", RequestSigner.encode("20"));
        // The request runs on an io thread and the result comes back on the main thread, where the
        // views may be changed.
        ApiClient.create("http://api.shop.example/").getGoodsList(RequestSigner.sign(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        status.setText(getString(R.string.search_result_total, goods.getTotal()));
                        final List<GoodsNormalBean> items = goods.getData();
                        for (GoodsNormalBean item : items) {
                            lines.add(item.getTitle() + "  ¥" + item.getPrice());
                        }
                        // Set only once the goods have arrived, so the listener always has their
                        // list to index.
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Subtracting the one header maps a list position to a goods
                                // index: the first good, at position 1, is items.get(0).
                                GoodsNormalBean item = items.get(position - list.getHeaderViewsCount());
                                IntentUtil.toGoodsDetail(GoodsSearchResultActivity.this, item);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        status.setText(R.string.error_reminder);
                    }
                });
    }
}
