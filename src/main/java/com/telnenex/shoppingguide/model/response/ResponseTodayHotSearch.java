package com.telnenex.shoppingguide.model.response;

import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;

/**
 * Answer of index/hot-search: the hot search words; the one with assign 1 is suggested.
 */
public class ResponseTodayHotSearch {
    private List<Goods_Search_Hot_New> data;

    public List<Goods_Search_Hot_New> getData() {
        return data;
    }
}
