/*
 * Maps a return_message object with int day and is_sign; because they are primitives, they default
 * to 0, not null, when absent.
 */
package com.data_bean.user;

public class UserSignInDay_IsSignInBean {
    private Return_messageBean return_message;

    public Return_messageBean getReturn_message() {
        return return_message;
    }

    public static class Return_messageBean {
        private int day;
        private int is_sign;

        public int getDay() {
            return day;
        }

        public int getIs_sign() {
            return is_sign;
        }
    }
}
