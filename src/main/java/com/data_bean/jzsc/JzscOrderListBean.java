/*
 * Holds a list under data of orders, each with id, order_no, order_amount, pay_type, status,
 * distribution_status and a list of GoodsDetailBean lines. Each goods line names its order_id and
 * carries a quantity, two prices and rest_time, all as Strings with getters only.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscOrderListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * status and distribution_status are separate Strings whose values are not defined here,
         * so any branching on them lives in callers.
         */
        private String distribution_status;
        /**
         * May be null or empty for an order; iterate only after a null check.
         */
        private List<DataBean.GoodsDetailBean> goods_detail;
        private String id;
        private String order_amount;
        private String order_no;
        private String pay_type;
        private String status;

        public String getDistribution_status() {
            return distribution_status;
        }

        public List<DataBean.GoodsDetailBean> getGoods_detail() {
            return goods_detail;
        }

        public String getId() {
            return id;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getStatus() {
            return status;
        }

        public static class GoodsDetailBean {
            /**
             * One nested object holding only value, not a list.
             */
            private DataBean.GoodsDetailBean.Goods_arrayBean goods_array;
            private String goods_id;
            private String goods_nums;
            private String goods_price;
            private String id;
            private String img;
            private String name;
            /**
             * order_id ties the line to an order, but nothing checks that it matches the enclosing
             * DataBean's id.
             */
            private String order_id;
            private String real_price;
            /**
             * rest_time is a String per goods line, so any countdown must parse it; a null or
             * non-numeric value fails parsing.
             */
            private String rest_time;

            public DataBean.GoodsDetailBean.Goods_arrayBean getGoods_array() {
                return goods_array;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_nums() {
                return goods_nums;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getReal_price() {
                return real_price;
            }

            public String getRest_time() {
                return rest_time;
            }

            public static class Goods_arrayBean {
                private String value;

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
