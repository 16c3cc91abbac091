/*
 * Holds age, goods_id, job and sex strings; age is text, so any numeric check has to parse it
 * first.
 */
package com.data_bean.user;

public class UserFaBuModel6Bean {
    private String age;
    private String goods_id;
    private String job;
    private String sex;

    public String getAge() {
        return age;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getJob() {
        return job;
    }

    public String getSex() {
        return sex;
    }
}
