package com.app;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import zalreno.CookiesSaveInterceptor;
import zalreno.SharePreferencesUtils;

/** Starts a test as a logged-in user: the app's stored user and cookie, and the stand-in's session. */
public class LoggedIn {
    public static void as(String userId) {
        Context app = RuntimeEnvironment.getApplication();
        String sid = "test" + userId;
        StubServer.start().session(sid, userId);
        SharePreferencesUtils.setString(app, CookiesSaveInterceptor.local_cookie_string, "PHPSESSID=" + sid + "; path=/;");
        app.getSharedPreferences("tcb", 0).edit().putString("userId", userId).commit();
    }
}
