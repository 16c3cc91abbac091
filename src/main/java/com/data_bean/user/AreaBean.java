/*
 * Holds a list of area_id/area_name pairs; getData returns the stored list itself, so changes a
 * caller makes to it alter this bean.
 */
package com.data_bean.user;

import java.util.List;

public class AreaBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String area_id;
        private String area_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
