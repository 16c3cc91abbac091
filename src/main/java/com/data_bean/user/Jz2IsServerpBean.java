/*
 * Wraps one object of numeric counters and a tj_piao string.
 */
package com.data_bean.user;

public class Jz2IsServerpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * exp is a double, while fans, is_serverp and level are int; a missing primitive reads as
         * 0, which cannot be told apart from a real zero.
         */
        private double exp;
        private int fans;
        private int is_serverp;
        private int level;
        private String tj_piao;

        public double getExp() {
            return exp;
        }

        public int getFans() {
            return fans;
        }

        public int getIs_serverp() {
            return is_serverp;
        }

        public int getLevel() {
            return level;
        }

        public String getTj_piao() {
            return tj_piao;
        }
    }
}
