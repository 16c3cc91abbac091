/*
 * Holds a list of read-only records whose eighteen String fields sit in one flat shape. No setters
 * exist, so the list and every field start null and are only filled reflectively.
 */
package com.bean;

import java.util.List;

public class UserMyCollectionListBean {
    /**
     * getData() returns this list directly, so filtering or sorting it in place changes what every
     * other reader sees.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String area;
        private String city;
        private String content;
        private String distance;
        private String head_ico;
        private String id;
        private String img;
        private String name;
        /**
         * Price and unit are separate Strings, so the caller must join them for display, and any
         * maths needs the price parsed first.
         */
        private String price;
        private String province;
        private String require;
        private String sex;
        /**
         * A String, so checks against it must use equals(); a null here makes type.equals(x)
         * throw, while x.equals(type) just returns false.
         */
        private String type;
        private String unit;
        private String user_name;
        private String welfare;
        private String work_date;

        public String getAddress() {
            return address;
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

        public String getHead_ico() {
            return head_ico;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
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

        public String getRequire() {
            return require;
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

        public String getUser_name() {
            return user_name;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getWork_date() {
            return work_date;
        }
    }
}
