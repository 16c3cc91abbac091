package com.bean;

import java.util.List;

public class HomeBaoXiuPaySuccessListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String score;
        private String title;

        public String getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }
    }
}
