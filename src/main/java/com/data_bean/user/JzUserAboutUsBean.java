/*
 * Wraps one object with title and content strings; data, title and content stay null unless filled
 * by reflection.
 */
package com.data_bean.user;

public class JzUserAboutUsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
