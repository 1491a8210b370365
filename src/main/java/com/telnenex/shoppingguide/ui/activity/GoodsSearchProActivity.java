package com.telnenex.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * The search page; its extra intent_search_data_from carries a Goods_Search_Hot_New.
 */
public class GoodsSearchProActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_frame);
        DtkSearchFragment fragment = DtkSearchFragment.newInstance("search");
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().add(R.id.frame_search_content, fragment).commit();
        manager.executePendingTransactions();
        // The page is shown as it is added: its page show is counted (onVisible).
        fragment.setUserVisibleHint(true);
    }
}
