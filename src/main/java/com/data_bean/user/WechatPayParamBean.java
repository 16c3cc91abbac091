/*
 * Maps a response whose data object carries appid, noncestr, package, partnerid, prepayid, sign
 * and timestamp for a payment request. All seven are strings, including timestamp, and the getters
 * return them exactly as parsed, so callers pass them on as text.
 */
package com.data_bean.user;

import com.google.gson.annotations.SerializedName;

public class WechatPayParamBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String noncestr;
        /**
         * package is a reserved word in Java, so the field is named packageX and Gson maps the
         * JSON key package onto it through this annotation; without the annotation, getPackageX
         * returns null.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
