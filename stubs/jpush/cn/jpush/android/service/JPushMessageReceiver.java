// Stand-in for JPush (cn.jpush.*): written for this project from the app's callers; not the library's code.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for push SDK events. No push service sends any in this stand-in, and the app's
 * subclass overrides no callback, so a broadcast that reaches it is ignored.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
