/*
 * Maps a list response of records, each with create_time, goods_name, img and payable_amount
 * strings. payable_amount stays text and img is just the string the server sent, so the caller
 * does the number formatting and the image loading.
 */
package com.data_bean.user;

import java.util.List;

public class UserJiFenGoodsDuiHuanRecordListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String create_time;
        private String goods_name;
        private String img;
        private String payable_amount;

        public String getCreate_time() {
            return create_time;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImg() {
            return img;
        }

        public String getPayable_amount() {
            return payable_amount;
        }
    }
}
