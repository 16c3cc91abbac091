/*
 * Wraps a list of groups, each a key with a list of id and name pairs under it, so reading an item
 * takes two levels: getData().get(i).getVal().get(j).
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeChePinPaiContainLetterListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        /**
         * val may be null or empty for a group; check before iterating.
         */
        private List<DataBean.ValBean> val;

        public String getKey() {
            return key;
        }

        public List<DataBean.ValBean> getVal() {
            return val;
        }

        public static class ValBean {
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
}
