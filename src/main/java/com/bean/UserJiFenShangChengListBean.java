/*
 * Holds the item list under return_message rather than data, read through getReturn_message().
 * Each item is a read-only record of eight String fields that implements Serializable, so it can
 * be passed on by itself.
 */
package com.bean;

import java.io.Serializable;
import java.util.List;

public class UserJiFenShangChengListBean {
    private List<ReturnMessageBean> return_message;

    public List<ReturnMessageBean> getReturn_message() {
        return return_message;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * removing a field makes earlier serialized copies unreadable.
     */
    public static class ReturnMessageBean implements Serializable {
        private String category_name;
        private String id;
        private String img;
        private String is_favorite;
        private String name;
        private String sale;
        private String sell_price;
        private String store_nums;

        public String getCategory_name() {
            return category_name;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public String getName() {
            return name;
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
    }
}
