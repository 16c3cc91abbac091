/*
 * Holds area, goods_id, hall and house strings, the same field set as UserFaBuModel5Bean, so
 * either can be filled from the same entry.
 */
package com.data_bean.user;

public class UserFaBuModel7Bean {
    private String area;
    private String goods_id;
    private String hall;
    private String house;

    public String getArea() {
        return area;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getHall() {
        return hall;
    }

    public String getHouse() {
        return house;
    }
}
