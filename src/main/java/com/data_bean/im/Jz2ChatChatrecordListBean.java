/*
 * Holds a list of chat record entries: content and img as text, and is_showtime and user_id as
 * ints. The ints default to 0 when never set, so 0 cannot be told apart from a missing value.
 */
package com.data_bean.im;

import java.util.List;

public class Jz2ChatChatrecordListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String img;
        /**
         * This is an int, so a caller can branch on its numeric value directly.
         */
        private int is_showtime;
        /**
         * This id is an int here, unlike the String ids elsewhere, so comparing it with a String
         * id needs a conversion.
         */
        private int user_id;

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public int getIs_showtime() {
            return is_showtime;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
