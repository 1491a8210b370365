/*
 * Declares the per-position queries a tab container makes of its data source: how many tabs exist
 * and, for each index, its weight, view, item type and data object.
 */
package com.telnenex.shoppingguide.ui.index.category1.widget.verticaltablayout;

public interface TabAdapter {

    /**
     * @return 返回Tab总个数
     */
    int getCount();

    /**
     * @return 返回Tab的宽度比例
     */
    int getTabWeight(int position);

    /**
     * 返回Tab布局
     */
    VerticalTabData.TabView getTabView(int position);

    int getItemType(int position);

    /**
     * 返回每个tab的数据对象
     */
    VerticalTabData.TabInfo getTabInfo(int position);
}
