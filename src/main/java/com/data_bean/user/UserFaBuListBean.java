/*
 * Maps a list response of posted items. Each DataBean has getters only for goods_id, img, info,
 * model_id and name. Its other fields are private and have no accessor, so they can be reached
 * only by reflection or by mapping the entry into one of the model beans.
 */
package com.data_bean.user;

import java.util.List;

public class UserFaBuListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        // with the fields of the model beans (UserFaBuModel1Bean ... 8), which UserFaBu2RvAdapter fills from a row through Gson
        private String address;
        private String age;
        private String area;
        private String brand_name;
        private String car_price;
        private String company;
        private String configuration;
        private String describe;
        private String get_time;
        /**
         * goods_id is the only field that all eight UserFaBuModel beans declare.
         */
        private String goods_id;
        private String grears_type;
        private String hall;
        private String house;
        private String img;
        /**
         * info is typed Object, so its shape depends on whatever parses the response; check its
         * runtime type before casting it.
         */
        private Object info;
        private String job;
        private String model_id;
        private String name;
        private String original_price;
        private String sell_price;
        private String sex;
        private String type;
        private String username;

        public String getGoods_id() {
            return goods_id;
        }

        public String getImg() {
            return img;
        }

        public Object getInfo() {
            return info;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getName() {
            return name;
        }
    }
}
