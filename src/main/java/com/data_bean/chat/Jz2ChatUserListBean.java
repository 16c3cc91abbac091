/*
 * Holds a list of read-only records, each with nine String fields and three ints. There are no
 * setters, so values only arrive reflectively and the list may be null.
 */
package com.data_bean.chat;

import java.util.List;

public class Jz2ChatUserListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String chatUserHeadimg;
        private String chatUserId;
        /**
         * A String, not a boolean, so tests on it need equals() against whatever text the source
         * uses.
         */
        private String chatUserIsServerp;
        /**
         * The ints default to 0 when unset, so a missing level, id or number reads the same as a
         * real 0.
         */
        private int chatUserLevel;
        private String chatUserNickname;
        private String chatUserServerpCoverimg;
        private String chatUserServerpId;
        private String chatUserServerpMinprice;
        private String chatUserServerpName;
        private String createTime;
        /**
         * id is an int here while chatUserId is a String, so matching the two needs a conversion,
         * e.g. String.valueOf(7) equals "7".
         */
        private int id;
        private int number;

        public String getChatUserHeadimg() {
            return chatUserHeadimg;
        }

        public String getChatUserId() {
            return chatUserId;
        }

        public String getChatUserIsServerp() {
            return chatUserIsServerp;
        }

        public int getChatUserLevel() {
            return chatUserLevel;
        }

        public String getChatUserNickname() {
            return chatUserNickname;
        }

        public String getChatUserServerpCoverimg() {
            return chatUserServerpCoverimg;
        }

        public String getChatUserServerpId() {
            return chatUserServerpId;
        }

        public String getChatUserServerpMinprice() {
            return chatUserServerpMinprice;
        }

        public String getChatUserServerpName() {
            return chatUserServerpName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getNumber() {
            return number;
        }
    }
}
