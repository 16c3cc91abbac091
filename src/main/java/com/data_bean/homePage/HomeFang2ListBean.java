/*
 * Wraps a list of summary entries with nine string fields; unlike HomeFang2DetailsBean it carries
 * goods_id and a single img but no photo list, extend list, name or contact fields.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeFang2ListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String area;
        private String decoration;
        private String describe;
        private String goods_id;
        private String hall;
        private String head_ico;
        private String house;
        private String img;
        /**
         * sell_price is kept as text, so sorting entries by it needs parsing; sorted as text,
         * "900" lands after "1000".
         */
        private String sell_price;

        public String getArea() {
            return area;
        }

        public String getDecoration() {
            return decoration;
        }

        public String getDescribe() {
            return describe;
        }

        public String getGoods_id() {
            return goods_id;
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

        public String getImg() {
            return img;
        }

        public String getSell_price() {
            return sell_price;
        }
    }
}
