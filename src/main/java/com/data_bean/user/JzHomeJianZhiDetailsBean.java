/*
 * Wraps one detail record with a return_message string beside it, so a caller can still read the
 * message when data is null. The record holds twenty string fields covering location,
 * requirements, pay, schedule and contact details. None of them is typed, so numbers and flags
 * must be parsed by the caller.
 */
package com.data_bean.user;

public class JzHomeJianZhiDetailsBean {
    private DataBean data;
    private String return_message;

    public DataBean getData() {
        return data;
    }

    public String getReturn_message() {
        return return_message;
    }

    public static class DataBean {
        /**
         * address, province, city and area are independent strings; nothing here builds one from
         * the others.
         */
        private String address;
        private String age;
        private String area;
        private String city;
        private String content;
        private String education;
        private String head_ico;
        /**
         * is_fav is a String, so a caller tests its text rather than a boolean.
         */
        private String is_fav;
        private String mobile;
        private String name;
        private String nums;
        /**
         * price and unit are separate strings; a display that combines them must read both, and
         * either may be null.
         */
        private String price;
        private String province;
        private String require;
        private String sex;
        private String unit;
        private String user_name;
        private String welfare;
        /**
         * work_date and work_time are unparsed text; the class applies no date format.
         */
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

        public String getEducation() {
            return education;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getIs_fav() {
            return is_fav;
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

        public String getUnit() {
            return unit;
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
