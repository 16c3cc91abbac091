/*
 * Wraps a list of entries with id, title, img and create_time strings, all read through getters.
 */
package com.data_bean.home;

import java.util.List;

public class HomeTongChengKuaiBaoListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String img;
        /**
         * create_time is kept as raw text; a caller must parse it itself, and this class fixes no
         * format for it.
         */
        private String create_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
