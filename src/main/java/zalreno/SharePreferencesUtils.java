/*
 * Reads and writes strings in one private preferences file; setString uses apply(), which updates
 * memory at once and writes to disk in the background, so a following getString already sees the
 * new value.
 */
package zalreno;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesUtils {
    private static final String FILE_NAME = "share_data";

    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }
}
