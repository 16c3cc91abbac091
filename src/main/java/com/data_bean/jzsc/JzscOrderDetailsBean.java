/*
 * Holds one order's detail under data as exactly one GoodsInfoBean and one OrderInfoBean, each
 * with getters only. The goods part carries goods_id, product_id and order_id as separate Strings;
 * the order part holds receiver, address parts, distribution, pay_type and both province and
 * province_str. Because goods_info is a single object, an order with several goods lines cannot be
 * held by this class.
 */
package com.data_bean.jzsc;

public class JzscOrderDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the value is absent; getGoods_info then returns null and any chained getter
         * throws NullPointerException.
         */
        private DataBean.GoodsInfoBean goods_info;
        private DataBean.OrderInfoBean order_info;

        public DataBean.GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public DataBean.OrderInfoBean getOrder_info() {
            return order_info;
        }

        public static class GoodsInfoBean {
            /**
             * A single nested object with name and value Strings, not a list despite its name.
             */
            private DataBean.GoodsInfoBean.Goods_arrayBean goods_array;
            private String goods_id;
            private String goods_nums;
            private String img;
            private String order_id;
            /**
             * product_id sits beside goods_id and order_id; all three are independent Strings and
             * nothing checks how they relate.
             */
            private String product_id;
            private String real_price;

            public DataBean.GoodsInfoBean.Goods_arrayBean getGoods_array() {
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

        public static class OrderInfoBean {
            private String accept_name;
            private String address;
            private String area_str;
            private String city_str;
            private String create_time;
            /**
             * distribution is a String with no values fixed here; callers compare its text.
             */
            private String distribution;
            private String order_no;
            private String pay_type;
            /**
             * Both province and province_str are kept and the code does not say how they relate,
             * so do not substitute one for the other.
             */
            private String province;
            private String province_str;
            private String telphone;

            public String getAccept_name() {
                return accept_name;
            }

            public String getAddress() {
                return address;
            }

            public String getArea_str() {
                return area_str;
            }

            public String getCity_str() {
                return city_str;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDistribution() {
                return distribution;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getProvince() {
                return province;
            }

            public String getProvince_str() {
                return province_str;
            }

            public String getTelphone() {
                return telphone;
            }
        }
    }
}
