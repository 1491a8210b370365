package com.telnenex.shoppingguide.model.response;

import com.telnenex.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * The flash-sale rounds of the day, in time order.
 */
public class ResponseRushBuyRound {
    private int status;
    private List<RushBuyRoundBean> data;

    public List<RushBuyRoundBean> getData() {
        return data;
    }
}
