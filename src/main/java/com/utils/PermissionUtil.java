/*
 * Requests one Android runtime permission at a time and routes the system's answer to a single
 * shared listener. req maps the permission to a fixed request code, stores it in CODE and asks the
 * system. The activity must then pass its permission-result code and grant array to onResult,
 * which calls onAgree or onRefuse only when the code matches the last request. Listener, code and
 * instance are all static, so a newer request or listener replaces the earlier one. ENABLE turns
 * off requesting, registering and dispatching together.
 */
package com.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Description :权限的工具类获取的时候适配两个版本
 */

@TargetApi(Build.VERSION_CODES.M)
public class PermissionUtil {

    /**
     * Public and mutable. When false, req asks for nothing, setOnResultListener keeps the old
     * listener and onResult ignores every result.
     */
    public static boolean ENABLE = true;
    /**
     * Holds the request code of the most recent req call. The starting value -1 matches none of
     * the codes req assigns, so onResult ignores every result until a request has been made.
     */
    private static int CODE = -1;
    /**
     * Created lazily and returned by req. It carries no state of its own, since every field is
     * static.
     */
    private static PermissionUtil permissionUtil;
    private static ResultListener listener;
    /**
     * Each permission string is paired with a distinct request code from 0 to 9, which
     * getRequestCodeByPermission uses for the lookup.
     */
    public static String CONTACTS = Manifest.permission.READ_CONTACTS;
    public static final int CONTACTS_CODE = 0;

    public static String PHONE = Manifest.permission.CALL_PHONE;
    public static final int PHONE_CODE = 1;

    public static String CALENDAR = Manifest.permission.READ_CALENDAR;
    public static final int CALENDAR_CODE = 2;

    public static String CAMERA = Manifest.permission.CAMERA;
    public static final int CAMERA_CODE = 3;

    public static String SENSORS = Manifest.permission.BODY_SENSORS;
    public static final int SENSORS_CODE = 4;

    public static String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final int LOCATION_CODE = 5;

    public static String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final int STORAGE_CODE = 6;

    public static String MICROPHONE = Manifest.permission.RECORD_AUDIO;
    public static final int MICROPHONE_CODE = 7;

    public static String SMS = Manifest.permission.READ_SMS;
    public static final int SMS_CODE = 8;

    public static String STORAGE2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final int STORAGE_CODE2 = 9;

    private PermissionUtil() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    private synchronized static PermissionUtil getInstance() {
        if (permissionUtil == null) {
            permissionUtil = new PermissionUtil();
        }
        return permissionUtil;
    }

    /**
     * Only one permission is sent per call. The instance is returned even when ENABLE is false and
     * no request was made.
     */
    public static PermissionUtil req(Activity activity, String permission) {
        if (ENABLE) {
            CODE = getRequestCodeByPermission(permission);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, CODE);
        }
        return getInstance();
    }

    private static int getRequestCodeByPermission(String permission) {
        // A permission that matches none of the ten constants falls back to 0, the same code as
        // CONTACTS_CODE. Its result is therefore treated like a contacts request in onResult.
        int code = 0;
        if (permission.equals(CONTACTS)) {
            code = CONTACTS_CODE;
        } else if (permission.equals(PHONE)) {
            code = PHONE_CODE;
        } else if (permission.equals(CALENDAR)) {
            code = CALENDAR_CODE;
        } else if (permission.equals(CAMERA)) {
            code = CAMERA_CODE;
        } else if (permission.equals(SENSORS)) {
            code = SENSORS_CODE;
        } else if (permission.equals(LOCATION)) {
            code = LOCATION_CODE;
        } else if (permission.equals(STORAGE)) {
            code = STORAGE_CODE;
        } else if (permission.equals(MICROPHONE)) {
            code = MICROPHONE_CODE;
        } else if (permission.equals(SMS)) {
            code = SMS_CODE;
        } else if (permission.equals(STORAGE2)) {
            code = STORAGE_CODE2;
        }
        return code;
    }

    /**
     * Replaces any earlier listener. Only the most recently set listener receives results.
     */
    public static void setOnResultListener(ResultListener l) {
        if (ENABLE) {
            listener = l;
        }
    }

    public static void onResult(int requestCode, int[] grantResults) {
        // Results for any other request code are dropped, including those from earlier req calls
        // that a later req has overwritten.
        if (ENABLE && requestCode == CODE) {
            // Only the first entry is checked, since req always asks for a single permission. An
            // empty grant array triggers neither callback.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (listener != null) {
                    listener.onAgree();
                }
            } else if (grantResults.length > 0
                    && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (listener != null) {
                    listener.onRefuse();
                }
            }
        }
    }

    /**
     * Checks the current grant state without asking the user. It returns true only when the
     * permission is already granted.
     */
    public static boolean permissionWhetherAllowed(Activity mContext, String requestString) {
        if (ContextCompat.checkSelfPermission(mContext, requestString) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Callbacks fired by onResult. onAgree runs on a grant and onRefuse runs on a denial of the
     * requested permission.
     */
    public interface ResultListener {
        void onAgree();

        void onRefuse();
    }
}
