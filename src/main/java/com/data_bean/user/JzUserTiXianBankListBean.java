/*
 * Maps a response whose data array lists entries that carry only a bank_name string; data is null
 * until the response fills it.
 */
package com.data_bean.user;

import java.util.List;

public class JzUserTiXianBankListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bank_name;

        public String getBank_name() {
            return bank_name;
        }
    }
}
