/*
 * Hosts seven tab pages keyed by their tab names. onCreate builds the tab bar, onPostCreate adds
 * or finds every page and shows only the current tab, and showTab swaps the shown page and
 * recolors the bar. currentTab is saved across recreation under "tab"; it decides which page is
 * shown and which page's static back handler gets the Back key. A push intent, at first launch or
 * through onNewIntent, saves the pushed category, sets isFromPush and switches to the today tab;
 * other extras are passed on to the home page.
 */
package com.telnenex.shoppingguide.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.telnenex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.telnenex.shoppingguide.storage.prefs.PushCidPrefs;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.telnenex.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.telnenex.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.telnenex.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.telnenex.shoppingguide.ui.index.personal.IndexPersonalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: a bottom tab bar with one fragment a tab, shown and hidden as the tabs are picked.
 */
public class IndexActivity extends AppCompatActivity {
    /**
     * These names are both the bar's labels and the fragment tags used by every lookup, so
     * changing one changes both.
     */
    public static final String TAB_HOME = "首页";
    public static final String TAB_TODAY = "今日";
    public static final String TAB_CATEGORY = "分类";
    public static final String TAB_NINE = "9块9";
    public static final String TAB_DDQ = "咚咚抢";
    public static final String TAB_COLLECT = "收藏";
    public static final String TAB_PERSONAL = "我的";

    /**
     * Set when the activity is started or re-entered from a push; the today tab jumps to the
     * pushed category and clears it.
     */
    public static boolean isFromPush = false;

    /**
     * Tab names in bar order: index i names the bar's child i, which markTab relies on.
     */
    private final List<String> tabs = new ArrayList<>();
    private LinearLayout tabBar;
    private String currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        tabBar = (LinearLayout) findViewById(R.id.linear_index_tab_bar);
        // The order of these calls is the bar's order. tabs.get(0), the home tab, is the default
        // tab and the page that receives forwarded intents.
        addTab(TAB_HOME);
        addTab(TAB_TODAY);
        addTab(TAB_CATEGORY);
        addTab(TAB_NINE);
        addTab(TAB_DDQ);
        addTab(TAB_COLLECT);
        addTab(TAB_PERSONAL);
    }

    /**
     * Every tab's page is added once the activity has started, all hidden but the first, so each
     * page has its views (and its presenter, which other tabs' pages call) before it is shown.
     * Made again, the activity uses the restored pages and shows the tab it saved.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        currentTab = savedInstanceState == null ? tabs.get(0) : savedInstanceState.getString("tab");
        for (String tab : tabs) {
            BaseFragment fragment = (BaseFragment) manager.findFragmentByTag(tab);
            if (fragment == null) {
                fragment = newTab(tab);
                transaction.add(R.id.frame_index_content, fragment, tab);
            }
            // Every page but the current one is hidden, whether found or new, so a restored state
            // shows only the saved tab.
            if (!tab.equals(currentTab)) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        // Runs the commit now so the current page can be found by tag and is attached. This lets
        // BaseFragment's setUserVisibleHint call onVisible and its lazyLoad instead of only
        // storing the flag.
        manager.executePendingTransactions();
        manager.findFragmentByTag(currentTab).setUserVisibleHint(true);
        markTab();
        // Made again, the activity keeps its shown tab: the launch's push was handled before.
        if (savedInstanceState == null) {
            handlePush(getIntent());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab", currentTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest intent as getIntent's answer for later readers.
        setIntent(intent);
        handlePush(intent);
    }

    private void handlePush(Intent intent) {
        // A push_cid extra of any value, even an empty one, counts as a push; without it nothing
        // is saved and no tab changes.
        String pushCid = intent.getStringExtra("push_cid");
        if (pushCid != null) {
            PushCidPrefs.setPushCid(getApplicationContext(), pushCid);
            isFromPush = true;
            showTab(TAB_TODAY);
            // At launch the pager has no pages yet: the category load jumps once it has them.
            if (IndexTodayNewsFragment.viewPager.getAdapter() != null) {
                IndexTodayNewsFragment.handlePushPage();
            }
        }
        // This check is independent of the push branch, so one intent can both switch to the today
        // tab and be forwarded to the home page.
        if (intent.getStringExtra("INTENT_FROM_TYPE") != null || intent.hasExtra("intentBean")) {
            ((BaseFragment) getSupportFragmentManager().findFragmentByTag(tabs.get(0))).onNewIntent(intent);
        }
    }

    private void addTab(final String tab) {
        tabs.add(tab);
        TextView item = new TextView(this);
        item.setText(tab);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tab);
            }
        });
        // Width 0 with weight 1 splits the bar into seven equal cells.
        tabBar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private BaseFragment newTab(String tab) {
        // Each name gives a new page of its tab, and the category page takes no name. A name not
        // listed here gives null.
        switch (tab) {
            case TAB_HOME:
                return IndexHomeNewFragment.newInstance(tab);
            case TAB_TODAY:
                return IndexTodayNewsFragment.newInstance(tab);
            case TAB_CATEGORY:
                return IndexCategoryPro1Fg.newInstance();
            case TAB_NINE:
                return IndexNineNewFragment.newInstance(tab);
            case TAB_DDQ:
                return IndexDdqNewFragment.newInstance(tab);
            case TAB_COLLECT:
                return IndexCollectFragment.newInstance(tab);
            case TAB_PERSONAL:
                return IndexPersonalFragment.newInstance(tab);
            default:
                return null;
        }
    }

    /**
     * Hides the shown tab's page and shows this one's.
     */
    public void showTab(String tab) {
        // Picking the shown tab again does nothing, so no hide and show pair runs on the same
        // page.
        if (tab.equals(currentTab)) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction()
                .hide(manager.findFragmentByTag(currentTab))
                .show(manager.findFragmentByTag(tab))
                .commit();
        // Applied at once, so the hidden change reaches both pages through BaseFragment's
        // onHiddenChanged before currentTab and the colors change.
        manager.executePendingTransactions();
        currentTab = tab;
        markTab();
    }

    private void markTab() {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView item = (TextView) tabBar.getChildAt(i);
            // Only the child whose tab name equals currentTab gets the selected color; all others
            // get the normal color.
            item.setTextColor(getResources().getColor(tabs.get(i).equals(currentTab) ? R.color.color_tab_selected : R.color.color_tab_normal));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // currentTab is null before onPostCreate has run, and then Back goes straight to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTab != null) {
            boolean consumed = false;
            // Each tab's static handler reports whether it used the key. The collect tab has no
            // handler, so its Back always goes to the default handling.
            switch (currentTab) {
                case TAB_HOME:
                    consumed = IndexHomeNewFragment.onBackKey(keyCode, event);
                    break;
                case TAB_TODAY:
                    consumed = IndexTodayNewsFragment.handleBackKey(keyCode, event);
                    break;
                case TAB_CATEGORY:
                    consumed = IndexCategoryPro1Fg.isNotBack(keyCode, event);
                    break;
                case TAB_NINE:
                    consumed = IndexNineNewFragment.isNotBackKey(keyCode, event);
                    break;
                case TAB_DDQ:
                    consumed = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                    break;
                case TAB_PERSONAL:
                    consumed = IndexPersonalFragment.isNotBackKey(keyCode, event);
                    break;
                default:
                    break;
            }
            if (consumed) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
