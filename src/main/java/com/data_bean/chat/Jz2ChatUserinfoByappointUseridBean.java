/*
 * Wraps a single read-only record of eight String fields, read through getData(). Unlike the list
 * form of this data, every value here is a String, level included.
 */
package com.data_bean.chat;

public class Jz2ChatUserinfoByappointUseridBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cover_img;
        private String headimg;
        private String is_serverp;
        /**
         * Text rather than an int, so numeric use needs Integer.parseInt, which throws on null or
         * non-digits.
         */
        private String level;
        private String minprice;
        private String nickname;
        private String serverp_id;
        private String serverp_name;

        public String getCover_img() {
            return cover_img;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getIs_serverp() {
            return is_serverp;
        }

        public String getLevel() {
            return level;
        }

        public String getMinprice() {
            return minprice;
        }

        public String getNickname() {
            return nickname;
        }

        public String getServerp_id() {
            return serverp_id;
        }

        public String getServerp_name() {
            return serverp_name;
        }
    }
}
