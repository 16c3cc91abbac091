/*
 * Holds six strings: brand_name, car_price, configuration, get_time, goods_id and grears_type. It
 * is the widest of the eight model beans, and every one of its fields also appears in
 * UserFaBuListBean.DataBean.
 */
package com.data_bean.user;

public class UserFaBuModel8Bean {
    private String brand_name;
    private String car_price;
    private String configuration;
    private String get_time;
    private String goods_id;
    private String grears_type;

    public String getBrand_name() {
        return brand_name;
    }

    public String getCar_price() {
        return car_price;
    }

    public String getConfiguration() {
        return configuration;
    }

    public String getGet_time() {
        return get_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGrears_type() {
        return grears_type;
    }
}
