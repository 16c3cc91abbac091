/*
 * Wraps a record two levels deep: the root's data holds a DataBeanX, whose own data holds the
 * DataBean with identity, contact, location, media and type fields. Reaching any field takes
 * getData().getData(), and either step may return null. Nothing assigns the fields, so all stay
 * null unless filled by reflection or deserialization.
 */
package com.data_bean.user;

import java.io.Serializable;
import java.util.List;

public class Jz2ServiceproviderAuthenticationStateBean2 {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Adds no fields beyond the inner data reference and serves only as the extra nesting level.
     */
    public static class DataBeanX {
        private DataBeanX.DataBean data;

        public DataBeanX.DataBean getData() {
            return data;
        }

        /**
         * Serialization also writes detail_img, so the runtime List must itself be serializable or
         * writeObject throws NotSerializableException. With no declared serialVersionUID, adding
         * or removing fields changes the derived ID and stops earlier streams from being read.
         */
        public static class DataBean implements Serializable {
            private String area;
            private String card_img;
            private String city;
            private String cover_img;
            /**
             * getDetail_img returns this list itself, not a copy, so a caller that edits it
             * changes the bean.
             */
            private List<String> detail_img;
            private String detail_video;
            private String id;
            private String idcard;
            private String is_resume;
            private String is_up;
            private String mobile;
            private String province;
            private String serverp_id;
            private String serverp_name;
            /**
             * serverp_type and serverp_type_id are separate strings; nothing here keeps them
             * consistent.
             */
            private String serverp_type;
            private String serverp_type_id;
            private String sname;
            private String video_img;

            public String getArea() {
                return area;
            }

            public String getCard_img() {
                return card_img;
            }

            public String getCity() {
                return city;
            }

            public String getCover_img() {
                return cover_img;
            }

            public List<String> getDetail_img() {
                return detail_img;
            }

            public String getDetail_video() {
                return detail_video;
            }

            public String getId() {
                return id;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getIs_resume() {
                return is_resume;
            }

            public String getIs_up() {
                return is_up;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getServerp_id() {
                return serverp_id;
            }

            public String getServerp_name() {
                return serverp_name;
            }

            public String getServerp_type() {
                return serverp_type;
            }

            public String getServerp_type_id() {
                return serverp_type_id;
            }

            public String getSname() {
                return sname;
            }

            public String getVideo_img() {
                return video_img;
            }
        }
    }
}
