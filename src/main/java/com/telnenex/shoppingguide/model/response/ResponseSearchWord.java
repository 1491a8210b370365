package com.telnenex.shoppingguide.model.response;

import com.telnenex.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;

/**
 * Search words from the API: the hot words, or the words related to a typed text.
 */
public class ResponseSearchWord {
    private List<Goods_Search_Hot_New> data;

    public List<Goods_Search_Hot_New> getData() {
        return data;
    }
}
