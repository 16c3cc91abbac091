/*
 * Wraps a list of posts, each with string fields, a list of image strings and a list of nested
 * comment records. Getters hand out the stored lists themselves, so a caller who adds to or
 * removes from a returned list changes the post. thumbup is the one field with a setter; the rest
 * cannot be changed through this class once filled.
 */
package com.data_bean.home;

import java.util.List;

public class JzHomeBianMinListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.CommentBean> comment;
        /**
         * commentnum is a separate string and nothing here ties it to the size of the comment
         * list, so the two can differ.
         */
        private String commentnum;
        private String content;
        private String create_time;
        private String head_ico;
        private String id;
        /**
         * imgs and video are independent fields with no rule linking them here; null lists must be
         * checked before iterating.
         */
        private List<String> imgs;
        private String level;
        private String thumbup;
        private String user_id;
        private String user_name;
        private String video;
        private String video_img;

        public List<DataBean.CommentBean> getComment() {
            return comment;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getId() {
            return id;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getLevel() {
            return level;
        }

        public String getThumbup() {
            return thumbup;
        }

        public void setThumbup(String thumbup) {
            this.thumbup = thumbup;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_img() {
            return video_img;
        }

        /**
         * Static nested, so it can be created without a post instance; it holds its own user_id
         * next to re_name and u_name.
         */
        public static class CommentBean {
            private String content;
            private String id;
            private String re_name;
            private String u_name;
            private String user_id;

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getRe_name() {
                return re_name;
            }

            public String getU_name() {
                return u_name;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
