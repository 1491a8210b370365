package com.telnenex.shoppingguide.model.response;

import com.telnenex.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * The favourites of a user: each goods, with invalid 1 when it can no longer be bought.
 */
public class ResponseCollect {
    private List<CollectGoods> data;

    public List<CollectGoods> getData() {
        return data;
    }

    public static class CollectGoods extends GoodsNormalBean {
        private int invalid;

        public int getInvalid() {
            return invalid;
        }
    }
}
