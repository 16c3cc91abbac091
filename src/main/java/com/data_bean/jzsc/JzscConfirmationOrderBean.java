/*
 * Holds the data for confirming an order. DataBean groups a list of addresses, a list of delivery
 * options and one GoodsBean. GoodsBean holds a total count, a final sum and a list of
 * GoodsListBean lines, each with its own count, prices and spec text. Counts appear as both a
 * String total and an int per line. Nothing here adds lines up or checks totals against them, so a
 * caller that needs consistency has to compute it. All fields are filled from outside, and each
 * getter can return null, or 0 for the int count.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscConfirmationOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each entry holds one address with its own id. The list may be empty or null, so a caller
         * picking a default must handle both.
         */
        private List<DataBean.AddressListBean> addressList;
        /**
         * Each delivery entry carries only an id, so any label or cost for it has to come from
         * elsewhere.
         */
        private List<DataBean.DeliveryListBean> deliveryList;
        /**
         * This is a single object, not a list. Its goodsList holds the individual lines.
         */
        private DataBean.GoodsBean goods;

        public List<DataBean.AddressListBean> getAddressList() {
            return addressList;
        }

        public List<DataBean.DeliveryListBean> getDeliveryList() {
            return deliveryList;
        }

        public DataBean.GoodsBean getGoods() {
            return goods;
        }

        /**
         * Every field is text, including the id, so matching a chosen address is a string
         * comparison.
         */
        public static class AddressListBean {
            private String accept_name;
            private String address;
            private String area_val;
            private String city_val;
            private String id;
            private String province;
            /**
             * province and province_val are separate fields beside city_val and area_val. The val
             * fields hold one form of each place and province another.
             */
            private String province_val;
            private String telphone;

            public String getAccept_name() {
                return accept_name;
            }

            public String getAddress() {
                return address;
            }

            public String getArea_val() {
                return area_val;
            }

            public String getCity_val() {
                return city_val;
            }

            public String getId() {
                return id;
            }

            public String getProvince() {
                return province;
            }

            public String getProvince_val() {
                return province_val;
            }

            public String getTelphone() {
                return telphone;
            }
        }

        public static class DeliveryListBean {
            private String id;

            public String getId() {
                return id;
            }
        }

        public static class GoodsBean {
            /**
             * The total count is a String, while each line's count is an int. Adding the line
             * counts gives an int that must be converted before it can be compared with this
             * value.
             */
            private String count;
            /**
             * The sum is text, so nothing here checks it against the lines' prices times counts.
             */
            private String final_sum;
            private List<DataBean.GoodsBean.GoodsListBean> goodsList;

            public String getCount() {
                return count;
            }

            public String getFinal_sum() {
                return final_sum;
            }

            public List<DataBean.GoodsBean.GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public static class GoodsListBean {
                /**
                 * This is an int that defaults to 0. For example, two lines with counts 2 and 3
                 * give 5, which the caller compares with count above only after parsing it.
                 */
                private int count;
                private String goods_id;
                private String img;
                /**
                 * Both prices are strings. market_price and sell_price are kept separately with no
                 * relation enforced.
                 */
                private String market_price;
                private String name;
                private String product_id;
                private String sell_price;
                /**
                 * The spec is held as one string. Any structure inside it is parsed by the caller.
                 */
                private String spec_array;

                public int getCount() {
                    return count;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getImg() {
                    return img;
                }

                public String getMarket_price() {
                    return market_price;
                }

                public String getName() {
                    return name;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public String getSell_price() {
                    return sell_price;
                }

                public String getSpec_array() {
                    return spec_array;
                }
            }
        }
    }
}
