/*
 * Wraps a single record of thirteen string fields: name, sex, brithday, mobile, province, city,
 * area, and school, education and experience details. It matches the personal fields of
 * JzUserBaoMingInfoListBean.DataBean without head_ico, job_id, price, status, unit or user_id, yet
 * the two are unrelated types.
 */
package com.data_bean.user;

public class JzUserMyJianLiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String area;
        /**
         * Text only, with no date parsing applied.
         */
        private String brithday;
        private String city;
        private String education;
        /**
         * enroll and graduation are independent strings; nothing here checks their order.
         */
        private String enroll;
        private String evaluation;
        private String experience;
        private String graduation;
        private String mobile;
        private String name;
        private String province;
        private String school;
        private String sex;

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

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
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
    }
}
