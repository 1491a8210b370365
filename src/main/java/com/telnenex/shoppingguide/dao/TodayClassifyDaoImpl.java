/*
 * Works on table Today_Classify through a writable connection opened when the DAO is built: insert
 * stores cid and name, delete removes rows matching a raw where clause, and query returns the
 * matching rows as Today_Classify objects. Where clauses are raw SQL text with no bind arguments.
 */
package com.telnenex.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnenex.shoppingguide.dao.interfaces.TodayClassifyDao;
import com.telnenex.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

public class TodayClassifyDaoImpl implements TodayClassifyDao {
    /**
     * Each instance builds its own helper and opens the connection at construction time.
     */
    private final SQLiteDatabase db = new DbHelper().getWritableDatabase();

    @Override
    public void insert(Today_Classify classify) {
        ContentValues values = new ContentValues();
        values.put("cid", classify.getCid());
        values.put("name", classify.getName());
        db.insert("Today_Classify", null, values);
    }

    @Override
    public void delete(String where) {
        // A null where clause deletes every row; the count of deleted rows is discarded.
        db.delete("Today_Classify", where, null);
    }

    @Override
    public List<Today_Classify> query(String where, String orderBy) {
        List<Today_Classify> list = new ArrayList<>();
        // For example, passing orderBy "id" lists the categories in insertion order, because id
        // autoincrements.
        Cursor cursor = db.query("Today_Classify", null, where, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            Today_Classify classify = new Today_Classify();
            // cid is read as an int to match its INTEGER column; the row id is not carried into
            // the object.
            classify.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
            classify.setName(cursor.getString(cursor.getColumnIndex("name")));
            list.add(classify);
        }
        cursor.close();
        return list;
    }
}
