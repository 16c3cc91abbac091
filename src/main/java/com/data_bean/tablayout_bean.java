/*
 * A mutable Serializable record of a state string, a title and an int id, each read and written
 * through its own getter and setter.
 */
package com.data_bean;

import java.io.Serializable;

public class tablayout_bean implements Serializable {
    private String state;
    private String title;
    /**
     * Reads as 0 until setId is called.
     */
    private int id;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
