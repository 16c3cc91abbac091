package com.bean;

import java.util.List;

public class HomeDaiJiaListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int is_shoucang;
        private String name;

        public int getIs_shoucang() {
            return is_shoucang;
        }

        public String getName() {
            return name;
        }
    }
}
