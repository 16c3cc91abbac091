/*
 * Checks the settings screen and the feedback form. The settings test writes a 2048-byte file into
 * the cache directory so the cache size shows in KB, clears it, follows the about page, then logs
 * out. It then checks that the saved cookie string and the stored userId are empty and that the
 * home screen opened on tab 5 asks to log in. The feedback test creates a user, submits an empty
 * form to get the refusal, then submits text and expects exactly one complaint row holding it.
 */
package com.app.user_activity;

import static com.app.Screens.shows;
import static com.app.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Screens;
import com.app.Settle;
import com.app.index_home.mm_TabHome;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import zalreno.CookiesSaveInterceptor;
import zalreno.SharePreferencesUtils;

/** Settings (about page, cache, log out) and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowAboutClearTheCacheAndLogOut() throws Exception {
        LoggedIn.as("2");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.bin");
        // 2048 bytes puts the cache size in the KB range, so the label ends with KB.
        Files.write(cached.toPath(), new byte[2048]);
        try (ActivityController<JzUserSetActivity> c = Robolectric.buildActivity(JzUserSetActivity.class).setup()) {
            JzUserSetActivity a = c.get();
            TextView size = (TextView) a.findViewById(R.id.tv_cacheData);
            assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));
            a.findViewById(R.id.ll_cacheData).performClick();
            // Clearing happens within the click: the label is emptied and the file deleted before
            // the next line runs.
            assertEquals("", size.getText().toString());
            assertTrue(!cached.exists());

            a.findViewById(R.id.ll_aboutUs).performClick();
            Settle.until(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent about = shadowOf(a).getNextStartedActivity();
            assertEquals(JzUserWebViewActivity.class.getName(), about.getComponent().getClassName());
            assertEquals("关于我们", about.getStringExtra("pageTitle"));
            assertTrue(about.getStringExtra("content").contains("客服电话"));

            a.findViewById(R.id.logout).performClick();
            Settle.until(a::isFinishing);
        }
        // Logging out must empty the saved cookie string and the userId kept in the "tcb"
        // preferences.
        assertEquals("", SharePreferencesUtils.getString(RuntimeEnvironment.getApplication(), CookiesSaveInterceptor.local_cookie_string, ""));
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("tcb", 0).getString("userId", ""));
        // The select extra of 5 opens the home screen on the tab that shows the login prompt.
        try (ActivityController<mm_TabHome> c = Robolectric.buildActivity(mm_TabHome.class, new Intent().putExtra("select", 5)).setup()) {
            assertTrue(shows(c.get(), "点击登录"));
        }
    }

    @Test
    public void feedbackIsStoredForTheUser() {
        Map<String, Object> u = Screens.newUser("13700000901", "secret1");
        LoggedIn.as(String.valueOf(u.get("user_id")));
        try (ActivityController<JzUserUserFanKuiActivity> c = Robolectric.buildActivity(JzUserUserFanKuiActivity.class).setup()) {
            JzUserUserFanKuiActivity a = c.get();
            a.findViewById(R.id.tv_ok).performClick();
            // An empty opinion is refused with a message and nothing is stored.
            Settle.until(() -> shows(a, "您还没有相关信息未填写"));
            type(a, R.id.et_opinion, "希望增加夜间服务");
            a.findViewById(R.id.tv_ok).performClick();
            Settle.until(a::isFinishing);
        }
        // StubServer.start() here reaches the database the feedback was stored in, and the user's
        // complaint rows are read from it.
        List<Map<String, Object>> mine = StubServer.start().db.find("complaint", "user_id", u.get("user_id"));
        assertEquals(1, mine.size());
        assertEquals("希望增加夜间服务", mine.get(0).get("content"));
    }
}
