/*
 * Holds a list of name/value string pairs. getData() is null until filled, and pairs keep stored
 * order.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscCarGuiGeListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
