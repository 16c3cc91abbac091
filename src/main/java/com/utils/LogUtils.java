/*
 * Sends log lines to android.util.Log at error level, gated by the WhetherOpenLog switch. The
 * overloads differ only in whether the tag is fixed to "debug" and whether a label is joined to
 * the message with a colon.
 */
package com.utils;

import android.util.Log;

/**
 * Description :打印参数
 */

public class LogUtils {

    private static final boolean WhetherOpenLog = true;

    public static void print_d(String logStr) {
    }

    public static void print_e(String logStr) {
        if (WhetherOpenLog) {
            // Appending "" turns a null message into the text "null" before it reaches Log.e.
            Log.e("debug", logStr + "");
        }
    }

    public static void print_e(String biaoshi, String logStr) {
        if (WhetherOpenLog) {
            Log.e("debug", biaoshi + ":" + logStr);
        }
    }

    public static void print_e2(String tag, String logStr) {
        if (WhetherOpenLog) {
            // The same concatenation applies to the tag, so a null tag is logged as "null".
            Log.e(tag + "", logStr + "");
        }
    }

    public static void print_e(String tag,String biaoshi, String logStr) {
        if (WhetherOpenLog) {
            Log.e(tag + "", biaoshi + ":" + logStr);
        }
    }
}
