/*
 * Declares insert, delete by where clause, and query with where and order clauses for the today
 * tab's category rows; TodayClassifyDaoImpl implements it over SQLite.
 */
package com.telnenex.shoppingguide.dao.interfaces;

import com.telnenex.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * Table Today_Classify: the today tab's categories.
 */
public interface TodayClassifyDao {
    void insert(Today_Classify classify);

    void delete(String where);

    List<Today_Classify> query(String where, String orderBy);
}
