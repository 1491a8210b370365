package com.telnenex.shoppingguide.ui.index.home.category;

import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the today tab.
 */
public class IndexHomeData {

    /**
     * The hot search words of the last load; never null.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
