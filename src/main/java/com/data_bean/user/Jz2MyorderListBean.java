/*
 * Holds a list of entries, each with order_id, state, pl_state, lastmoney, serverp fields and a
 * nested list of ServerBean items. Every field is a String or a list, so unset values are null
 * rather than defaults.
 */
package com.data_bean.user;

import java.util.List;

public class Jz2MyorderListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cover_img;
        private String lastmoney;
        private String order_id;
        private String pl_state;
        /**
         * A list inside each list element: reading an item takes
         * getData().get(i).getServer().get(j), and any level may be null or empty.
         */
        private List<DataBean.ServerBean> server;
        private String serverp_id;
        private String serverp_name;
        /**
         * state and pl_state are separate strings; nothing here ties one to the other.
         */
        private String state;

        public String getCover_img() {
            return cover_img;
        }

        public String getLastmoney() {
            return lastmoney;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPl_state() {
            return pl_state;
        }

        public List<DataBean.ServerBean> getServer() {
            return server;
        }

        public String getServerp_id() {
            return serverp_id;
        }

        public String getServerp_name() {
            return serverp_name;
        }

        public String getState() {
            return state;
        }

        /**
         * Has the same six string fields as the ServerBean in Jz2MyorderDetailsBean but is a
         * separate type, so code handling both must convert between them or duplicate its logic.
         */
        public static class ServerBean {
            private String product_desc;
            private String product_img;
            private String product_name;
            private String product_num;
            private String product_price;
            private String product_type;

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
        }
    }
}
