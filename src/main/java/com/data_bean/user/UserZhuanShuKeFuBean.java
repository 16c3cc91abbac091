/*
 * Maps a response whose data object holds mobile and weixin contact strings; either is null if the
 * response omits it.
 */
package com.data_bean.user;

public class UserZhuanShuKeFuBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mobile;
        private String weixin;

        public String getMobile() {
            return mobile;
        }

        public String getWeixin() {
            return weixin;
        }
    }
}
