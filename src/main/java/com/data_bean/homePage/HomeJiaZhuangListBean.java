/*
 * Holds a list of flat summary records, each made only of strings. Nothing here assigns the
 * fields, so getData() returns null, not an empty list, until the list is filled from outside.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeJiaZhuangListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String describe;
        /**
         * The id is kept as a String, so it is compared and passed on as text, never as a number.
         */
        private String goods_id;
        private String img;
        private String phone;
        private String title;
        private String user_name;

        public String getAddress() {
            return address;
        }

        public String getDescribe() {
            return describe;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getImg() {
            return img;
        }

        public String getPhone() {
            return phone;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
