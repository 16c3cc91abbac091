/*
 * Wraps a three-level record: DataBeanX carries fwrx and tsrx strings and a list of ListBean
 * groups. Each group is named by cname and holds a list of name/content DataBean items.
 */
package com.data_bean.user;

import java.util.List;

public class JzUserContactKeFuListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String fwrx;
        private List<DataBeanX.ListBean> list;
        private String tsrx;

        public String getFwrx() {
            return fwrx;
        }

        public List<DataBeanX.ListBean> getList() {
            return list;
        }

        public String getTsrx() {
            return tsrx;
        }

        public static class ListBean {
            private String cname;
            /**
             * Reaching an item takes getData().getList().get(i).getData().get(j); any of these
             * levels may be null or empty.
             */
            private List<DataBeanX.ListBean.DataBean> data;

            public String getCname() {
                return cname;
            }

            public List<DataBeanX.ListBean.DataBean> getData() {
                return data;
            }

            /**
             * Shares the name DataBean with other beans' nested classes but is a distinct type,
             * reached only through ListBean.
             */
            public static class DataBean {
                private String content;
                private String name;

                public String getContent() {
                    return content;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
