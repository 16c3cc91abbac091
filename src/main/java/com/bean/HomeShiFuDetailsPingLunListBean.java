/*
 * Wraps a list of records of six String fields, read through getData(). Unlike the list holder,
 * each record has setters, so entries can be filled or edited in code after they are created.
 */
package com.bean;

import java.util.List;

public class HomeShiFuDetailsPingLunListBean {
    /**
     * Null until written, since no setter exists; getData() hands out this same list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        /**
         * Kept as a String, so any numeric use needs parsing, and Integer.parseInt or
         * Double.parseDouble throws on null or non-numeric text.
         */
        private String grade;
        private String img;
        private String time;
        private String user_name;
        private String user_id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
