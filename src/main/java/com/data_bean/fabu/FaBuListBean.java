/*
 * Wraps a list of entries carrying three strings, img, name and username, readable through getters
 * and null until filled by reflection.
 */
package com.data_bean.fabu;

import java.util.List;

public class FaBuListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String name;
        private String username;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }
    }
}
