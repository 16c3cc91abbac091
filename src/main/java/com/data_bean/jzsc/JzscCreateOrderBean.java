/*
 * Wraps one DataBean holding the order_id string for a created order. Each getter can return null.
 */
package com.data_bean.jzsc;

public class JzscCreateOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
