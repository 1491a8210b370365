package com.telnenex.shoppingguide.model.response;

import java.util.List;

/**
 * Answer of nine/index: the 9块9 tab's navigation entries and its categories.
 */
public class ResponseNineIndex {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemBean> navigation;
        private List<ItemBean> category;

        public List<ItemBean> getNavigation() {
            return navigation;
        }

        public List<ItemBean> getCategory() {
            return category;
        }
    }

    /**
     * A 9块9 category; a navigation entry names one by cid and tells its goods count.
     */
    public static class ItemBean {
        private int cid;
        private String name;
        private int num;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
