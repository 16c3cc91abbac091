/*
 * Wraps a list of entries with eight string fields, read through getters and null unless filled by
 * reflection.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeErShouWuPageListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String describe;
        private String good_name;
        private String goods_id;
        private String head_ico;
        private String img;
        /**
         * original_price and sell_price are both text, so arithmetic on them needs parsing first,
         * e.g. "120" and "80" give a difference of 40; null or non-numeric text throws during
         * parsing.
         */
        private String original_price;
        private String phone;
        private String sell_price;

        public String getDescribe() {
            return describe;
        }

        public String getGood_name() {
            return good_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getImg() {
            return img;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getPhone() {
            return phone;
        }

        public String getSell_price() {
            return sell_price;
        }
    }
}
