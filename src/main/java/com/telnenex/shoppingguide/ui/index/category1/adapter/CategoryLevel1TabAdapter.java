/*
 * Gives the vertical tab layout one tab for each first-level category in list order, labeled with
 * that category's title. Every tab has weight 1, item type 0 and the same four resource colors.
 */
package com.telnenex.shoppingguide.ui.index.category1.adapter;

import android.content.Context;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.telnenex.shoppingguide.ui.index.category1.widget.verticaltablayout.TabAdapter;
import com.telnenex.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabData;

import java.util.List;

/**
 * One tab a first-level category, titled with its name.
 */
public class CategoryLevel1TabAdapter implements TabAdapter {
    private final Context context;
    /**
     * Kept as given; getCount and getTabInfo read it on each call.
     */
    private final List<CategoryLevel1> tabDatas;

    public CategoryLevel1TabAdapter(Context context, List<CategoryLevel1> tabDatas) {
        this.context = context;
        this.tabDatas = tabDatas;
    }

    @Override
    public int getCount() {
        return tabDatas.size();
    }

    @Override
    public int getTabWeight(int position) {
        return 1;
    }

    @Override
    public VerticalTabData.TabView getTabView(int position) {
        // Built anew on each call from four resource colors; the position is not used, so all tabs
        // look alike.
        return new VerticalTabData.TabView(context.getResources().getColor(R.color.color_tab_normal),
                context.getResources().getColor(R.color.color_tab_selected),
                context.getResources().getColor(R.color.category_level1_tab_background),
                context.getResources().getColor(R.color.color_white));
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public VerticalTabData.TabInfo getTabInfo(int position) {
        return new VerticalTabData.TabInfo(tabDatas.get(position).getTitle());
    }
}
