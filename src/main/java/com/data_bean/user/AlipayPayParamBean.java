/*
 * Wraps a single data string, which stays null unless filled by reflection.
 */
package com.data_bean.user;

public class AlipayPayParamBean {
    private String data;

    public String getData() {
        return data;
    }
}
