/*
 * Gives the favourites presenter the page's views and its activity, so the presenter can wire the
 * listeners, set the list's adapter and show or hide the loading, error, not-signed-in, manage and
 * delete areas itself. The all row and the invalid row each split their count into a remind text,
 * two bracket texts and a number text, and CollectPresenterImpl writes only the two number texts.
 */
package com.telnenex.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The favourites page as its presenter sees it.
 */
public interface CollectView {

    TextView getTvCollectManage();

    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    TextView getTvCollectAllBracket1();

    TextView getTvCollectAllNum();

    TextView getTvCollectAllBracket2();

    LinearLayout getLinearCollectDelete();

    RecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    LinearLayout getLinearCollectManage();

    LinearLayout getLinearAllBase();

    LinearLayout getLinearAllCbx();

    LinearLayout getLinearLoading();

    /**
     * The activity the presenter uses to build the adapter and layout manager, check the login and
     * sign requests.
     */
    Activity getCurrentActivity();

    LinearLayout getLinearNotLogin();

    LinearLayout getLinearInvalidBase();

    LinearLayout getLinearInvalidCbx();

    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidNum();

    TextView getTvCollectInvalidBracket2();

    TextView getTvLoadingMessage();
}
