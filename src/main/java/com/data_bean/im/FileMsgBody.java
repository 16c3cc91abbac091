/*
 * Marks a body as a file but adds no fields. It carries only what MsgBody declares.
 */
package com.data_bean.im;

public class FileMsgBody extends MsgBody {
}
