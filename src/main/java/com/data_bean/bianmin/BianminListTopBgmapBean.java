/*
 * Wraps one record holding a single banner_img String; check data for null before reading it.
 */
package com.data_bean.bianmin;

public class BianminListTopBgmapBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String banner_img;

        public String getBanner_img() {
            return banner_img;
        }
    }
}
