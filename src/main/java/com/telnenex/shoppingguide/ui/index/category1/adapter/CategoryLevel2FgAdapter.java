/*
 * Feeds the category pager one CategoryLevel2Fg for each CategoryLevel2Base, in list order. Pages
 * that the pager drops are destroyed and later rebuilt from their saved state.
 */
package com.telnenex.shoppingguide.ui.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telnenex.shoppingguide.ui.index.category1.CategoryLevel2Fg;
import com.telnenex.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * One page a first-level category.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    private List<CategoryLevel2Base> data;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> data) {
        super(fm);
        this.data = data;
    }

    /**
     * Replaces the list and tells the pager the count may have changed.
     */
    public void setData(List<CategoryLevel2Base> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Makes a new page each time the pager asks; the position must be below getCount.
        return CategoryLevel2Fg.newInstance(data.get(position));
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
