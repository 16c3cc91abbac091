/*
 * Wraps one record holding a single time String, unparsed; data and time stay null unless filled.
 */
package com.data_bean.baoXiu;

public class BaoXiuPayBaoXiuTimeGetBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String time;

        public String getTime() {
            return time;
        }
    }
}
