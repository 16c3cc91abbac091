package com.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** What the account tests read off screens and the stand-in: shown texts, SMS codes, fresh users. */
public class Screens {

    /** Whether a view under the activity's window (a prompt included) shows exactly this text. */
    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The latest SMS code the stand-in sent to the mobile, as a user of StartApp reads it (/__dev/sms). */
    public static String smsCode(String mobile) {
        return get("http://service.example/__dev/sms?mobile=" + mobile, null);
    }

    /** GET on the stand-in; answers data.code for /__dev/sms, else the whole body. */
    public static String get(String url, String cookie) {
        Request.Builder b = new Request.Builder().url(url);
        if (cookie != null) {
            b.header("Cookie", cookie);
        }
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            String body = r.body().string();
            return url.contains("/__dev/sms") ? new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("code").getAsString() : body;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A registered user made for one test (user_id == id). */
    public static Map<String, Object> newUser(String mobile, String password) {
        Map<String, Object> u = new HashMap<>();
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("true_name", "用户" + mobile.substring(7));
        u.put("head_ico", "");
        u.put("sex", "");
        u.put("birthday", "");
        u.put("vip", "0");
        u.put("balance", "12.50");
        u.put("credit", "95");
        StubServer.start().db.insert("user", u);
        u.put("user_id", u.get("id"));
        return u;
    }
}
