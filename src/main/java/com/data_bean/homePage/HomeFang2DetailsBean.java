/*
 * Holds one detail record rather than a list: data is a single DataBean with string fields and two
 * lists of nested records. Its ExtendBean and PhotoBean are separate classes from the same-named
 * nested classes in HomeCarDetailsBean and HomeFangZuDetailsBean, so code typed for one cannot
 * take the other without conversion, even though the fields match.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeFang2DetailsBean {
    private DataBean data;

    /**
     * Returns null when no record was filled, so callers check it before reading any field.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String area;
        private String buy_num;
        private String category_name;
        private String decoration;
        private String describe;
        /**
         * extend is an ordered list of key and val pairs; duplicate keys are kept side by side,
         * and finding one key means scanning the list.
         */
        private List<DataBean.ExtendBean> extend;
        /**
         * hall and house are text, not counts; parse them before arithmetic.
         */
        private String hall;
        private String head_ico;
        private String house;
        private String is_favorite;
        private String name;
        private List<DataBean.PhotoBean> photo;
        private String sell_price;
        private String user_name;
        private String user_phone;

        public String getArea() {
            return area;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getDecoration() {
            return decoration;
        }

        public String getDescribe() {
            return describe;
        }

        public List<DataBean.ExtendBean> getExtend() {
            return extend;
        }

        public String getHall() {
            return hall;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getHouse() {
            return house;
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

        public String getSell_price() {
            return sell_price;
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
