/*
 * Holds one detail record. The outer class wraps a single DataBean with text fields, a list of
 * key/val ExtendBean pairs and a list of PhotoBean image entries. There are no setters or
 * constructors, so each field stays null until something outside the class writes it. Callers go
 * through getData() and then the list getters, and must check for null at every step.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeJiaZhuangDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String category_name;
        private String describe;
        /**
         * Each entry is a key/val string pair kept in stored order. The list itself may be null.
         */
        private List<DataBean.ExtendBean> extend;
        private String head_ico;
        /**
         * This is a String, not a boolean, so any test of it has to compare text.
         */
        private String is_favorite;
        private String phone;
        /**
         * Each image entry holds a single img string. The list is null, not empty, if it was never
         * filled.
         */
        private List<DataBean.PhotoBean> photo;
        private String title;
        private String user_name;

        public String getAddress() {
            return address;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getDescribe() {
            return describe;
        }

        public List<DataBean.ExtendBean> getExtend() {
            return extend;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public String getPhone() {
            return phone;
        }

        public List<DataBean.PhotoBean> getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_name() {
            return user_name;
        }

        public static class ExtendBean {
            private String key;
            private String val;

            public String getKey() {
                return key;
            }

            public String getVal() {
                return val;
            }
        }

        public static class PhotoBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
