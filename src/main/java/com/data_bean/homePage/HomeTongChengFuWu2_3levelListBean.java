/*
 * Holds a two-level category tree. Each DataBean row has an id, a title and a type_list of
 * TypeBean children, each with its own id and title. Children go only one level deep, so walking
 * the tree takes two nested loops over getData() and getType_list(), and either list may be null.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeTongChengFuWu2_3levelListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is the row's own id. Its children carry separate type_id values in TypeBean.
         */
        private String type_id;
        private String type_p_title;
        private List<TypeBean> type_list;

        public String getType_id() {
            return type_id;
        }

        public String getType_p_title() {
            return type_p_title;
        }

        public List<TypeBean> getType_list() {
            return type_list;
        }

        /**
         * A third-level category under the row's second-level one.
         */
        public static class TypeBean {
            /**
             * This field has the same name as the parent row's type_id, but it is a distinct field
             * that holds the child's id.
             */
            private String type_id;
            private String type_title;

            public String getType_id() {
                return type_id;
            }

            public String getType_title() {
                return type_title;
            }
        }
    }
}
