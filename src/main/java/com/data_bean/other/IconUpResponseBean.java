/*
 * Holds just return_code as a String, with a getter only.
 */
package com.data_bean.other;

public class IconUpResponseBean {
    private String return_code;

    public String getReturn_code() {
        return return_code;
    }
}
