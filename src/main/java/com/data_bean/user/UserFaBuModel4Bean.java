/*
 * Holds address, describe, goods_id and type strings; type is text, so callers compare it as a
 * string, not as a number.
 */
package com.data_bean.user;

public class UserFaBuModel4Bean {
    private String address;
    private String describe;
    private String goods_id;
    private String type;

    public String getAddress() {
        return address;
    }

    public String getDescribe() {
        return describe;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getType() {
        return type;
    }
}
