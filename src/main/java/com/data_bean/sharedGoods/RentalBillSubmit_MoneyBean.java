/*
 * Holds market_price, sell_price and total under data, all as Strings; nothing here computes total
 * from the others, so callers parse and show each as given.
 */
package com.data_bean.sharedGoods;

public class RentalBillSubmit_MoneyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String market_price;
        private String sell_price;
        private String total;

        public String getMarket_price() {
            return market_price;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getTotal() {
            return total;
        }
    }
}
