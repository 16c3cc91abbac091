/*
 * Holds one detail record whose DataBean mixes profile strings with a list of CommentsBean
 * reviews. Each review carries its own grade, time and user fields, separate from the record's
 * top-level grade. All values are Strings, including both grades and the time, so no ordering or
 * arithmetic is applied here. Nothing assigns the fields inside the class, so getData(),
 * getComments() and every field getter can return null.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeShiFuDetails2Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        /**
         * This list holds per-review entries, each with its own grade. It is separate from the
         * record's grade below.
         */
        private List<DataBean.CommentsBean> comments;
        /**
         * This is a String, so averaging or comparing grades needs parsing by the caller.
         */
        private String grade;
        private String head_ico;
        /**
         * The accessor here is getIs_fav(), not getIs_favorite() as in the other detail holders,
         * so shared display code cannot call one name for both.
         */
        private String is_fav;
        private String mobile;
        private String paper_img;
        private String seller_name;
        private String seller_no;

        public String getAddress() {
            return address;
        }

        public List<DataBean.CommentsBean> getComments() {
            return comments;
        }

        public String getGrade() {
            return grade;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getIs_fav() {
            return is_fav;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPaper_img() {
            return paper_img;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public String getSeller_no() {
            return seller_no;
        }

        /**
         * Every field is text, including time and user_id, so sorting reviews by time compares
         * strings unless the caller converts them.
         */
        public static class CommentsBean {
            private String content;
            private String grade;
            private String img;
            private String time;
            private String user_id;
            private String user_name;

            public String getContent() {
                return content;
            }

            public String getGrade() {
                return grade;
            }

            public String getImg() {
                return img;
            }

            public String getTime() {
                return time;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
