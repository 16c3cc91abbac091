/*
 * Holds a list of entries, each with img, title and url strings. Nothing here assigns them, so
 * getData() is null until filled.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeZuFangXiaoShiPinListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String title;
        /**
         * The url is kept as a plain String with no format check.
         */
        private String url;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
