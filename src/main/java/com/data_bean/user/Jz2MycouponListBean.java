/*
 * Holds a list of entries with descriptions, dmoney, etime and myquan_id strings; all are null
 * unless filled by reflection.
 */
package com.data_bean.user;

import java.util.List;

public class Jz2MycouponListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String descriptions;
        private String dmoney;
        private String etime;
        private String myquan_id;

        public String getDescriptions() {
            return descriptions;
        }

        public String getDmoney() {
            // dmoney is text, so any arithmetic on it needs the caller to parse it first.
            return dmoney;
        }

        public String getEtime() {
            return etime;
        }

        public String getMyquan_id() {
            return myquan_id;
        }
    }
}
