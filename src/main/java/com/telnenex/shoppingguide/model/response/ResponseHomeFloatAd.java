package com.telnenex.shoppingguide.model.response;

/**
 * Answer of home/float-ad: the float ad of the asked position, or no data when there is none.
 */
public class ResponseHomeFloatAd {
    private Object data;

    public Object getData() {
        return data;
    }
}
