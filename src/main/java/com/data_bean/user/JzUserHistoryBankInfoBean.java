/*
 * Wraps one object with bank_name, bank_no and name strings; bank_no is text, so any leading zeros
 * survive and no digit check is applied.
 */
package com.data_bean.user;

public class JzUserHistoryBankInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bank_name;
        private String bank_no;
        private String name;

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_no() {
            return bank_no;
        }

        public String getName() {
            return name;
        }
    }
}
