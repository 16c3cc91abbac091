/*
 * Maps a response whose data object holds title, description, logo and url strings; any of them is
 * null if the response leaves it out.
 */
package com.data_bean.user;

public class UserShareInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String description;
        private String logo;
        private String title;
        private String url;

        public String getDescription() {
            return description;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
