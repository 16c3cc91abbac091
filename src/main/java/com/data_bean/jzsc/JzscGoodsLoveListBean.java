/*
 * Holds a list under data of goods entries reduced to goods_id, img, name and sell_price, all
 * Strings with getters only; the list and each field stay null until filled from outside.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscGoodsLoveListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String goods_id;
        private String img;
        private String name;
        private String sell_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getSell_price() {
            return sell_price;
        }
    }
}
