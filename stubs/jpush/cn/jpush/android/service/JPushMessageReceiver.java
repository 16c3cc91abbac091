// Stand-in for JPush (cn.jpush.*): written for this project from the app's callers; not the library's code.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for push SDK events (action cn.jpush.android.intent.RECEIVE_MESSAGE). The stand-in
 * delivers pushes through the JPush broadcast actions (cn.jpush.android.api.PushDelivery) and has no
 * callback here; the app's subclass overrides none either, so a broadcast that reaches it is ignored.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
