package com.telnenex.shoppingguide.presenter.fragment.iface;

import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * Loads the search page's words and runs its searches.
 */
public interface SearchPresenter {

    void loadHotWords();

    void loadCategories();

    void refreshHistory();

    void search(Goods_Search_Hot_New keyword);
}
