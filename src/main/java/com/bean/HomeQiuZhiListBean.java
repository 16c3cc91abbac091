/*
 * Holds a list of records, each a flat set of ten String fields read through getters. Neither
 * class declares setters or constructors, so every field stays null unless written reflectively,
 * and callers must null-check the list and each value.
 */
package com.bean;

import java.util.List;

public class HomeQiuZhiListBean {
    /**
     * Handed out as the same list object, so changes a caller makes to it show through every later
     * getData() call.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String age;
        private String describe;
        private String goods_id;
        private String head_ico;
        private String job;
        private String salary;
        private String sex;
        private String user_name;
        private String user_phone;

        public String getAddress() {
            return address;
        }

        public String getAge() {
            return age;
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

        public String getJob() {
            return job;
        }

        public String getSalary() {
            return salary;
        }

        public String getSex() {
            return sex;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
