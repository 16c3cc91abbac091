/*
 * Holds a list of records that each wrap a list of Strings; no setters exist, so any level may be
 * null.
 */
package com.data_bean;

import java.util.List;

public class FaBuCarDangWeiPeiZhiListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<String> value;

        public List<String> getValue() {
            return value;
        }
    }
}
