/*
 * Holds one detail record in DataBean: text fields, a buy_num count kept as a String, and a
 * PhotoBean list of images. Nothing in the class assigns a field, so each getter returns null
 * until filled from outside.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeShiFuDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        /**
         * The count is text, so a caller adding or comparing it has to parse it first.
         */
        private String buy_num;
        private String category_name;
        private String describe;
        private String head_ico;
        private String is_favorite;
        private String mobile;
        private String name;
        private List<DataBean.PhotoBean> photo;
        private String title;
        /**
         * The field is named username without an underscore, unlike user_name in the sibling
         * holders, so its getter is getUsername().
         */
        private String username;

        public String getAddress() {
            return address;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getDescribe() {
            return describe;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public List<DataBean.PhotoBean> getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public String getUsername() {
            return username;
        }

        public static class PhotoBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
