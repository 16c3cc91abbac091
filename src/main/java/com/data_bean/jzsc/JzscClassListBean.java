/*
 * Holds a list of entries with id, img and name strings.
 */
package com.data_bean.jzsc;

import java.io.Serializable;
import java.util.List;

public class JzscClassListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only the entry is Serializable, not the outer holder. With no declared serialVersionUID, the
     * JVM derives one from the class shape, so changing fields changes that value.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String img;
        private String name;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
