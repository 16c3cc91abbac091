/*
 * Holds a list of read-only records of eight String fields. There are no setters, so the list and
 * each field are null unless filled reflectively, and getData() returns the list itself so edits
 * made through it persist.
 */
package com.bean;

import java.util.List;

public class HomeTongChengFuWuListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String describe;
        /**
         * A String, so comparisons against other ids need equals(), not ==, which checks identity.
         */
        private String goods_id;
        private String head_ico;
        private String img;
        private String mobile;
        private String title;
        private String username;

        public String getAddress() {
            return address;
        }

        public String getDescribe() {
            return describe;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getImg() {
            return img;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTitle() {
            return title;
        }

        public String getUsername() {
            return username;
        }
    }
}
