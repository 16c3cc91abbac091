/*
 * Wraps a list of entries, each with string fields, a nested user record and setters for four of
 * its fields. The entry and its nested user class both implement Serializable; userinfo is not
 * transient, so UserinfoBean must stay Serializable or writing an entry with a non-null userinfo
 * fails with NotSerializableException.
 */
package com.data_bean.home;

import java.io.Serializable;
import java.util.List;

public class HomeXiaoShiPinListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding or
     * removing a field changes it and makes earlier serialized bytes fail with
     * InvalidClassException.
     */
    public static class DataBean implements Serializable {
        private String head_ico;
        private String id;
        private String img;
        private String is_fav;
        private String is_zan;
        private String pinglun;
        private String title;
        private String url;
        private DataBean.UserinfoBean userinfo;
        private String vlength;
        private String zan;

        public String getHead_ico() {
            return head_ico;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getIs_fav() {
            return is_fav;
        }

        /**
         * is_fav, is_zan, pinglun and zan are the only fields with setters, so they are the ones a
         * caller can change after the entry is filled.
         */
        public void setIs_fav(String is_fav) {
            this.is_fav = is_fav;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }

        public String getPinglun() {
            return pinglun;
        }

        public void setPinglun(String pinglun) {
            this.pinglun = pinglun;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public DataBean.UserinfoBean getUserinfo() {
            return userinfo;
        }

        public String getVlength() {
            return vlength;
        }

        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public static class UserinfoBean implements Serializable {
            private String true_name;
            private String user_id;

            public String getTrue_name() {
                return true_name;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
