/*
 * The common base for message bodies. It declares no members, so it only acts as the shared type
 * held in Message.body.
 */
package com.data_bean.im;

public class MsgBody {
}
