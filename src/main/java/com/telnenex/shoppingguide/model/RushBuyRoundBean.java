package com.telnenex.shoppingguide.model;

import java.io.Serializable;

/**
 * One flash-sale (咚咚抢) round: its id, the time shown for it and its status
 * (0 started, 1 running now, 2 upcoming).
 */
public class RushBuyRoundBean implements Serializable {
    private String id;
    private String round_show;
    private int status;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
