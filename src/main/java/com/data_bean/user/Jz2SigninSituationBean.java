/*
 * Wraps one object of three int counters, exp, times and todaysign; any absent value reads as 0,
 * the same as a real zero.
 */
package com.data_bean.user;

public class Jz2SigninSituationBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int exp;
        private int times;
        private int todaysign;

        public int getExp() {
            return exp;
        }

        public int getTimes() {
            return times;
        }

        public int getTodaysign() {
            return todaysign;
        }
    }
}
