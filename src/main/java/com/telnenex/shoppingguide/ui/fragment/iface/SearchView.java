/*
 * Exposes each of the search page's widgets through its own getter, so the presenter fills and
 * shows them itself. It also gives the page's host activity, its launch intent and its typed
 * keyword, and searchKeyword runs a search for a given word.
 */
package com.telnenex.shoppingguide.ui.fragment.iface;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenex.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The search page as its presenter sees it.
 */
public interface SearchView {

    Activity getHostActivity();

    Intent getLaunchIntent();

    CleanableEditText getEditSearchKeyword();

    LinearLayout getHistoryList();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryView();

    RelativeLayout getWordRelativeLayout();

    LinearLayout getSearchTvBackgroundLayout();

    ListView getRelativeWordList();

    TextView getSearchKeywordView();

    LinearLayout getRightIconSearchLayout();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    String getSearchKeyword();

    void searchKeyword(String keywordstr);
}
