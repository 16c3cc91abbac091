/*
 * Wraps a list of flat entries with brand_id, brand_img and brand_name strings, unlike the grouped
 * key-and-val layout of HomeChePinPaiContainLetterListBean.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeChePinPaiListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String brand_id;
        private String brand_img;
        private String brand_name;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_img() {
            return brand_img;
        }

        public String getBrand_name() {
            return brand_name;
        }
    }
}
