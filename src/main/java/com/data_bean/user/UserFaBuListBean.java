package com.data_bean.user;

import java.util.List;

public class UserFaBuListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String goods_id;
        private String img;
        private Object info;
        private String model_id;
        private String name;

        public String getGoods_id() {
            return goods_id;
        }

        public String getImg() {
            return img;
        }

        public Object getInfo() {
            return info;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getName() {
            return name;
        }
    }
}
