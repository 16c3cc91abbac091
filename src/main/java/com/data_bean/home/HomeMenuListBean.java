/*
 * The outer class has no state; its static nested DataBean holds img and name strings behind
 * getters.
 */
package com.data_bean.home;

public class HomeMenuListBean {
    public static class DataBean {
        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
