/*
 * Maps a response whose data object carries count and sum as strings; callers must parse them
 * before doing arithmetic.
 */
package com.data_bean.user;

public class UserInviteRenShuAndLeiJiYongJinBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String count;
        private String sum;

        public String getCount() {
            return count;
        }

        public String getSum() {
            return sum;
        }
    }
}
