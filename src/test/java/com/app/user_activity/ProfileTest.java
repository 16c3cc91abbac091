/*
 * Edits the profile on the set screen for a newly created user and checks each change reaches the
 * stored user row, read through the map newUser returned. The name is typed and saved, sex is
 * picked on SelectActivity built from the started intent with its result handed back by hand, the
 * birthday is set by turning three NumberPicker wheels in a dialog, and a photo is supplied as a
 * file URI. Each step waits for both the stored value and the text on screen. At the end the
 * stored head image path is fetched from the stub service to show the upload is served back.
 */
package com.app.user_activity;

import static com.app.Screens.shows;
import static com.app.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.NumberPicker;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/** Editing my profile: nickname, sex through the picker screen, birthday through the date wheels, photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * setValue alone does not notify the listener, so the listener is called by hand with the old
     * and new values, as a user's scroll would.
     */
    private static void wheel(Dialog d, int id, int value) {
        NumberPicker p = (NumberPicker) d.findViewById(id);
        int old = p.getValue();
        p.setValue(value);
        shadowOf(p).getOnValueChangeListener().onValueChange(p, old, value);
    }

    @Test
    public void profileEditsAreSavedOnTheServer() {
        Map<String, Object> u = Screens.newUser("13700000701", "secret1");
        LoggedIn.as(String.valueOf(u.get("user_id")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        try (ActivityController<set> c = Robolectric.buildActivity(set.class).setup()) {
            set a = c.get();
            // The default nickname carries the phone's last four digits, 0701 from 13700000701.
            Settle.until(() -> shows(a, "13700000701") && shows(a, "用户0701"));

            type(a, R.id.mmxingming, "王小明");
            a.findViewById(R.id.tv_save).performClick();
            Settle.until(() -> "王小明".equals(u.get("true_name")));

            a.findViewById(R.id.rl_sex).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            try (ActivityController<SelectActivity> s = Robolectric.buildActivity(SelectActivity.class, pick.intent).setup()) {
                ListView list = (ListView) s.get().findViewById(R.id.mmlissstvioew);
                ((android.view.ViewGroup) list.getChildAt(1)).getChildAt(0).performClick();
                assertTrue(s.get().isFinishing());
                shadowOf(a).receiveResult(pick.intent, shadowOf(s.get()).getResultCode(), shadowOf(s.get()).getResultIntent());
            }
            Settle.until(() -> "女".equals(u.get("sex")) && shows(a, "女"));

            a.findViewById(R.id.rl_dateOfBirth).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            // Year 1990, month 5 and day 12 must be stored as 1990-05-12, with month and day
            // padded to two digits.
            wheel(d, R.id.date_picker_year, 1990);
            wheel(d, R.id.date_picker_month, 5);
            wheel(d, R.id.date_picker_day, 12);
            d.findViewById(R.id.date_picker_confirm).performClick();
            Settle.until(() -> "1990-05-12".equals(u.get("birthday")) && shows(a, "1990-05-12"));

            a.findViewById(R.id.mmface).performClick();
            ShadowActivity.IntentForResult photo = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, photo.intent.getAction());
            // The seed image path is relative to the working directory; it is made absolute so the
            // URI names a complete path.
            File png = new File("stubs/server/seed/upload/seed/cover1.png");
            shadowOf(a).receiveResult(photo.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png.getAbsoluteFile())));
            Settle.until(() -> String.valueOf(u.get("head_ico")).startsWith("upload/") && shows(a, "修改成功"));
        }
        // what was saved is served back
        String file = Screens.get("http://service.example/" + u.get("head_ico"), null);
        assertTrue(file.length() > 0);
    }
}
