/*
 * Maps a list response of entries with name, price and type strings; price stays text and must be
 * parsed before any sum or comparison.
 */
package com.data_bean.user;

import java.util.List;

public class UserMemberUpgradeCostListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String price;
        private String type;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }
    }
}
