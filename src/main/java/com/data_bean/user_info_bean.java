/*
 * Maps a response whose data object holds one user's profile: user_id, two name fields, mobile,
 * idcard, birthday, sex, head_ico, and the balance, credit and vip values, all as strings. Unlike
 * the beans in the user subpackage, this class sits directly in com.data_bean.
 */
package com.data_bean;

public class user_info_bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * balance, credit and vip are strings, so numeric comparison requires parsing them first.
         */
        private String balance;
        private String birthday;
        private String credit;
        private String head_ico;
        private String idcard;
        private String mobile;
        /**
         * real_name and true_name are separate fields, and nothing here says which one to show or
         * keeps them equal.
         */
        private String real_name;
        private String sex;
        private String true_name;
        private String user_id;
        private String vip;

        public String getBalance() {
            return balance;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCredit() {
            return credit;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getMobile() {
            return mobile;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getSex() {
            return sex;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getVip() {
            return vip;
        }
    }
}
