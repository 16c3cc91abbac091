/*
 * Holds a list of Serializable entries with twenty-five string fields. These add distance, id,
 * status, type, up_time and user_id to the fields of JzHomeJianZhiDetailsBean.DataBean and drop
 * is_fav. The two remain separate types, so code shared between a list row and a detail view must
 * copy fields across.
 */
package com.data_bean.user;

import java.io.Serializable;
import java.util.List;

public class JzUserMyJianZhiListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * With no declared serialVersionUID, the JVM derives one from the class shape, so any field
     * change stops entries serialized earlier from being read.
     */
    public static class DataBean implements Serializable {
        private String address;
        private String age;
        private String area;
        private String city;
        private String content;
        /**
         * distance is text, so sorting rows by it as strings puts "12" before "9"; parse it for
         * numeric order.
         */
        private String distance;
        private String education;
        private String head_ico;
        private String id;
        private String mobile;
        private String name;
        private String nums;
        private String price;
        private String province;
        private String require;
        private String sex;
        /**
         * status and type are strings; branching on them means comparing text and handling null.
         */
        private String status;
        private String type;
        private String unit;
        /**
         * up_time is unparsed text; the class applies no time format or zone.
         */
        private String up_time;
        /**
         * user_id sits beside user_name; nothing here keeps the two consistent.
         */
        private String user_id;
        private String user_name;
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

        public String getCity() {
            return city;
        }

        public String getContent() {
            return content;
        }

        public String getDistance() {
            return distance;
        }

        public String getEducation() {
            return education;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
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

        public String getRequire() {
            return require;
        }

        public String getSex() {
            return sex;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public String getUp_time() {
            return up_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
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
