package com.telnenex.shoppingguide.ui.index.home.category;

/**
 * Presenter of the 精选 page (IndexTodayNewsArrivalFragment): the newest goods.
 */
public interface NewsArrivalPresenter {
    /** Shows the float button for the last visible position. */
    void updatePosition(int position);

    /** Wires the list's scrolling to the float button and the retry button to a reload. */
    void initListView();

    void loadNewsList();
}
