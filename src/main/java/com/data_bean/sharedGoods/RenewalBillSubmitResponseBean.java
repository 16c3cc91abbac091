/*
 * Wraps a single logid String under data; getData returns null until data is filled.
 */
package com.data_bean.sharedGoods;

public class RenewalBillSubmitResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logid;

        public String getLogid() {
            return logid;
        }
    }
}
