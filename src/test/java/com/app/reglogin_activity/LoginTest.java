/*
 * Exercises the login screens under Robolectric against the stub server: password login, SMS-code
 * login, WeChat login with a phone binding step, and the agreement and help links. Each test
 * builds screens with ActivityController in try-with-resources, so each screen is closed before
 * the next is built. Results are read back from the "tcb" preferences, the saved cookie string and
 * the server's tables. Screens.newUser seeds each test's account with its own mobile number, so
 * tests do not collide in the shared database.
 */
package com.app.reglogin_activity;

import static com.app.Screens.shows;
import static com.app.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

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

/** Logging in with a password, with an SMS code, with WeChat plus a bound phone; the login links. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The "tcb" preferences file (mode 0, private) is where the app keeps userId and userName
     * after login; an empty userId means nobody is logged in.
     */
    private static SharedPreferences tcb() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tcb", 0);
    }

    /**
     * The session cookie the app saved under CookiesSaveInterceptor's key, or "" when none was
     * saved.
     */
    private static String cookie() {
        return SharePreferencesUtils.getString(RuntimeEnvironment.getApplication(), CookiesSaveInterceptor.local_cookie_string, "");
    }

    @Test
    public void passwordLoginChecksThePasswordAndKeepsTheSession() {
        Map<String, Object> u = Screens.newUser("13700000501", "secret1");
        StubServer.start();
        try (ActivityController<login_tel> c = Robolectric.buildActivity(login_tel.class).setup()) {
            login_tel a = c.get();
            // Clicking login with an empty form shows the phone-number prompt without a server
            // call being needed.
            a.findViewById(R.id.mm_login_tel).performClick();
            Settle.until(() -> shows(a, "请输入手机号"));

            type(a, R.id.tel, "13700000501");
            type(a, R.id.pasword, "secret2");
            a.findViewById(R.id.mm_login_tel).performClick();
            // A wrong password shows the error and leaves userId empty, proving that no partial
            // login was stored.
            Settle.until(() -> shows(a, "手机号或密码错误"));
            assertEquals("", tcb().getString("userId", ""));

            type(a, R.id.pasword, "secret1");
            a.findViewById(R.id.mm_login_tel).performClick();
            // A correct password finishes the screen with result code 1 and stores the user's id
            // and display name.
            Settle.until(a::isFinishing);
            assertEquals(u.get("user_id"), tcb().getString("userId", ""));
            assertEquals("用户0501", tcb().getString("userName", ""));
            assertEquals(1, shadowOf(a).getResultCode());
        }
        // the saved cookie is the stand-in's session, now logged in as the user
        assertTrue(cookie().contains("PHPSESSID"));
        // Reuses the app's saved cookie for a direct userinfo request; the reply carrying this
        // mobile shows that the server session itself is logged in.
        String info = Screens.get("http://service.example/index.php?controller=theapi&action=userinfo", cookie());
        assertTrue(info, info.contains("\"mobile\":\"13700000501\""));
    }

    @Test
    public void codeLoginRefusesAWrongOrStaleCode() {
        Map<String, Object> u = Screens.newUser("13700000502", "secret1");
        StubServer server = StubServer.start();
        try (ActivityController<login_yanzhengma> c = Robolectric.buildActivity(login_yanzhengma.class).setup()) {
            login_yanzhengma a = c.get();
            type(a, R.id.tel, "13700000502");
            a.findViewById(R.id.tv_getPhoneVerificationCode).performClick();
            Settle.until(() -> shows(a, "发送成功"));
            // After sending, the code button shows only digits, the countdown that replaces its
            // label.
            assertTrue(((TextView) a.findViewById(R.id.tv_getPhoneVerificationCode)).getText().toString().matches("\\d+"));
            String code = Screens.smsCode("13700000502");
            assertTrue(code.matches("\\d{4,6}"));

            // Types a code that surely differs from the real one: 4321 if the sent code is 1234,
            // else 1234.
            type(a, R.id.code, code.equals("1234") ? "4321" : "1234");
            a.findViewById(R.id.mm_login_tel).performClick();
            Settle.until(() -> shows(a, "验证码错误"));

            // Backdates the stored code's send time so the same correct code counts as expired,
            // then puts the original time back so the next click can succeed.
            Map<String, Object> sent = server.db.find("sms_code", "mobile", "13700000502").get(0);
            Object time = sent.get("time");
            sent.put("time", "2020-01-01 00:00:00");
            type(a, R.id.code, code);
            a.findViewById(R.id.mm_login_tel).performClick();
            Settle.until(() -> shows(a, "验证码已过期"));
            sent.put("time", time);

            // The correct code is still typed, so this click, with the time restored, logs in.
            a.findViewById(R.id.mm_login_tel).performClick();
            Settle.until(a::isFinishing);
            assertEquals(u.get("user_id"), tcb().getString("userId", ""));
            assertEquals(1, shadowOf(a).getResultCode());
        }
    }

    @Test
    public void wechatLoginBindsAPhoneOnceThenLogsInAtOnce() {
        Map<String, Object> u = Screens.newUser("13700000503", "secret1");
        StubServer.start();
        Intent bind;
        try (ActivityController<login_tel> c = Robolectric.buildActivity(login_tel.class).setup()) {
            login_tel a = c.get();
            // An unbound WeChat identity makes the login screen start the bind screen for a
            // result; its intent is kept and used to build that screen next.
            a.findViewById(R.id.ll_wechat_login).performClick();
            Settle.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
            bind = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(UserWechatLoginBindUser.class.getName(), bind.getComponent().getClassName());
        }
        try (ActivityController<UserWechatLoginBindUser> c = Robolectric.buildActivity(UserWechatLoginBindUser.class, bind).setup()) {
            UserWechatLoginBindUser a = c.get();
            type(a, R.id.tel, "13700000503");
            a.findViewById(R.id.tv_getPhoneVerificationCode).performClick();
            Settle.until(() -> shows(a, "发送成功"));
            type(a, R.id.code, Screens.smsCode("13700000503"));
            a.findViewById(R.id.mm_reg).performClick();
            Settle.until(a::isFinishing);
            assertEquals(1, shadowOf(a).getResultCode());
            assertEquals(u.get("user_id"), tcb().getString("userId", ""));
        }
        // the identity is bound now: the next WeChat sign-in logs in without the bind screen
        tcb().edit().clear().commit();
        SharePreferencesUtils.setString(RuntimeEnvironment.getApplication(), CookiesSaveInterceptor.local_cookie_string, "");
        try (ActivityController<login_tel> c = Robolectric.buildActivity(login_tel.class).setup()) {
            login_tel a = c.get();
            a.findViewById(R.id.ll_wechat_login).performClick();
            Settle.until(a::isFinishing);
            assertNull(shadowOf(a).peekNextStartedActivityForResult());
            assertEquals(u.get("user_id"), tcb().getString("userId", ""));
        }
    }

    @Test
    public void loginLinksOpenTheAgreementAndTheHelp() {
        StubServer.start();
        try (ActivityController<login_tel> c = Robolectric.buildActivity(login_tel.class).setup()) {
            login_tel a = c.get();
            a.findViewById(R.id.tv_userPrivacyAgreement).performClick();
            assertEquals(UserPrivacyAgreementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            a.findViewById(R.id.tv_unableToLogin).performClick();
            assertEquals(UserUnableToLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        try (ActivityController<UserPrivacyAgreementActivity> c = Robolectric.buildActivity(UserPrivacyAgreementActivity.class).setup()) {
            WebView wv = (WebView) c.get().findViewById(R.id.wv);
            // The agreement page loads its HTML into the WebView asynchronously, so the test waits
            // for loaded data before checking its heading.
            Settle.until(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("<h3>用户隐私协议</h3>"));
        }
        try (ActivityController<UserUnableToLoginActivity> c = Robolectric.buildActivity(UserUnableToLoginActivity.class).setup()) {
            assertTrue(shows(c.get(), "无法登录"));
            assertTrue(shows(c.get(), "忘记密码:在登录页点“忘记密码”,用手机号和验证码设置新密码。"));
        }
    }
}
