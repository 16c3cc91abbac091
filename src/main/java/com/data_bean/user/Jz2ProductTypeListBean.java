/*
 * Holds a list of entries that carry only a name string; data is null unless filled by reflection.
 */
package com.data_bean.user;

import java.util.List;

public class Jz2ProductTypeListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
