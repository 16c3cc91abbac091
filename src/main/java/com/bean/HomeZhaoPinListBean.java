/*
 * Holds a list of read-only records with six String fields, including a mobile and a salary kept
 * as text. No setters exist, so the list and every field are null until filled reflectively, and
 * callers must check for null before use.
 */
package com.bean;

import java.util.List;

public class HomeZhaoPinListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String company;
        private String goods_id;
        private String job;
        private String mobile;
        private String salary;

        public String getAddress() {
            return address;
        }

        public String getCompany() {
            return company;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getJob() {
            return job;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSalary() {
            return salary;
        }
    }
}
