/*
 * Holds one posted item's address, describe, goods_id and username strings; each field matches a
 * same-named field of UserFaBuListBean.DataBean.
 */
package com.data_bean.user;

public class UserFaBuModel1Bean {
    private String address;
    private String describe;
    private String goods_id;
    private String username;

    public String getAddress() {
        return address;
    }

    public String getDescribe() {
        return describe;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getUsername() {
        return username;
    }
}
