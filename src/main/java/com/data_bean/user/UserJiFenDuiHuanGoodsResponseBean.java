/*
 * Maps a response whose data field is one plain string.
 */
package com.data_bean.user;

public class UserJiFenDuiHuanGoodsResponseBean {
    private String data;

    public String getData() {
        return data;
    }
}
