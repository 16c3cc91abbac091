/*
 * Maps a response whose data object holds vip and vipname strings; vip stays text, so comparing
 * levels requires parsing it.
 */
package com.data_bean.user;

public class UserMemberLevelBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String vip;
        private String vipname;

        public String getVip() {
            return vip;
        }

        public String getVipname() {
            return vipname;
        }
    }
}
