/*
 * Nests the record list one level down: getData() gives a DataBeanX whose own getData() gives the
 * list of read-only records with nine String fields. With no setters anywhere, both levels and
 * every field are null until filled reflectively, so callers must check each step of the chain.
 */
package com.bean.homeErShou;

import java.util.List;

public class HomeErShouCheListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * The inner list of the two-step chain; getData().getData() throws NullPointerException if
         * the outer data is missing.
         */
        private List<DataBeanX.DataBean> data;

        public List<DataBeanX.DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String car_brand;
            /**
             * Text, so comparing prices needs parsing; as Strings, "900" sorts after "1000".
             */
            private String car_price;
            private String configuration;
            private String displacement;
            private String get_time;
            private String goods_id;
            private String grears_type;
            private String head_ico;
            private String img;

            public String getCar_brand() {
                return car_brand;
            }

            public String getCar_price() {
                return car_price;
            }

            public String getConfiguration() {
                return configuration;
            }

            public String getDisplacement() {
                return displacement;
            }

            public String getGet_time() {
                return get_time;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGrears_type() {
                return grears_type;
            }

            public String getHead_ico() {
                return head_ico;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
