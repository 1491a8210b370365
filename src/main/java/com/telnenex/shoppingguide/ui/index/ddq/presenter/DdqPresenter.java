package com.telnenex.shoppingguide.ui.index.ddq.presenter;

/**
 * 咚咚抢: loads the day's rounds into the host's indicator and pager.
 */
public interface DdqPresenter {

    void loadData();
}
