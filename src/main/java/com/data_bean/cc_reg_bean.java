/*
 * Puts a return code and message beside one record of three user Strings. Nothing ties them
 * together, so data may be null whatever return_code holds.
 */
package com.data_bean;

public class cc_reg_bean {
    private DataBean data;
    /**
     * A String, so compare codes with equals(), not ==.
     */
    private String return_code;
    private String return_message;

    public DataBean getData() {
        return data;
    }

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_message() {
        return return_message;
    }

    public static class DataBean {
        private String head_ico;
        private String true_name;
        private String user_id;

        public String getHead_ico() {
            return head_ico;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
