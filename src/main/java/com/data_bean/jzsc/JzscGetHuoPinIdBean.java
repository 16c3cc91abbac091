/*
 * Holds one product record under data, with id, market_price, sell_price and store_nums all kept
 * as Strings; there are no setters, so nothing here fills these fields.
 */
package com.data_bean.jzsc;

public class JzscGetHuoPinIdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String market_price;
        private String sell_price;
        private String store_nums;

        public String getId() {
            return id;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getStore_nums() {
            return store_nums;
        }
    }
}
