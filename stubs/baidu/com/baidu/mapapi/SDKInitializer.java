// Stand-in for the Baidu location / map SDK (com.baidu.*): written for this project from the app's callers; not the library's code.
package com.baidu.mapapi;

import android.content.Context;

/** Map SDK set-up; this stand-in has nothing to set up. */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
