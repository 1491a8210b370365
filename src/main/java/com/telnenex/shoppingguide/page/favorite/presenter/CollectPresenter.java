package com.telnenex.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    void init();

    /**
     * 70002 loads with the loading view, 70001 refreshes.
     */
    void loadData(int type);
}
