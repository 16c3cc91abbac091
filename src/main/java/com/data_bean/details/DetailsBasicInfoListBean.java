/*
 * Defines only a nested mutable key-and-value pair of Strings; the outer class holds no state of
 * its own.
 */
package com.data_bean.details;

public class DetailsBasicInfoListBean {
    public static class ExtendBean {
        private String key;
        private String val;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
