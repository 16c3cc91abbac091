/*
 * Holds one item detail record in DataBean: text fields, two prices, a buy_num count and a
 * PhotoBean image list. Each price and count is a String, so arithmetic such as a discount needs
 * parsing by the caller. Nothing here assigns a field, so every getter can return null until
 * filled.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeWuPin2DetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String buy_num;
        private String category_name;
        private String describe;
        /**
         * good_name sits beside a separate name field, so the two getters return different values.
         */
        private String good_name;
        private String head_ico;
        private String is_favorite;
        private String name;
        /**
         * Both prices are text. A discount like original 100 and sell 80 only becomes 20 after the
         * caller parses both values.
         */
        private String original_price;
        private String phone;
        private List<DataBean.PhotoBean> photo;
        private String sell_price;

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

        public String getGood_name() {
            return good_name;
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

        public String getOriginal_price() {
            return original_price;
        }

        public String getPhone() {
            return phone;
        }

        public List<DataBean.PhotoBean> getPhoto() {
            return photo;
        }

        public String getSell_price() {
            return sell_price;
        }

        public static class PhotoBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
