/*
 * Wraps a list of entries with cat_name, img, serverp_id and type strings. Three of the four, all
 * but img, have setters, so callers can overwrite them after the entry is filled, while img can
 * only be read.
 */
package com.data_bean.home;

import java.util.List;

public class Jz2HomeBannerListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cat_name;
        private String img;
        private String serverp_id;
        private String type;

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getImg() {
            return img;
        }

        public String getServerp_id() {
            return serverp_id;
        }

        public void setServerp_id(String serverp_id) {
            this.serverp_id = serverp_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
