/*
 * Maps a list of records with datetime, intro and value strings. The fields match
 * JzUserXinYongRecordListBean.DataBean, but the two are distinct types and cannot be swapped for
 * each other.
 */
package com.data_bean.user;

import java.util.List;

public class UserJiFenDetailsListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String datetime;
        private String intro;
        private String value;

        public String getDatetime() {
            return datetime;
        }

        public String getIntro() {
            return intro;
        }

        public String getValue() {
            return value;
        }
    }
}
