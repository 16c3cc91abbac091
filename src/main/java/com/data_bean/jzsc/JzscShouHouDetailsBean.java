/*
 * Holds one record under data with both a List of GoodsBean and a single Goods_infoBean, a nested
 * Order_infoBean and top-level fields such as back_type, reason, goods_status, order_amount,
 * real_freight, img_list and time. GoodsBean and Goods_infoBean each declare their own
 * Goods_arrayBean with name and value, so these are separate classes even though their fields
 * match. All values are Strings with getters only, so numeric fields must be parsed by callers.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscShouHouDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String back_type;
        private String content;
        /**
         * goods is a list while goods_info is one object; either may be null independently, so
         * check each before use.
         */
        private List<DataBean.GoodsBean> goods;
        private DataBean.Goods_infoBean goods_info;
        private String goods_status;
        private String id;
        /**
         * A single String here, unlike the List of Strings in JzscGoodsPingJiaListBean; splitting
         * it into separate images is left to callers.
         */
        private String img_list;
        /**
         * order_amount and real_freight are Strings; parse them before arithmetic, as a null or
         * non-numeric value fails parsing.
         */
        private String order_amount;
        private String order_goods_id;
        /**
         * Order_infoBean holds only order_id, while order_no sits directly on DataBean, so getting
         * both means reading two levels.
         */
        private DataBean.Order_infoBean order_info;
        private String order_no;
        private String real_freight;
        private String reason;
        private String time;

        public String getBack_type() {
            return back_type;
        }

        public String getContent() {
            return content;
        }

        public List<DataBean.GoodsBean> getGoods() {
            return goods;
        }

        public DataBean.Goods_infoBean getGoods_info() {
            return goods_info;
        }

        public String getGoods_status() {
            return goods_status;
        }

        public String getId() {
            return id;
        }

        public String getImg_list() {
            return img_list;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public DataBean.Order_infoBean getOrder_info() {
            return order_info;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getReal_freight() {
            return real_freight;
        }

        public String getReason() {
            return reason;
        }

        public String getTime() {
            return time;
        }

        public static class GoodsBean {
            /**
             * GoodsBean.Goods_arrayBean is a different class from Goods_infoBean.Goods_arrayBean;
             * a value of one cannot be assigned to the other without copying name and value by
             * hand.
             */
            private DataBean.GoodsBean.Goods_arrayBean goods_array;
            private String goods_id;
            private String goods_nums;
            private String goods_price;
            private String img;
            private String real_price;

            public DataBean.GoodsBean.Goods_arrayBean getGoods_array() {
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

        public static class Goods_infoBean {
            /**
             * Goods_infoBean has order_id and product_id that GoodsBean lacks and lacks
             * goods_price, so code written for one type will not read the other.
             */
            private DataBean.Goods_infoBean.Goods_arrayBean goods_array;
            private String goods_id;
            private String goods_nums;
            private String img;
            private String order_id;
            private String product_id;
            private String real_price;

            public DataBean.Goods_infoBean.Goods_arrayBean getGoods_array() {
                return goods_array;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_nums() {
                return goods_nums;
            }

            public String getImg() {
                return img;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getProduct_id() {
                return product_id;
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

        /**
         * Holds only order_id; order_info is null when absent, making
         * getOrder_info().getOrder_id() throw NullPointerException.
         */
        public static class Order_infoBean {
            private String order_id;

            public String getOrder_id() {
                return order_id;
            }
        }
    }
}
