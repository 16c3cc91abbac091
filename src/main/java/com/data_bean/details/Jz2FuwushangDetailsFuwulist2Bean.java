/*
 * Wraps a DataBeanX that pairs a total with a list of read-only records of eight String fields,
 * reached by getData().getData(). Nothing sets either, so every level may be null.
 */
package com.data_bean.details;

import java.util.List;

public class Jz2FuwushangDetailsFuwulist2Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * A primitive double, so it reads 0.0 when unset; nothing here derives it from the items,
         * so it may disagree with a sum over their prices.
         */
        private double allmoney;
        private List<DataBeanX.DataBean> data;

        public double getAllmoney() {
            return allmoney;
        }

        public List<DataBeanX.DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String product_desc;
            private String product_id;
            private String product_img;
            private String product_name;
            private String product_num;
            /**
             * Text, so each line's amount needs parsing: price "20" and num "3" give 60.0 only
             * after conversion.
             */
            private String product_price;
            private String product_type;

            public String getId() {
                return id;
            }

            public String getProduct_desc() {
                return product_desc;
            }

            public String getProduct_id() {
                return product_id;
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
        }
    }
}
