/*
 * Maps a list response with two top-level values: the data array of DataBean records and a total
 * string next to it. Each record is Serializable and carries its item, quantity, rent, deposit,
 * time window, status, payment type and contact fields. Every field is a string, so amounts and
 * times must be parsed by the caller before any arithmetic or ordering.
 */
package com.data_bean.user;

import java.io.Serializable;
import java.util.List;

public class UserMyDepositListBean {
    private List<DataBean> data;
    /**
     * This outer total is separate from each record's own total field; getTotal on the wrapper and
     * getTotal on a DataBean read different values.
     */
    private String total;

    public List<DataBean> getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Serializable so that one record can be put in an Intent or Bundle; the outer wrapper, which
     * holds the list and the total, is not.
     */
    public static class DataBean implements Serializable {
        private String address;
        private String appointment_time;
        private String deposit;
        private String duration;
        private String end_time;
        private String extend;
        private String goods_id;
        private String id;
        private String img;
        private String mobile;
        private String name;
        /**
         * num, duration, rent and deposit are separate strings, and no total is computed from them
         * here.
         */
        private String num;
        private String pay_type;
        private String rent;
        private String start_time;
        /**
         * status is a string, so state checks must compare text values.
         */
        private String status;
        private String total;
        private String type;
        private String user_name;
        private String worker_phone;

        public String getAddress() {
            return address;
        }

        public String getAppointment_time() {
            return appointment_time;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getDuration() {
            return duration;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getExtend() {
            return extend;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getRent() {
            return rent;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStatus() {
            return status;
        }

        public String getTotal() {
            return total;
        }

        public String getType() {
            return type;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getWorker_phone() {
            return worker_phone;
        }
    }
}
