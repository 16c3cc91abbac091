/*
 * Maps a response whose data object holds balance, score, settlement and waiting as strings; none
 * is parsed here, so numeric use, such as adding settlement and waiting, needs parsing first.
 */
package com.data_bean.user;

public class UserWealthBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String balance;
        private String score;
        private String settlement;
        private String waiting;

        public String getBalance() {
            return balance;
        }

        public String getScore() {
            return score;
        }

        public String getSettlement() {
            return settlement;
        }

        public String getWaiting() {
            return waiting;
        }
    }
}
