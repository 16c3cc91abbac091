/*
 * Holds a list of Serializable entries, each with twenty-one string fields such as id, cid, type,
 * price, schedule, location and recharge values. The outer holder is not Serializable, so only
 * single entries can be serialized. All fields stay null unless filled by reflection or
 * deserialization.
 */
package com.data_bean.user;

import java.io.Serializable;
import java.util.List;

public class JzHomeMyFaBuListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * With no declared serialVersionUID, the JVM derives one from the class shape, so adding or
     * removing a field makes entries serialized earlier unreadable.
     */
    public static class DataBean implements Serializable {
        private String address;
        private String age;
        private String area;
        /**
         * cid and id are separate strings; nothing here relates them.
         */
        private String cid;
        private String city;
        private String content;
        private String education;
        private String id;
        private String name;
        private String nums;
        private String price;
        private String province;
        /**
         * rechargestu and rerecharge are independent strings, and neither is checked against the
         * other.
         */
        private String rechargestu;
        private String require;
        private String rerecharge;
        private String sex;
        /**
         * type is text, so a caller that chooses behaviour by it compares strings and must handle
         * null.
         */
        private String type;
        private String unit;
        private String welfare;
        private String work_date;
        private String work_time;

        public String getAddress() {
            return address;
        }

        public String getAge() {
            return age;
        }

        public String getArea() {
            return area;
        }

        public String getCid() {
            return cid;
        }

        public String getCity() {
            return city;
        }

        public String getContent() {
            return content;
        }

        public String getEducation() {
            return education;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNums() {
            return nums;
        }

        public String getPrice() {
            return price;
        }

        public String getProvince() {
            return province;
        }

        public String getRechargestu() {
            return rechargestu;
        }

        public String getRequire() {
            return require;
        }

        public String getRerecharge() {
            return rerecharge;
        }

        public String getSex() {
            return sex;
        }

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getWork_date() {
            return work_date;
        }

        public String getWork_time() {
            return work_time;
        }
    }
}
