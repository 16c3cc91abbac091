/*
 * Wraps a DataBeanX whose list, reached by getData().getData(), holds read-only records of five
 * String fields; no setters exist, so each level can be null.
 */
package com.bean.homeErShou;

import java.util.List;

public class HomeErShouWuListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBeanX.DataBean> data;

        public List<DataBeanX.DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String describe;
            private String good_name;
            private String img;
            /**
             * Both prices are Strings, so a discount such as "100" less "80" giving 20 needs both
             * parsed first.
             */
            private String original_price;
            private String sell_price;

            public String getDescribe() {
                return describe;
            }

            public String getGood_name() {
                return good_name;
            }

            public String getImg() {
                return img;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getSell_price() {
                return sell_price;
            }
        }
    }
}
