/*
 * Wraps a response whose data field is one plain string, read through getData.
 */
package com.data_bean.user;

public class JzUserMyXinYongScoreBean {
    private String data;

    public String getData() {
        return data;
    }
}
