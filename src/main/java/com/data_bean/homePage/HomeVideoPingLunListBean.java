/*
 * Holds a list of comment entries, each with text fields only, among them a parent_id and a
 * create_time string. Nothing here assigns the fields, so getData() is null until filled.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeVideoPingLunListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The link to another comment is kept as text. Nothing here builds a thread from it, so
         * any nesting is done by the caller.
         */
        private String parent_id;
        private String user_name;
        private String head_ico;
        private String content;
        /**
         * The time is a String, so sorting by it compares text, not instants.
         */
        private String create_time;

        public String getParent_id() {
            return parent_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
