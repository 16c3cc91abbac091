/*
 * The text form of MsgBody. It adds one mutable message string.
 */
package com.data_bean.im;

public class TextMsgBody extends MsgBody {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
