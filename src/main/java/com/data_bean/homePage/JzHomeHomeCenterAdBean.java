/*
 * Wraps one DataBean with cat_name, img, serverp_id and type, all as text. Nothing here assigns
 * them, so each getter may return null.
 */
package com.data_bean.homePage;

public class JzHomeHomeCenterAdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cat_name;
        private String img;
        private String serverp_id;
        /**
         * type is a String, so branching on it means comparing text values.
         */
        private String type;

        public String getCat_name() {
            return cat_name;
        }

        public String getImg() {
            return img;
        }

        public String getServerp_id() {
            return serverp_id;
        }

        public String getType() {
            return type;
        }
    }
}
