package com.telnenex.shoppingguide.ui.index.nine.presenter;

/**
 * 9块9: loads the navigation entries and the categories, one page each.
 */
public interface NinePresenter {

    void loadData(int loadOrRefresh);

    void refresh();
}
