/*
 * Holds a list of goods entries under data, each carrying both goods_id and id plus img, keywords,
 * prices, sale and unit as Strings. getData returns null if data was never filled, so callers
 * should check it before iterating.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscGoodsListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * goods_id and id are separate fields and the code sets no rule linking them, so code that
         * looks up an entry must pick one deliberately.
         */
        private String goods_id;
        private String id;
        private String img;
        private String keywords;
        private String market_price;
        private String name;
        private String sale;
        private String sell_price;
        private String unit;

        public String getGoods_id() {
            return goods_id;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getKeywords() {
            return keywords;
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

        public String getUnit() {
            return unit;
        }
    }
}
