/*
 * Checks registration and password reset through SMS codes against the stub server, confirming
 * each outcome by logging in on the password screen. sendCode fills in a phone number, requests a
 * code and types the one the server recorded. logIn reports success as the login screen finishing.
 * Registration must store a user whose id equals user_id without logging the app in, and it must
 * refuse a mobile already registered.
 */
package com.app.reglogin_activity;

import static com.app.Screens.shows;
import static com.app.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.Screens;
import com.app.Settle;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.StubServer;
import zalreno.CookiesSaveInterceptor;
import zalreno.SharePreferencesUtils;

/** Registering with an SMS code, and setting a new password with one. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The logged-in user's id from the "tcb" preferences, or "" when nobody is logged in.
     */
    private static String userId() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tcb", 0).getString("userId", "");
    }

    /** Logs in on the password screen; answers whether it let the user in. */
    private static boolean logIn(String mobile, String password) {
        try (ActivityController<login_tel> c = Robolectric.buildActivity(login_tel.class).setup()) {
            login_tel a = c.get();
            type(a, R.id.tel, mobile);
            type(a, R.id.pasword, password);
            a.findViewById(R.id.mm_login_tel).performClick();
            Settle.until(() -> a.isFinishing() || shows(a, "手机号或密码错误"));
            return a.isFinishing();
        }
    }

    /**
     * Requests a code for the mobile and waits for "发送成功" (sent successfully) before reading the
     * code the server recorded.
     */
    private static void sendCode(android.app.Activity a, String mobile) {
        type(a, R.id.tel, mobile);
        a.findViewById(R.id.tv_getPhoneVerificationCode).performClick();
        Settle.until(() -> shows(a, "发送成功"));
        type(a, R.id.code, Screens.smsCode(mobile));
    }

    @Test
    public void registeringChecksThePasswordsThenTheNewUserCanLogIn() {
        StubServer server = StubServer.start();
        try (ActivityController<reg> c = Robolectric.buildActivity(reg.class).setup()) {
            reg a = c.get();
            sendCode(a, "13700000601");
            // "abc12" has five characters and is rejected by the 6–32 character rule before the
            // two entries are compared.
            type(a, R.id.password, "abc12");
            type(a, R.id.password_again, "abc12");
            a.findViewById(R.id.mm_reg).performClick();
            Settle.until(() -> shows(a, "密码格式不正确,请输入6-32个字符"));
            type(a, R.id.password, "abc123");
            a.findViewById(R.id.mm_reg).performClick();
            Settle.until(() -> shows(a, "两次输入密码不一致"));

            type(a, R.id.password_again, "abc123");
            a.findViewById(R.id.mm_reg).performClick();
            Settle.until(a::isFinishing);
            // Registration alone does not log in: both the saved cookie and userId stay empty.
            assertEquals("", SharePreferencesUtils.getString(a, CookiesSaveInterceptor.local_cookie_string, ""));
            assertEquals("", userId());
        }
        Map<String, Object> u = server.db.first("user", "mobile", "13700000601");
        assertNotNull(u);
        assertEquals(u.get("id"), u.get("user_id"));

        // A second registration with the same mobile is refused with "该手机号已注册" (number already
        // registered).
        try (ActivityController<reg> c = Robolectric.buildActivity(reg.class).setup()) {
            reg a = c.get();
            sendCode(a, "13700000601");
            type(a, R.id.password, "abc123");
            type(a, R.id.password_again, "abc123");
            a.findViewById(R.id.mm_reg).performClick();
            Settle.until(() -> shows(a, "该手机号已注册"));
        }
        assertTrue(logIn("13700000601", "abc123"));
        assertEquals(u.get("user_id"), userId());
    }

    @Test
    public void aNewPasswordReplacesTheOldOne() {
        Screens.newUser("13700000602", "old-pass");
        StubServer.start();
        // The pageTitle extra sets the heading the screen shows, checked right after it opens.
        Intent change = new Intent().putExtra("pageTitle", "修改密码");
        try (ActivityController<findpass> c = Robolectric.buildActivity(findpass.class, change).setup()) {
            findpass a = c.get();
            assertTrue(shows(a, "修改密码"));
            sendCode(a, "13700000602");
            type(a, R.id.new_pass, "new-pass");
            type(a, R.id.password_again, "new-pass");
            a.findViewById(R.id.mm_find).performClick();
            Settle.until(a::isFinishing);
        }
        // After the reset the old password no longer logs in and the new one does.
        assertFalse(logIn("13700000602", "old-pass"));
        assertTrue(logIn("13700000602", "new-pass"));
    }
}
