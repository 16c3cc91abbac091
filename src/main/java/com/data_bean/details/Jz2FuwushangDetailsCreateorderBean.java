/*
 * Holds a single String payload and nothing else; it is null until written reflectively.
 */
package com.data_bean.details;

public class Jz2FuwushangDetailsCreateorderBean {
    private String data;

    public String getData() {
        return data;
    }
}
