/*
 * Wraps a single rental_id String under data; getData returns null until data is filled.
 */
package com.data_bean.sharedGoods;

public class RentalBillSubmitResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rental_id;

        public String getRental_id() {
            return rental_id;
        }
    }
}
