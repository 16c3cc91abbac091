/*
 * Holds a list of records that declare no fields, so entries carry nothing but their count.
 */
package com.data_bean;

import java.util.List;

public class XrvTemplateListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
