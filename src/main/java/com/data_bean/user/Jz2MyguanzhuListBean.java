/*
 * Holds a list of entries keyed by serverp_id, each with serverp_name, serverp_type, city,
 * cover_img, minprice, monthsale and score strings.
 */
package com.data_bean.user;

import java.util.List;

public class Jz2MyguanzhuListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String city;
        private String cover_img;
        /**
         * minprice, monthsale and score are Strings, so sorting or comparing them as text puts
         * "10" before "9"; parse them first for numeric order.
         */
        private String minprice;
        private String monthsale;
        private String score;
        private String serverp_id;
        private String serverp_name;
        private String serverp_type;

        public String getCity() {
            return city;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getMinprice() {
            return minprice;
        }

        public String getMonthsale() {
            return monthsale;
        }

        public String getScore() {
            return score;
        }

        public String getServerp_id() {
            return serverp_id;
        }

        public String getServerp_name() {
            return serverp_name;
        }

        public String getServerp_type() {
            return serverp_type;
        }
    }
}
