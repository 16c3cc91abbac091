/*
 * Holds a list under data of entries with comment_time, contents, head_ico, point, username, a
 * list of image Strings and one nested Goods_arrayBean. All values are Strings with getters only.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscGoodsPingJiaListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String comment_time;
        private String contents;
        private DataBean.Goods_arrayBean goods_array;
        private String head_ico;
        /**
         * A List of Strings here, unlike img_list in JzscShouHouDetailsBean, which is a single
         * String; it may be null when absent.
         */
        private List<String> img_list;
        private String point;
        private String username;

        public String getComment_time() {
            return comment_time;
        }

        public String getContents() {
            return contents;
        }

        public DataBean.Goods_arrayBean getGoods_array() {
            return goods_array;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public List<String> getImg_list() {
            return img_list;
        }

        public String getPoint() {
            return point;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Despite its name it is one object, not an array, with a single value String.
         */
        public static class Goods_arrayBean {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
