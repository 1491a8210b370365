/*
 * Reads and writes table Goods_List_Order_By through a writable connection opened when the DAO is
 * built. insert stores the two columns of a row object. update, delete and query take a raw SQL
 * where clause with no bind arguments, so callers pass the full condition text, and query turns
 * each result row back into an object.
 */
package com.telnenex.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnenex.shoppingguide.dao.interfaces.GoodsListOrderByDao;
import com.telnenex.shoppingguide.model.db.Goods_List_Order_By;

import java.util.ArrayList;
import java.util.List;

public class GoodsListOrderByDaoImpl implements GoodsListOrderByDao {
    /**
     * Each instance builds its own helper and opens the connection at construction time.
     */
    private final SQLiteDatabase db = new DbHelper().getWritableDatabase();

    @Override
    public void insert(Goods_List_Order_By orderBy) {
        ContentValues values = new ContentValues();
        values.put("goods_list", orderBy.getGoodsList());
        values.put("list_order_by", orderBy.getListOrderBy());
        db.insert("Goods_List_Order_By", null, values);
    }

    @Override
    public void update(ContentValues values, String where) {
        // A null where clause updates every row of the table.
        db.update("Goods_List_Order_By", values, where, null);
    }

    @Override
    public void delete(String where) {
        // As with update, a null where clause deletes every row.
        db.delete("Goods_List_Order_By", where, null);
    }

    @Override
    public List<Goods_List_Order_By> query(String where, String orderBy) {
        List<Goods_List_Order_By> list = new ArrayList<>();
        // All columns are selected with no grouping; orderBy is an ORDER BY clause without the
        // keyword, and null leaves the order to SQLite.
        Cursor cursor = db.query("Goods_List_Order_By", null, where, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            Goods_List_Order_By row = new Goods_List_Order_By();
            row.setGoodsList(cursor.getString(cursor.getColumnIndex("goods_list")));
            row.setListOrderBy(cursor.getString(cursor.getColumnIndex("list_order_by")));
            list.add(row);
        }
        // The cursor is closed after the loop; no matching rows give an empty list, never null.
        cursor.close();
        return list;
    }
}
