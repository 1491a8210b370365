/*
 * Opens the app's single SQLite file at schema version 1, using the context the application class
 * stored in its onCreate. The first time the file is created, onCreate makes three tables, each
 * with an autoincrement id key. onUpgrade does nothing.
 */
package com.telnenex.shoppingguide.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnenex.shoppingguide.ShoppingGuideApp;

/**
 * The app's one database; each DAO works on its table here.
 */
public class DbHelper extends SQLiteOpenHelper {
    public DbHelper() {
        // onUpgrade runs only when this version number goes up.
        super(ShoppingGuideApp.getContext(), "shoppingguide.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is generated by SQLite; the two DAOs for Goods_List_Order_By and
        // Today_Classify never read or write it.
        db.execSQL("CREATE TABLE Goods_List_Order_By (id INTEGER PRIMARY KEY AUTOINCREMENT, goods_list TEXT, list_order_by TEXT)");
        db.execSQL("CREATE TABLE Today_Classify (id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE Goods_Search_Hot_New (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, describe TEXT, type INTEGER, assign INTEGER, act INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
