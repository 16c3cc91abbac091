/*
 * Maps a list response of records, each with amount, event, note and time strings; amount stays
 * text, so the caller must parse it before summing or sorting.
 */
package com.data_bean.user;

import java.util.List;

public class UserYuEDetailsListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String amount;
        private String event;
        private String note;
        private String time;

        public String getAmount() {
            return amount;
        }

        public String getEvent() {
            return event;
        }

        public String getNote() {
            return note;
        }

        public String getTime() {
            return time;
        }
    }
}
