/*
 * Extends JPushMessageReceiver without overriding any callback, so the SDK's default handling
 * applies.
 */
package com.utils.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {

    private void processCustomMessage(Context context, CustomMessage customMessage) {
    }


}
