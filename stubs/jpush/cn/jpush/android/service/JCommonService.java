// Stand-in for JPush (cn.jpush.*): written for this project from the app's callers; not the library's code.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK runs in. Nothing binds to it in this stand-in.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
