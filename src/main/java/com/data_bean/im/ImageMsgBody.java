/*
 * The image form of MsgBody. It adds one mutable thumbUrl string.
 */
package com.data_bean.im;

public class ImageMsgBody extends MsgBody {
    private String thumbUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
