/*
 * Describes one chat message. A MsgType tag says which MsgBody subclass body should hold, but
 * nothing here checks that the two agree, so callers set both together. Most fields have setters,
 * but chatContent, createTime and userId have only getters, so they keep null or 0 unless written
 * from outside. sentStatus moves through the MsgSendStatus values as the caller updates it.
 */
package com.data_bean.im;

public class Message {
    /**
     * This is held as the base type. Callers cast it according to msgType, and a mismatch throws
     * ClassCastException.
     */
    private MsgBody body;
    private String chatContent;
    /**
     * This has no setter and defaults to 0, separate from sentTime, which has a setter.
     */
    private long createTime;
    private MsgType msgType;
    private String senderId;
    private MsgSendStatus sentStatus;
    private long sentTime;
    /**
     * userId has no setter, unlike senderId and targetId, so it stays null unless written from
     * outside.
     */
    private String userId;
    private String targetId;
    /**
     * The uuid is set by the caller. Nothing here generates it or checks that it is unique.
     */
    private String uuid;

    public MsgBody getBody() {
        return body;
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    public String getChatContent() {
        return chatContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public MsgSendStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(MsgSendStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
