/*
 * Wraps one record with address, mobile, pay_time, status, lastmoney and quan fields plus a list
 * of ServerBean items. The root holds a single DataBean, not a list, unlike the list beans beside
 * it. Nothing assigns any field, so values are null, or 0 for quannum, unless filled by
 * reflection.
 */
package com.data_bean.user;

import java.util.List;

public class Jz2MyorderDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String cover_img;
        private String lastmoney;
        private String mobile;
        private String pay_time;
        /**
         * The only primitive here; an absent value reads as 0, the same as a real zero.
         */
        private int quannum;
        /**
         * Each element is this class's own ServerBean, a different type from Jz2MyorderListBean's
         * ServerBean even though the fields match, so items cannot be passed between them without
         * copying.
         */
        private List<DataBean.ServerBean> server;
        private String serverp_id;
        private String serverp_name;
        private String sname;
        private String sp_user_id;
        private String status;
        /**
         * use_quan is a String while quannum is an int, so comparing the two needs a conversion.
         */
        private String use_quan;
        private String user_id;

        public String getAddress() {
            return address;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getLastmoney() {
            return lastmoney;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPay_time() {
            return pay_time;
        }

        public int getQuannum() {
            return quannum;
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

        public String getSname() {
            return sname;
        }

        public String getSp_user_id() {
            return sp_user_id;
        }

        public String getStatus() {
            return status;
        }

        public String getUse_quan() {
            return use_quan;
        }

        public String getUser_id() {
            return user_id;
        }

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
