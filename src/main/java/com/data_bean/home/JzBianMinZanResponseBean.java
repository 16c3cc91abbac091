/*
 * Holds one string, return_message, readable through a getter and null unless filled.
 */
package com.data_bean.home;

public class JzBianMinZanResponseBean {
    private String return_message;

    public String getReturn_message() {
        return return_message;
    }
}
