/*
 * Holds a list of product entries whose fields, including product_price and maxsales, are all
 * strings. Any numeric use needs the caller to parse them and handle null or malformed text.
 */
package com.data_bean.user;

import java.io.Serializable;
import java.util.List;

public class Jz2MyFabuListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only this nested class is Serializable, not the outer wrapper, so single entries can be
     * serialized but the list holder cannot.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String maxsales;
        private String product_desc;
        private String product_img;
        private String product_name;
        private String product_price;
        private String product_type;
        private String serverp_id;

        public String getId() {
            return id;
        }

        public String getMaxsales() {
            return maxsales;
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
