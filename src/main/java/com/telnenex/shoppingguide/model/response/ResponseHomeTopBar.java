package com.telnenex.shoppingguide.model.response;

/**
 * Answer of home/top-bar: whether the user has signed in (签到) today and their unread messages.
 */
public class ResponseHomeTopBar {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int signed;
        private int unread;

        public int getSigned() {
            return signed;
        }

        public int getUnread() {
            return unread;
        }
    }
}
