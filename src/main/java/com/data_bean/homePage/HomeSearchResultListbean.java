/*
 * Only the nested DataBean carries fields (img, name, sell_price as text). The outer class
 * declares none, so any list of results has to be held by the caller.
 */
package com.data_bean.homePage;

public class HomeSearchResultListbean {
    public static class DataBean {
        private String img;
        private String name;
        private String sell_price;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getSell_price() {
            return sell_price;
        }
    }
}
