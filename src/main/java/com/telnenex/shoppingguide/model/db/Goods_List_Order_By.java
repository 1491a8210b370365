package com.telnenex.shoppingguide.model.db;

/**
 * The order chosen for a goods list (goods_list "cid_" + cid), a row of table Goods_List_Order_By.
 */
public class Goods_List_Order_By {
    private String goodsList;
    private String listOrderBy;

    public String getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(String goodsList) {
        this.goodsList = goodsList;
    }

    public String getListOrderBy() {
        return listOrderBy;
    }

    public void setListOrderBy(String listOrderBy) {
        this.listOrderBy = listOrderBy;
    }
}
