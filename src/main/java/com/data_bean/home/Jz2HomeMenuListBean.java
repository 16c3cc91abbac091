/*
 * Wraps a list of id, img and name string entries, exposed through getters and null until
 * something fills them by reflection.
 */
package com.data_bean.home;

import java.util.List;

public class Jz2HomeMenuListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String img;
        private String name;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
