package com.telnenex.shoppingguide.model.response;

import com.telnenex.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * A page of goods: the items, the total count of the list, and the cursor for the next page.
 */
public class ResponseGoods {
    private int status;
    private List<GoodsNormalBean> data;
    private int total;
    private String cac_id;

    public int getStatus() {
        return status;
    }

    public List<GoodsNormalBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getCac_id() {
        return cac_id;
    }
}
