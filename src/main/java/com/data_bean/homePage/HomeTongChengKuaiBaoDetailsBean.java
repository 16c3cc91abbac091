/*
 * Wraps one DataBean whose only field is content. getData() and getContent() can each be null
 * until filled from outside.
 */
package com.data_bean.homePage;

public class HomeTongChengKuaiBaoDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
