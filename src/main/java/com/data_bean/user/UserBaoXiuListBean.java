/*
 * Maps a list response in which each DataBean is one service order: appointment and service
 * charges, a begin and end time, a guarantee period, a comment flag, and the master's and user's
 * names and phones. The entry type is Serializable, so a single order can be put into an Intent or
 * Bundle. The outer list wrapper is not Serializable.
 */
package com.data_bean.user;

import java.io.Serializable;
import java.util.List;

public class UserBaoXiuListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so the runtime computes one from the class shape; adding or
     * removing a field changes it for any serialized copy.
     */
    public static class DataBean implements Serializable {
        private String apppint_pay;
        private String apppint_time;
        private String begin_time;
        /**
         * begin_time and end_time are strings in whatever format the server sends; nothing here
         * parses or orders them.
         */
        private String end_time;
        private String guarantee_time;
        /**
         * is_comments is a string flag, so checks against it must compare text, not booleans.
         */
        private String is_comments;
        private String master_id;
        private String master_name;
        private String master_phone;
        private String order_id;
        private String service_content;
        private String service_pay;
        private String specific_address;
        private String user_name;
        private String user_phone;

        public String getApppint_pay() {
            return apppint_pay;
        }

        public String getApppint_time() {
            return apppint_time;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getGuarantee_time() {
            return guarantee_time;
        }

        public String getIs_comments() {
            return is_comments;
        }

        public String getMaster_id() {
            return master_id;
        }

        public String getMaster_name() {
            return master_name;
        }

        public String getMaster_phone() {
            return master_phone;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getService_content() {
            return service_content;
        }

        public String getService_pay() {
            return service_pay;
        }

        public String getSpecific_address() {
            return specific_address;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
