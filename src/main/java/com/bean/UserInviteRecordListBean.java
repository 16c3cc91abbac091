/*
 * Holds a list of read-only records of five String fields read through getters; nothing in the
 * class sets them, so each is null until written reflectively.
 */
package com.bean;

import java.util.List;

public class UserInviteRecordListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text, not a number, so summing amounts needs parsing first; "1.5" and "2" give 3.5 only
         * after Double.parseDouble.
         */
        private String commission_amount;
        private String create_time;
        private String head_ico;
        private String user_id;
        private String user_name;

        public String getCommission_amount() {
            return commission_amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
