/*
 * Maps a response whose data object holds a single url string, which is null until filled.
 */
package com.data_bean.user;

public class UserInviteUrlBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
