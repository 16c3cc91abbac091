/*
 * Maps a list response of entries, each with create_time, desc and profit_amount strings;
 * profit_amount is text, so the caller must parse it before adding up totals.
 */
package com.data_bean.user;

import java.util.List;

public class UserCommissionBreakdownListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String create_time;
        private String desc;
        private String profit_amount;

        public String getCreate_time() {
            return create_time;
        }

        public String getDesc() {
            return desc;
        }

        public String getProfit_amount() {
            return profit_amount;
        }
    }
}
