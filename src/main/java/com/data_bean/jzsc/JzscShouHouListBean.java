/*
 * Holds a list under data of records, each with order_no, order_goods_id, order_amount,
 * real_freight, rest_time, status and a list of OrderGoodsBean lines carrying quantity, prices,
 * img and order_id. All values are Strings with getters only, so numbers must be parsed by
 * callers.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscShouHouListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_amount;
        /**
         * May be null or empty; a record can list several goods lines while naming one
         * order_goods_id, and nothing here checks that they match.
         */
        private List<DataBean.OrderGoodsBean> order_goods;
        private String order_goods_id;
        private String order_no;
        private String real_freight;
        /**
         * rest_time is a String; any countdown parses it, and a null or non-numeric value fails
         * parsing.
         */
        private String rest_time;
        /**
         * status has no values fixed here; branching on it happens in callers by comparing text.
         */
        private String status;

        public String getOrder_amount() {
            return order_amount;
        }

        public List<DataBean.OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getReal_freight() {
            return real_freight;
        }

        public String getRest_time() {
            return rest_time;
        }

        public String getStatus() {
            return status;
        }

        public static class OrderGoodsBean {
            /**
             * One nested object with name and value, not a list despite its name.
             */
            private DataBean.OrderGoodsBean.Goods_arrayBean goods_array;
            private String goods_id;
            private String goods_nums;
            private String goods_price;
            private String img;
            private String order_id;
            private String real_price;

            public DataBean.OrderGoodsBean.Goods_arrayBean getGoods_array() {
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

            public String getImg() {
                return img;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getReal_price() {
                return real_price;
            }

            public static class Goods_arrayBean {
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
