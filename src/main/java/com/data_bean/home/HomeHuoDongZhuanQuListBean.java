/*
 * Wraps a list of entries with a single content string, read through a getter and null until
 * filled.
 */
package com.data_bean.home;

import java.util.List;

public class HomeHuoDongZhuanQuListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
