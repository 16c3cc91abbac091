/*
 * Wraps one int checked value, which reads as 0 both when set to zero and when absent.
 */
package com.data_bean.user;

public class Jz2ServiceproviderAuthenticationStateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int checked;

        public int getChecked() {
            return checked;
        }
    }
}
