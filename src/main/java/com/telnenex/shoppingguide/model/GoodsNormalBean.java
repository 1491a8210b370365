/*
 * Holds one goods item as Gson decodes it from the API, with every field a string, including
 * price, coupon value and sold count. There are only getters, so the JSON keys must match the
 * field names for the fields to be filled.
 */
package com.telnenex.shoppingguide.model;

/**
 * One goods of a list as the API sends it.
 */
public class GoodsNormalBean {
    private String id;
    private String title;
    private String image;
    private String price;
    private String coupon_value;
    private String sell_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }
}
