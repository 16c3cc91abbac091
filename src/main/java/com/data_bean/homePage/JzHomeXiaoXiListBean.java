/*
 * Holds a list of entries, each with a head_ico and a username string. getData() is null until
 * filled from outside.
 */
package com.data_bean.homePage;

import java.util.List;

public class JzHomeXiaoXiListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String head_ico;
        private String username;

        public String getHead_ico() {
            return head_ico;
        }

        public String getUsername() {
            return username;
        }
    }
}
