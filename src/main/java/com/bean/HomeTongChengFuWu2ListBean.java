/*
 * Holds a list of records, each ten read-only String fields exposed through getters. With no
 * setters, values only get in by reflection, and both the list and any field may be null.
 */
package com.bean;

import java.util.List;

public class HomeTongChengFuWu2ListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String comments;
        /**
         * Stored as text rather than a number, so sorting by it as a String orders "10" before
         * "9"; parse it before comparing.
         */
        private String distance;
        private String grade;
        private String head_ico;
        private String id;
        private String is_fav;
        private String mobile;
        private String seller_name;
        private String seller_no;

        public String getAddress() {
            return address;
        }

        public String getComments() {
            return comments;
        }

        public String getDistance() {
            return distance;
        }

        public String getGrade() {
            return grade;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getId() {
            return id;
        }

        public String getIs_fav() {
            return is_fav;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public String getSeller_no() {
            return seller_no;
        }
    }
}
