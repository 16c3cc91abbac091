/*
 * Wraps a list of entries carrying cid, img and keyword strings; getters return fields as stored,
 * so an unfilled value comes back as null.
 */
package com.data_bean.home;

import java.util.List;

public class HomeBannerListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String img;
        private String keyword;

        public String getCid() {
            return cid;
        }

        public String getImg() {
            return img;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
