/*
 * Each page is built in code, not inflated. newInstance stores one category's CategoryLevel2Base
 * in the arguments, and onCreateView walks its entries once. It adds titles and banners straight
 * to a vertical page and packs the other entries into rows of three. Every title, banner and cell
 * gets a click listener from opener, which either switches to the home tab and opens a category
 * there or starts GoodsSearchResultActivity with the entry's value.
 */
package com.telnenex.shoppingguide.ui.index.category1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.telnenex.shoppingguide.ui.activity.GoodsSearchResultActivity;
import com.telnenex.shoppingguide.ui.index.IndexActivity;
import com.telnenex.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.telnenex.shoppingguide.ui.index.category.util.DimenConverter;
import com.telnenex.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;

/**
 * A page of the category pager: the entries of one first-level category in their order, the
 * title, the banner (a placeholder) and the sub-categories three to a row (name and icon placeholder).
 * Tapping an entry opens its target.
 */
public class CategoryLevel2Fg extends Fragment {
    private static final int COLUMNS = 3;

    public static CategoryLevel2Fg newInstance(CategoryLevel2Base data) {
        // Kept in the arguments rather than in a field, so the data is back whenever the pager
        // recreates this page.
        Bundle args = new Bundle();
        args.putSerializable("category_level2", data);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(getResources().getColor(R.color.color_white));
        // 10dp of side padding, also used above and below titles. At density 2 this is 10 * 2 +
        // 0.5 = 20.5, cut to 20 px.
        int padding = DimenConverter.dp2px(10);
        page.setPadding(padding, 0, padding, 0);
        // The row that cells go into; it stays the last built row across titles and banners.
        LinearLayout row = null;
        CategoryLevel2Base data = (CategoryLevel2Base) getArguments().getSerializable("category_level2");
        for (CategoryLevel2 entry : data.getCategoryLevel2()) {
            if (entry.getItem_type() == 4) {
                TextView title = new TextView(context);
                title.setText(entry.getTitle());
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(0, padding, 0, padding);
                title.setOnClickListener(opener(entry));
                page.addView(title);
            } else if (entry.getItem_type() == 2) {
                ImageView banner = new ImageView(context);
                banner.setId(R.id.image_category_level2_banner);
                banner.setBackgroundColor(getResources().getColor(R.color.category_level2_banner));
                banner.setOnClickListener(opener(entry));
                page.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenConverter.dp2px(90)));
            } else {
                // A new row starts when none exists or the last one holds COLUMNS cells. Five
                // cells in a row make one row of three and one row of two.
                if (row == null || row.getChildCount() == COLUMNS) {
                    row = new LinearLayout(context);
                    // A weight sum of 3, with weight 1 for each cell, keeps every cell a third
                    // wide, so a row of two leaves the last third empty.
                    row.setWeightSum(COLUMNS);
                    page.addView(row);
                }
                row.addView(gridCell(context, entry), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        return page;
    }

    private View gridCell(Context context, CategoryLevel2 entry) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, DimenConverter.dp2px(10), 0, 0);
        ImageView icon = new ImageView(context);
        icon.setBackgroundColor(getResources().getColor(R.color.category_level2_icon));
        // A 48dp square of plain color stands in for the icon.
        cell.addView(icon, new LinearLayout.LayoutParams(DimenConverter.dp2px(48), DimenConverter.dp2px(48)));
        TextView name = new TextView(context);
        name.setText(entry.getTitle());
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        cell.setOnClickListener(opener(entry));
        return cell;
    }

    /**
     * Opens the entry's target: for jump_type 1 the 首页 page of the category whose cid the value
     * is, for jump_type 2 the search results of the value.
     */
    private View.OnClickListener opener(final CategoryLevel2 entry) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs IndexActivity as the host. showTab runs first so the home page is
                // shown when it opens the category.
                if (entry.getJump_type() == 1) {
                    ((IndexActivity) getActivity()).showTab(IndexActivity.TAB_HOME);
                    IndexHomeNewFragment.openCategory(entry.getJump_value());
                } else if (entry.getJump_type() == 2) {
                    // The value goes to the results page as its search word, which that page also
                    // shows as its title.
                    startActivity(new Intent(getActivity(), GoodsSearchResultActivity.class)
                            .putExtra(GoodsSearchResultActivity.EXTRA_KEYWORD, entry.getJump_value()));
                }
            }
        };
    }
}
