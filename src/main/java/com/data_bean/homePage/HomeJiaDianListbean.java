/*
 * Wraps a list of entries whose DataBean implements Serializable and carries string fields plus an
 * extend list of strings. When extend is non-null, serializing an entry also writes that list,
 * which succeeds only if the list object at run time is itself serializable.
 */
package com.data_bean.homePage;

import java.io.Serializable;
import java.util.List;

public class HomeJiaDianListbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so one is derived from the class shape; adding or removing
     * a field breaks reading entries serialized before the change.
     */
    public static class DataBean implements Serializable {
        private String category_name;
        private List<String> extend;
        /**
         * goods_id and id are independent strings; nothing here keeps them equal.
         */
        private String goods_id;
        private String id;
        private String img;
        private String is_favorite;
        private String market_price;
        private String name;
        private String sale;
        private String sell_price;
        private String store_nums;

        public String getCategory_name() {
            return category_name;
        }

        public List<String> getExtend() {
            return extend;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getId() {
            return id;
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

        public String getSale() {
            return sale;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getStore_nums() {
            return store_nums;
        }
    }
}
