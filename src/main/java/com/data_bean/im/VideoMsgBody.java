/*
 * The video form of MsgBody. It adds a remote url and a free-form extra string, both mutable
 * through setters.
 */
package com.data_bean.im;

public class VideoMsgBody extends MsgBody {
    private String remoteUrl;
    /**
     * extra has no structure imposed here. Any format is agreed between whoever sets it and
     * whoever reads it.
     */
    private String extra;

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
