/*
 * Jobs of the 我的 tab; in the implementation, initView runs first because it stores the host
 * activity.
 */
package com.telnenex.shoppingguide.ui.index.personal.presenter;

/**
 * The jobs of the 我的 tab.
 */
public interface PersonalPresenter {
    void initView();

    void loadData();

    void openTradePage(int code);

    void openPage(int code);

    void clearCache();

    void share();

    void checkUpdateOld();

    void checkUpdatePro();
}
