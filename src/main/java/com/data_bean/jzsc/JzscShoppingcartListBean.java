/*
 * Holds a list of entries nested two levels deep, reached as getData().getData(), each with count,
 * goods_id, id, img, ischeck, name, sell_price, spec and type. count is the one int field, and it
 * and ischeck are the only fields with setters, so those two can be changed in place.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscShoppingcartListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBeanX.DataBean> data;

        public List<DataBeanX.DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * An int, so it reads 0 when never set rather than null; setCount accepts any int,
             * including zero or negative, since nothing here checks it.
             */
            private int count;
            private String goods_id;
            private String id;
            private String img;
            /**
             * A String rather than a boolean; setIscheck stores whatever text is passed.
             */
            private String ischeck;
            private String name;
            private String sell_price;
            private String spec;
            private String type;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getIscheck() {
                return ischeck;
            }

            public void setIscheck(String ischeck) {
                this.ischeck = ischeck;
            }

            public String getName() {
                return name;
            }

            public String getSell_price() {
                return sell_price;
            }

            public String getSpec() {
                return spec;
            }

            public String getType() {
                return type;
            }
        }
    }
}
