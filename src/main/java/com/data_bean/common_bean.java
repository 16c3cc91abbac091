/*
 * Carries only a return code and message, both Strings, with no payload.
 */
package com.data_bean;

public class common_bean {
    private String return_code;
    private String return_message;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_message() {
        return return_message;
    }
}
