/*
 * Pairs return_code and return_message with a data object whose only field is url; data is null
 * when absent, so check it before calling getUrl.
 */
package com.data_bean.other;

public class FileUpResponseBean {
    private DataBean data;
    private String return_code;
    private String return_message;

    public DataBean getData() {
        return data;
    }

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_message() {
        return return_message;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
