package com.data_bean.homePage;

import java.util.List;

public class HomeVideoPingLunListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String parent_id;

        public String getParent_id() {
            return parent_id;
        }
    }
}
