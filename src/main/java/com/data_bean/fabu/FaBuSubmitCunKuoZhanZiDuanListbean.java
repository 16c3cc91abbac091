/*
 * Wraps a list of entries, each pairing a key, a name and a type with a list of string values; the
 * fields can only be read from outside and are null until filled by reflection.
 */
package com.data_bean.fabu;

import java.util.List;

public class FaBuSubmitCunKuoZhanZiDuanListbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        private String name;
        private String type;
        private List<String> values;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public List<String> getValues() {
            return values;
        }
    }
}
