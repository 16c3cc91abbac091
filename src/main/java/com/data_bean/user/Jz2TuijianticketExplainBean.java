/*
 * Wraps one object holding a content string; data and content stay null unless filled by
 * reflection.
 */
package com.data_bean.user;

public class Jz2TuijianticketExplainBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
