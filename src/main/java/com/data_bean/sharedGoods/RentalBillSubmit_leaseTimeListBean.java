/*
 * Holds a list of pid/val pairs; the fields have no setter or constructor, so they stay null
 * unless filled by reflection.
 */
package com.data_bean.sharedGoods;

import java.util.List;

public class RentalBillSubmit_leaseTimeListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pid;
        private String val;

        public String getPid() {
            return pid;
        }

        public String getVal() {
            return val;
        }
    }
}
