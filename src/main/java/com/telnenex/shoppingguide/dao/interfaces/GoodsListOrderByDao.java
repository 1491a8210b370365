package com.telnenex.shoppingguide.dao.interfaces;

import android.content.ContentValues;

import com.telnenex.shoppingguide.model.db.Goods_List_Order_By;

import java.util.List;

/**
 * Table Goods_List_Order_By: the order chosen for each goods list.
 */
public interface GoodsListOrderByDao {
    void insert(Goods_List_Order_By orderBy);

    void update(ContentValues values, String where);

    void delete(String where);

    List<Goods_List_Order_By> query(String where, String orderBy);
}
