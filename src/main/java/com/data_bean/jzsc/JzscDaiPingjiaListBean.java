/*
 * Holds a list of order records. Each DataBean carries address, price and order text fields plus a
 * comment list of CommentBean goods lines. Both nested types implement Serializable so a record
 * can be passed whole through Java serialization. Values are Strings throughout, so sums and
 * comparisons need parsing by the caller. distribution is the only field with a setter.
 */
package com.data_bean.jzsc;

import java.io.Serializable;
import java.util.List;

public class JzscDaiPingjiaListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Java serialization of this record also serializes its comment list, which works only if the
     * list and every element are serializable. That is why CommentBean implements Serializable
     * too.
     */
    public static class DataBean implements Serializable {
        private String accept_name;
        private String address;
        private String area;
        private String city;
        /**
         * Each element is one goods line with its own id, quantity, prices and status.
         */
        private List<DataBean.CommentBean> comment;
        private String create_time;
        /**
         * This is the only field in the class with a setter, so it alone can be changed after the
         * record is filled.
         */
        private String distribution;
        private String goods_id;
        private String goods_name;
        private String id;
        private String img;
        private String number;
        private String order_no;
        private String pay_type;
        private String point;
        /**
         * price, real_price, real_amount and real_freight are four separate text amounts. Nothing
         * here derives one from the others.
         */
        private String price;
        private String product_id;
        private String province;
        private String real_amount;
        private String real_freight;
        private String real_price;
        /**
         * tel and telphone are distinct fields with their own getters. Either may be null while
         * the other is set.
         */
        private String tel;
        private String telphone;
        private String tname;
        private String value;

        public String getAccept_name() {
            return accept_name;
        }

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public List<DataBean.CommentBean> getComment() {
            return comment;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDistribution() {
            return distribution;
        }

        public void setDistribution(String distribution) {
            this.distribution = distribution;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getNumber() {
            return number;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getPoint() {
            return point;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProvince() {
            return province;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public String getReal_freight() {
            return real_freight;
        }

        public String getReal_price() {
            return real_price;
        }

        public String getTel() {
            return tel;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getTname() {
            return tname;
        }

        public String getValue() {
            return value;
        }

        /**
         * This must stay Serializable. If it did not, writing a DataBean with a non-empty comment
         * list would throw NotSerializableException.
         */
        public static class CommentBean implements Serializable {
            private String goods_id;
            /**
             * The quantity is text. For example, "2" at goods_price "15" gives 30 only after the
             * caller parses both values.
             */
            private String goods_nums;
            private String goods_price;
            private String id;
            private String img;
            private String name;
            private String sell_price;
            /**
             * status is a String, so checks on it compare text values.
             */
            private String status;
            private String value;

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

            public String getSell_price() {
                return sell_price;
            }

            public String getStatus() {
                return status;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
