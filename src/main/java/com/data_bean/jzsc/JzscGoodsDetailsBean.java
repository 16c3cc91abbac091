/*
 * Holds the detail of one goods item under data: text fields, prices, store_nums, sale,
 * is_favorite and a list of PhotoBean images beside the single img. Fields have getters only, so
 * they stay null until filled from outside. Numbers and is_favorite are Strings and must be parsed
 * or compared as text by callers.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscGoodsDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String description;
        private String img;
        private String is_favorite;
        private String market_price;
        private String name;
        /**
         * May be null or empty; each PhotoBean wraps just one img String, separate from the
         * top-level img field.
         */
        private List<DataBean.PhotoBean> photo;
        private String sale;
        private String sell_price;
        private String store_nums;

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getImg() {
            return img;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getName() {
            return name;
        }

        public List<DataBean.PhotoBean> getPhoto() {
            return photo;
        }

        public String getSale() {
            return sale;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getStore_nums() {
            return store_nums;
        }

        /**
         * The only nested type here with a setter, so callers can replace an image entry in place.
         */
        public static class PhotoBean {
            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
