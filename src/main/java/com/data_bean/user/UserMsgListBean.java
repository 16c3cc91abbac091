/*
 * Maps a list response of messages, each with id, title, description, content, rev_info and two
 * time strings, create_time and time. Nothing here parses either time or relates them, so any
 * parsing or choice between them happens in the caller.
 */
package com.data_bean.user;

import java.util.List;

public class UserMsgListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String create_time;
        private String description;
        private String id;
        private String rev_info;
        private String time;
        private String title;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getRev_info() {
            return rev_info;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
