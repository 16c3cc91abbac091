/*
 * Drives the home activity opened on tab 5 for a logged-in user against the stub server. The first
 * test seeds an approved provider row for a new user, then polls until the name, money figures and
 * ticket count appear before it checks the grade icon, the experience bar and the fans module. The
 * second taps the avatar, answers the photo request with a local image, and polls until the user's
 * record and the "tcb" preferences agree on the uploaded path.
 */
package com.app.index_home;

import static com.app.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.LoggedIn;
import com.app.Screens;
import com.app.Settle;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Logged in, and the avatar on tab 5: the dashboard from the stand-in; a new photo through mm_TabHome's result 111. */
@RunWith(RobolectricTestRunner.class)
public class HomeIndexFragment5Test {

    /**
     * Both tests open tab 5 through the "select" extra; setup() takes the activity through create,
     * start and resume, so its views can be looked up as soon as this returns.
     */
    private static ActivityController<mm_TabHome> tab5() {
        return Robolectric.buildActivity(mm_TabHome.class, new Intent().putExtra("select", 5)).setup();
    }

    @Test
    public void tab5ShowsTheUsersNameLevelAndMoney() {
        Map<String, Object> u = Screens.newUser("13700000802", "secret1");
        Map<String, Object> provider = new HashMap<>();
        provider.put("user_id", u.get("user_id"));
        provider.put("checked", "1");
        // Level "3" and exp "40" are what the asserts below expect back: the grade-3 mipmap on the
        // icon and a progress of 40 on the bar.
        provider.put("level", "3");
        provider.put("exp", "40");
        provider.put("tj_ticket", "7");
        StubServer.start().db.insert("serverp", provider);
        LoggedIn.as(String.valueOf(u.get("user_id")));
        try (ActivityController<mm_TabHome> c = tab5()) {
            mm_TabHome a = c.get();
            // Content arrives asynchronously from the stub server, so every expected text is
            // polled together in one condition; "7" is the seeded tj_ticket.
            Settle.until(() -> shows(a, "用户0802") && shows(a, "12.50") && shows(a, "95") && shows(a, "7"));
            ImageView grade = (ImageView) a.findViewById(R.id.iv_grade_icon);
            assertEquals(View.VISIBLE, grade.getVisibility());
            assertEquals(R.mipmap.jz2_my_grade3icon, shadowOf(grade.getDrawable()).getCreatedFromResId());
            assertEquals(40, ((ProgressBar) a.findViewById(R.id.pb_experienceBar)).getProgress());
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_fansNumberModule).getVisibility());
        }
    }

    @Test
    public void avatarTapUploadsANewPhoto() {
        Map<String, Object> u = Screens.newUser("13700000801", "secret1");
        LoggedIn.as(String.valueOf(u.get("user_id")));
        // Granted before the activity starts, so any runtime permission check on the avatar tap
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        try (ActivityController<mm_TabHome> c = tab5()) {
            mm_TabHome a = c.get();
            Settle.until(() -> shows(a, "用户0801"));
            a.findViewById(R.id.mmface).performClick();
            ShadowActivity.IntentForResult photo = shadowOf(a).getNextStartedActivityForResult();
            // The picked photo is delivered back under the same request code, so 111 is both
            // checked here and reused through photo.intent below.
            assertEquals(111, photo.requestCode);
            File png = new File("stubs/server/seed/upload/seed/goods1.png");
            shadowOf(a).receiveResult(photo.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png.getAbsoluteFile())));
            // u is polled directly, so this relies on the map returned by newUser tracking the
            // stored user row as the upload changes head_ico.
            Settle.until(() -> String.valueOf(u.get("head_ico")).startsWith("upload/"));
            // The "" default can never equal a path starting with "upload/", so this only passes
            // once the app has written the new path under "userHeadicon".
            Settle.until(() -> u.get("head_ico").equals(a.getSharedPreferences("tcb", 0).getString("userHeadicon", "")));
        }
    }
}
