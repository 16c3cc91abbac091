/*
 * Maps a response whose data is a single object with name and content strings; getData is null
 * until the response fills it.
 */
package com.data_bean.user;

public class UserHelpCenterDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String name;

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }
    }
}
