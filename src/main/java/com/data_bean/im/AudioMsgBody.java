/*
 * The audio form of MsgBody. It adds a duration and a local file path, both mutable through
 * setters.
 */
package com.data_bean.im;

public class AudioMsgBody extends MsgBody {
    /**
     * The duration is text, so no unit or range is enforced here.
     */
    private String duration;
    private String localPath;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
