/*
 * Holds a list of address records, each with contact, location and is_default strings plus a
 * nested ChineseBean that carries its own area, city and province. Nothing in these classes
 * assigns a field, so every value is null unless filled by reflection. Callers must check each
 * level before reading from it.
 */
package com.data_bean.user;

import java.util.List;

public class HarvestAddressAllBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String accept_name;
        private String address;
        private String area;
        /**
         * A separate object from the outer area, city and province fields; the two sets are not
         * linked, and chinese itself may be null.
         */
        private DataBean.ChineseBean chinese;
        private String city;
        private String id;
        /**
         * Kept as a String, not a boolean, so callers compare its text rather than test it
         * directly.
         */
        private String is_default;
        private String mobile;
        private String province;
        private String telphone;

        public String getAccept_name() {
            return accept_name;
        }

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public DataBean.ChineseBean getChinese() {
            return chinese;
        }

        public String getCity() {
            return city;
        }

        public String getId() {
            return id;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getTelphone() {
            return telphone;
        }

        public static class ChineseBean {
            private String area;
            private String city;
            private String province;

            public String getArea() {
                return area;
            }

            public String getCity() {
                return city;
            }

            public String getProvince() {
                return province;
            }
        }
    }
}
