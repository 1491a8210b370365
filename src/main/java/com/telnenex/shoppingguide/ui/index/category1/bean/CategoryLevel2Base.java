/*
 * Serializable holder for one first-level category's id, name and list of CategoryLevel2 entries;
 * the id and name are only written here, while the entry list has both a getter and a setter.
 */
package com.telnenex.shoppingguide.ui.index.category1.bean;

import com.telnenex.shoppingguide.ui.index.category.bean.CategoryLevel2;

import java.io.Serializable;
import java.util.List;

/**
 * The page of one first-level category: its entries in the order they show.
 */
public class CategoryLevel2Base implements Serializable {
    private String c_id;
    private String c_name;
    private List<CategoryLevel2> categoryLevel2;

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    /**
     * Returns the stored list reference itself, so it is null until setCategoryLevel2 runs.
     */
    public List<CategoryLevel2> getCategoryLevel2() {
        return categoryLevel2;
    }

    public void setCategoryLevel2(List<CategoryLevel2> categoryLevel2) {
        this.categoryLevel2 = categoryLevel2;
    }
}
