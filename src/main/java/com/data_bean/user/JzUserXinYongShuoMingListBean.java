/*
 * Maps a list response of entries that pair a goods_id with a title; both are strings, so goods_id
 * is compared as text.
 */
package com.data_bean.user;

import java.util.List;

public class JzUserXinYongShuoMingListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String goods_id;
        private String title;

        public String getGoods_id() {
            return goods_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
