/*
 * Holds one record under return_message rather than data, so code written against the
 * data-wrapping beans here cannot read it. ReturnMessageBean carries string fields and a list of
 * PhotoBean image entries, all read through getters and null unless filled.
 */
package com.data_bean.homePage;

import java.util.List;

public class HomeJiaDianDetailsBean {
    private ReturnMessageBean return_message;

    public ReturnMessageBean getReturn_message() {
        return return_message;
    }

    public static class ReturnMessageBean {
        private String address;
        private String category_name;
        private String content;
        private String description;
        private String is_favorite;
        /**
         * market_price and sell_price are separate strings; a saving such as "199" minus "149"
         * giving 50 has to be worked out by the caller after parsing.
         */
        private String market_price;
        private String mobile;
        private String name;
        private List<ReturnMessageBean.PhotoBean> photo;
        private String sale;
        private String sell_price;
        /**
         * store_nums and sale are text counts; compare them as numbers only after parsing, since
         * "9" sorts after "10" as text.
         */
        private String store_nums;
        private String username;

        public String getAddress() {
            return address;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public List<ReturnMessageBean.PhotoBean> getPhoto() {
            return photo;
        }

        public String getSale() {
            return sale;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getStore_nums() {
            return store_nums;
        }

        public String getUsername() {
            return username;
        }

        public static class PhotoBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
