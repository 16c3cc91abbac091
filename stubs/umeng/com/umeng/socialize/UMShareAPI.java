// Stand-in for the umeng share/common SDK (com.umeng.*): written for this project from the app's callers; not the library's code.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Share / third-party login entry point (one per process).
 * <p>
 * No platform is reachable from this stand-in, so {@link #getPlatformInfo} answers with an
 * identity made here: on the main thread the listener hears onStart(platform), then
 * onComplete(platform, 0, map) where the map holds
 * <ul>
 * <li>"openid": made once per install and platform (random), kept in the app's SharedPreferences
 * file "umeng_socialize_standin";</li>
 * <li>"uid": likewise made once per install and platform and kept there;</li>
 * <li>"accessToken": random, new on every call.</li>
 * </ul>
 */
public class UMShareAPI {

    private static final String PREFS = "umeng_socialize_standin";
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static final String HEX = "0123456789abcdef";
    private static UMShareAPI instance;

    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    /** Nothing is started in another app here, so there is no result to take back. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> info = new HashMap<>();
        info.put("openid", installId("openid_" + platform.name()));
        info.put("uid", installId("uid_" + platform.name()));
        info.put("accessToken", randomString(HEX, 64));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 0, info);
            }
        });
    }

    /** The id stored under key, made and stored on first use. */
    private synchronized String installId(String key) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = "o" + randomString(ID_CHARS, 27);
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    private String randomString(String alphabet, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}
