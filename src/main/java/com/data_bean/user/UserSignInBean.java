/*
 * Unlike the beans keyed on data, this maps a return_message object that holds a single value
 * string.
 */
package com.data_bean.user;

public class UserSignInBean {
    private Return_messageBean return_message;

    public Return_messageBean getReturn_message() {
        return return_message;
    }

    public static class Return_messageBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
