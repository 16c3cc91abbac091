/*
 * Declares only the nested DataBean; the outer class has no fields or methods, so any list of
 * DataBean must be held elsewhere. Each DataBean groups id, name and type with a list of
 * ParamsBean options, and unlike most beans here every field has a setter, so entries can be
 * edited in place.
 */
package com.data_bean.jzsc;

import java.util.List;

public class JzscGoodsSpecificationListBean {
    public static class DataBean {
        private String id;
        /**
         * Held as a String, not a boolean, so callers compare its text rather than test it
         * directly.
         */
        private String is_exist_checkguige;
        private String name;
        private List<DataBean.ParamsBean> params;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_exist_checkguige() {
            return is_exist_checkguige;
        }

        public void setIs_exist_checkguige(String is_exist_checkguige) {
            this.is_exist_checkguige = is_exist_checkguige;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DataBean.ParamsBean> getParams() {
            return params;
        }

        /**
         * Stores the given list itself, not a copy, so later changes to that list show through
         * getParams.
         */
        public void setParams(List<DataBean.ParamsBean> params) {
            this.params = params;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class ParamsBean {
            private String id;
            /**
             * Also a String; toggling an option means calling setIs_check with new text on this
             * same object.
             */
            private String is_check;
            private String param;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_check() {
                return is_check;
            }

            public void setIs_check(String is_check) {
                this.is_check = is_check;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }
        }
    }
}
