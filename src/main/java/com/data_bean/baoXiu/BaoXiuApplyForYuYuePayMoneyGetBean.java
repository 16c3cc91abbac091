/*
 * Wraps one record with a single money value kept as a String; both data and money may be null.
 */
package com.data_bean.baoXiu;

public class BaoXiuApplyForYuYuePayMoneyGetBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
