/*
 * Describes a list of product records whose twelve fields are all strings, exposed through getters
 * alone. No setter or explicit constructor assigns them, so each field stays null unless
 * reflection fills it, and a caller can tell a null list apart from an empty one.
 */
package com.data_bean.details;

import java.util.List;

public class Jz2FuwushangDetailsMoreproductBean {
    private List<DataBean> data;

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen by later
     * callers of getData.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * allsales, maxsales and nowsales are strings too; comparing them as text orders "9" after
         * "10", so parse them before comparing.
         */
        private String allsales;
        private String id;
        private String is_up;
        private String maxsales;
        private String nowsales;
        private String product_desc;
        private String product_img;
        private String product_name;
        private String product_num;
        private String product_price;
        private String product_type;
        private String serverp_id;

        public String getAllsales() {
            return allsales;
        }

        public String getId() {
            return id;
        }

        public String getIs_up() {
            return is_up;
        }

        public String getMaxsales() {
            return maxsales;
        }

        public String getNowsales() {
            return nowsales;
        }

        public String getProduct_desc() {
            return product_desc;
        }

        public String getProduct_img() {
            return product_img;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getServerp_id() {
            return serverp_id;
        }
    }
}
