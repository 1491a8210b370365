package com.telnenex.shoppingguide.ui.index.home.category;

/**
 * Presenter of one category's goods list (IndexTodayCategoryFragment).
 */
public interface CategoryPresenter {
    /** Wires the order bar: a new order is stored and page 1 reloaded. */
    void initOrderByView();

    /** Stores "average" as this list's order. */
    void saveDefaultOrder();

    /** Loads page 1 (70001 pull to refresh, 70002 first load or retry, 70003 new order). */
    void loadFirstPage(int loadOrRefresh);

    /** Shows the float button for the last visible position. */
    void updatePosition(int position);
}
