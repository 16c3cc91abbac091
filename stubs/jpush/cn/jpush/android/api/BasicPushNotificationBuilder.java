// Stand-in for JPush (cn.jpush.*): written for this project from the app's callers; not the library's code.
package cn.jpush.android.api;

import android.content.Context;

/**
 * How push notifications look: the status-bar icon and the Notification.DEFAULT_* flags
 * (sound / vibrate / lights).
 */
public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
