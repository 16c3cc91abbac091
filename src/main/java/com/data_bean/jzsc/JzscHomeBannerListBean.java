/*
 * Holds a list under data of entries pairing an img String with a url String; both have getters
 * only and stay null until filled.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscHomeBannerListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
