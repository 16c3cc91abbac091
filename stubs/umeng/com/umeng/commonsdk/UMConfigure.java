// Stand-in for the umeng share/common SDK (com.umeng.*): written for this project from the app's callers; not the library's code.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * SDK set-up. There is no umeng service behind this stand-in: init only logs (when
 * setLogEnabled(true) was called) that it ran.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.i("UMConfigure", "init, device type " + deviceType);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
