/*
 * Holds a list of id/typename pairs; no setter or constructor exists, so data is null unless
 * filled by reflection.
 */
package com.data_bean.user;

import java.util.List;

public class AuthorizationServiceTypeListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String typename;

        public String getId() {
            return id;
        }

        public String getTypename() {
            return typename;
        }
    }
}
