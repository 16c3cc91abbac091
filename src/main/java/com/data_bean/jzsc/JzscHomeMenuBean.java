/*
 * Holds a list under data of entries pairing a goods_id with an img, both Strings with getters
 * only; data is null until filled.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscHomeMenuBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String goods_id;
        private String img;

        public String getGoods_id() {
            return goods_id;
        }

        public String getImg() {
            return img;
        }
    }
}
