/*
 * Defines only a nested mutable record of an address, a name and two coordinates; the outer class
 * holds no state.
 */
package com.bean;

public class HomeSelectDingWeiListBean {
    public static class DataBean {
        private String address;
        /**
         * Coordinates are primitive doubles, so an unset value reads 0.0 rather than null and
         * can't be told apart from a real zero.
         */
        private double latitude;
        private double longitude;
        private String poi_name;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getPoi_name() {
            return poi_name;
        }

        public void setPoi_name(String poi_name) {
            this.poi_name = poi_name;
        }
    }
}
