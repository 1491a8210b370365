package com.telnenex.shoppingguide.ui.index.ddq.presenter;

/**
 * One round's goods list.
 */
public interface IndexDdqListPresenter {

    /**
     * Wires the list's scrolling to the parent's float button and the retry button to a reload.
     */
    void init();

    /**
     * @param loadType 70004 first load, 70001 pull to refresh (no loading view), 70002 retry
     */
    void loadData(int loadType);

    /**
     * Shows this list's last visible position on the parent's float button.
     */
    void setVisiblePosition(int position);
}
