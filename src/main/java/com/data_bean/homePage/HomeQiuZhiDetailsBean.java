/*
 * Holds one detail record in DataBean, with a return_message string beside it at the top level.
 * Every value, including age, salary and the favorite flag, is a String, so no parsing or range
 * check happens here. The photo list holds PhotoBean entries with a single img each. Nothing in
 * the class assigns a field, so each getter returns null until the value is written from outside.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeQiuZhiDetailsBean {
    private DataBean data;
    /**
     * This sits outside data, so it can still be read when getData() returns null.
     */
    private String return_message;

    public DataBean getData() {
        return data;
    }

    public String getReturn_message() {
        return return_message;
    }

    public static class DataBean {
        /**
         * Age is text, so a value that is not a number passes through unchanged until a caller
         * parses it.
         */
        private String age;
        private String category_name;
        private String describe;
        private String education;
        private String head_ico;
        /**
         * This flag is a String, so checks on it compare text rather than a boolean.
         */
        private String is_favorite;
        private String job;
        private String name;
        private List<DataBean.PhotoBean> photo;
        private String salary;
        private String sex;
        private String user_name;
        private String user_phone;

        public String getAge() {
            return age;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getDescribe() {
            return describe;
        }

        public String getEducation() {
            return education;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public String getJob() {
            return job;
        }

        public String getName() {
            return name;
        }

        public List<DataBean.PhotoBean> getPhoto() {
            return photo;
        }

        public String getSalary() {
            return salary;
        }

        public String getSex() {
            return sex;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public static class PhotoBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
