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
        FragmentManager manager = getSupportFragmentManager();
        // Added when first created; made again, the activity uses the restored page.
        DtkSearchFragment fragment = (DtkSearchFragment) manager.findFragmentByTag("search");
        if (fragment == null) {
            fragment = DtkSearchFragment.newInstance("search");
            manager.beginTransaction().add(R.id.frame_search_content, fragment, "search").commit();
            manager.executePendingTransactions();
        }
        // The page is shown as it is added or restored: its page show is counted (onVisible).
        fragment.setUserVisibleHint(true);
    }
}
