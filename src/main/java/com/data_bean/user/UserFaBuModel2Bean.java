/*
 * Holds address, company, goods_id and job strings, each matching a same-named field of
 * UserFaBuListBean.DataBean.
 */
package com.data_bean.user;

public class UserFaBuModel2Bean {
    private String address;
    private String company;
    private String goods_id;
    private String job;

    public String getAddress() {
        return address;
    }

    public String getCompany() {
        return company;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getJob() {
        return job;
    }
}
