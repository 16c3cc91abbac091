/*
 * Holds a message summary: a description, an int messageType, a url and a voiceTime string. It has
 * only getters, so values come from outside.
 */
package com.data_bean.im;

public class MessageBean {
    private String messageDesc;
    /**
     * The type is an int with default 0, not the MsgType enum, so the two are not linked by the
     * compiler.
     */
    private int messageType;
    private String url;
    private String voiceTime;

    public String getMessageDesc() {
        return messageDesc;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getUrl() {
        return url;
    }

    public String getVoiceTime() {
        return voiceTime;
    }
}
