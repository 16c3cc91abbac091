/*
 * Holds describe, goods_id, original_price and sell_price strings; both prices stay text, so they
 * must be parsed before comparing or computing a discount.
 */
package com.data_bean.user;

public class UserFaBuModel3Bean {
    private String describe;
    private String goods_id;
    private String original_price;
    private String sell_price;

    public String getDescribe() {
        return describe;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getSell_price() {
        return sell_price;
    }
}
