/*
 * Subclasses JPush's JCommonService and adds no behaviour of its own.
 */
package com.utils.jpush;

import cn.jpush.android.service.JCommonService;

public class MyPushService extends JCommonService {
}
