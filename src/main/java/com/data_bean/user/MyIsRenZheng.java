/*
 * Maps a response whose data object carries an isauth string and a nested info object holding
 * seller_name and seller_no. Reading a seller field takes three getter calls, and any of them can
 * return null if that level was missing.
 */
package com.data_bean.user;

public class MyIsRenZheng {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DataBean.InfoBean info;
        private String isauth;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public String getIsauth() {
            return isauth;
        }

        public static class InfoBean {
            private String seller_name;
            private String seller_no;

            public String getSeller_name() {
                return seller_name;
            }

            public String getSeller_no() {
                return seller_no;
            }
        }
    }
}
