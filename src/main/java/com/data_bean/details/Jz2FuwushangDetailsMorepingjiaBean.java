/*
 * Holds a list of records, each with eight string fields read through getters; no setter or
 * explicit constructor assigns them, so each value stays null unless filled from outside by
 * reflection.
 */
package com.data_bean.details;

import java.util.List;

public class Jz2FuwushangDetailsMorepingjiaBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String head_img;
        private String id;
        private String nickname;
        /**
         * score is a String, so a caller needing a number must parse it and handle null or
         * non-numeric text.
         */
        private String score;
        private String serverp_id;
        private String time;
        private String user_id;

        public String getContent() {
            return content;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getScore() {
            return score;
        }

        public String getServerp_id() {
            return serverp_id;
        }

        public String getTime() {
            return time;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
