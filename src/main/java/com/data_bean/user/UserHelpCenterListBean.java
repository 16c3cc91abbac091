/*
 * Declares only the nested DataBean with id and name; the outer class has no fields of its own.
 */
package com.data_bean.user;

public class UserHelpCenterListBean {
    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
