/*
 * Stores and reads string values in a private SharedPreferences file chosen by the caller. spSave
 * commits synchronously, and spGet returns the caller's default when the key is absent. The
 * key-name constants give callers shared names for location, city and user fields, and
 * storageFlieName gives a shared file name.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description :sp 工具类
 */

public class SpUtil {

    public static final String storageFlieName = "tcb";

    public static final String spSaveLatitudeKeyName = "latitude";
    public static final String spSaveLongitudeKeyName = "longitude";
    public static final String spSaveLocCityKeyName = "locCity";
    public static final String spSaveCityKeyName = "city";
    public static final String spSaveUserNameKeyName = "userName";
    public static final String spSaveUserHeadiconKeyName = "userHeadicon";
    public static final String spSaveUserIdKeyName = "userId";

    /**
     * Reassigned on every call to whichever file was last named, so it carries no state between
     * calls.
     */
    private static SharedPreferences sp;

    /**
     * 调用这个存储方法,放的是String 类型的
     *
     * @param storageFliename 存储文件名字
     * @param key             存储key值
     * @param value           存储内容
     */
    public static void spSave(Context mContext, String storageFliename, String key, String value) {
        // MODE_PRIVATE limits the preferences file to this app.
        sp = mContext.getSharedPreferences(storageFliename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes to disk before returning and blocks the calling thread. Its boolean
        // success result is discarded.
        editor.commit();
    }

    public static String spGet(Context mContext, String storageFliename, String key, String defValue) {
        sp = mContext.getSharedPreferences(storageFliename, Context.MODE_PRIVATE);
        // Returns defValue only when the key is missing from this file.
        String result = sp.getString(key, defValue);
        return result;
    }
}
