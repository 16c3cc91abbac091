/*
 * Logs at info level under the tag "print"; a null message is logged as the text null.
 */
package zsapp.myTools;

import android.util.Log;

public class print {
    public static void string(String msg) {
        Log.i("print", String.valueOf(msg));
    }
}
