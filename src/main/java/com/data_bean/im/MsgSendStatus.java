/*
 * Send states a Message can hold. The declared order FAILED, SENDING, SENT fixes ordinal() and
 * compareTo(), so reordering changes any code that relies on them.
 */
package com.data_bean.im;

public enum MsgSendStatus {
    FAILED, SENDING, SENT
}
