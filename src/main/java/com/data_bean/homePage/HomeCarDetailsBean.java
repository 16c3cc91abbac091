/*
 * Holds one detail record, not a list: data is a single DataBean with string fields plus two lists
 * of nested records, key and val pairs and image entries. Nothing here assigns a field, so a
 * caller reading getData().getPhoto() must allow for null at both steps before touching the list.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeCarDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String buy_num;
        private String car_brand;
        private String car_price;
        private String category_name;
        private String configuration;
        private String displacement;
        /**
         * extend holds key and val pairs in list order, so duplicate keys can both be present and
         * nothing here merges them.
         */
        private List<DataBean.ExtendBean> extend;
        private String get_time;
        private String grears_type;
        private String head_ico;
        /**
         * is_favorite is a string, not a boolean, so a caller compares it as text and must allow
         * for null.
         */
        private String is_favorite;
        private String name;
        /**
         * Each image is wrapped in a PhotoBean, so callers read photo.get(i).getImg(); check for
         * null and for size zero first, since get(0) on an empty list throws
         * IndexOutOfBoundsException.
         */
        private List<DataBean.PhotoBean> photo;
        private String title;
        private String user_name;
        private String user_phone;

        public String getBuy_num() {
            return buy_num;
        }

        public String getCar_brand() {
            return car_brand;
        }

        public String getCar_price() {
            return car_price;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getConfiguration() {
            return configuration;
        }

        public String getDisplacement() {
            return displacement;
        }

        public List<DataBean.ExtendBean> getExtend() {
            return extend;
        }

        public String getGet_time() {
            return get_time;
        }

        public String getGrears_type() {
            return grears_type;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getIs_favorite() {
            return is_favorite;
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

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public static class ExtendBean {
            private String key;
            private String val;

            public String getKey() {
                return key;
            }

            public String getVal() {
                return val;
            }
        }

        public static class PhotoBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
