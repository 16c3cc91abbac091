/*
 * Holds a list of entries, each with nineteen string fields that combine personal and education
 * details, a job_id and user_id, price and unit, and a status. Nothing assigns these fields, so
 * each is null unless filled by reflection. getData hands back the stored list itself.
 */
package com.data_bean.user;

import java.util.List;

public class JzUserBaoMingInfoListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String area;
        /**
         * A plain string with no date parsing; comparing ages needs the caller to parse it.
         */
        private String brithday;
        private String city;
        private String education;
        private String enroll;
        private String evaluation;
        private String experience;
        private String graduation;
        private String head_ico;
        /**
         * job_id and user_id are both strings, so matching them against ids held elsewhere is a
         * string comparison and must handle null.
         */
        private String job_id;
        private String mobile;
        private String name;
        /**
         * price is text; summing or sorting it needs parsing, since "100" sorts before "20" as a
         * string.
         */
        private String price;
        private String province;
        private String school;
        private String sex;
        /**
         * status is a String, so callers branch on its text and must handle null.
         */
        private String status;
        private String unit;
        private String user_id;

        public String getArea() {
            return area;
        }

        public String getBrithday() {
            return brithday;
        }

        public String getCity() {
            return city;
        }

        public String getEducation() {
            return education;
        }

        public String getEnroll() {
            return enroll;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public String getExperience() {
            return experience;
        }

        public String getGraduation() {
            return graduation;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getJob_id() {
            return job_id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getProvince() {
            return province;
        }

        public String getSchool() {
            return school;
        }

        public String getSex() {
            return sex;
        }

        public String getStatus() {
            return status;
        }

        public String getUnit() {
            return unit;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
