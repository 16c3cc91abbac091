/*
 * Kinds of message body. Each value except TEXT matches one MsgBody subclass by name, and TEXT
 * goes with TextMsgBody. The declared order fixes ordinal().
 */
package com.data_bean.im;

public enum MsgType {
    AUDIO, FILE, IMAGE, TEXT, VIDEO
}
