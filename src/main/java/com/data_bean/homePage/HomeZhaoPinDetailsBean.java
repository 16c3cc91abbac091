/*
 * Holds one detail record in DataBean, with a return_message string beside it at the top level.
 * DataBean carries text fields such as two addresses, salary, education and work experience, plus
 * a PhotoBean image list. All values are Strings with no parsing or checks, and nothing in the
 * class assigns them, so every getter returns null until filled from outside.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeZhaoPinDetailsBean {
    private DataBean data;
    /**
     * This sits outside data, so it can still be read when getData() is null.
     */
    private String return_message;

    public DataBean getData() {
        return data;
    }

    public String getReturn_message() {
        return return_message;
    }

    public static class DataBean {
        private String address;
        /**
         * This is a second address field, separate from address. Each has its own getter and may
         * be null independently.
         */
        private String address2;
        private String category_name;
        private String company;
        private String describe;
        private String education;
        private String head_ico;
        private String is_favorite;
        private String job;
        private String mobile;
        private String name;
        private List<DataBean.PhotoBean> photo;
        private String salary;
        /**
         * This is text, so any comparison of experience is a string comparison unless parsed.
         */
        private String work_experience;

        public String getAddress() {
            return address;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCompany() {
            return company;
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

        public String getMobile() {
            return mobile;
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

        public String getWork_experience() {
            return work_experience;
        }

        public static class PhotoBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
