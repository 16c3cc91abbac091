/*
 * Tests the personal service page. The complaint button dials the number passed in the mobile
 * extra, and the chat button starts the launcher activity of package com.tencent.mm once the
 * shadow package manager lists it.
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.app.user_activity.kefucc;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal service screen dials the complaint line and opens WeChat (when it is installed). */
@RunWith(RobolectricTestRunner.class)
public class PersonalServiceTest {

    @Test
    public void complaintIsDialledAndWeChatOpened() {
        Ui.grant(Manifest.permission.CALL_PHONE);
        kefucc service = Ui.start(kefucc.class, "mobile", "4000000000");
        service.findViewById(R.id.tv_initiateComplaint).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the mobile extra.
        assertEquals("tel:4000000000", dial.getDataString());

        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registers the activity with a MAIN/LAUNCHER filter so the app can find it as an
        // installed launcher.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        // A new page is started after the package is registered.
        kefucc again = Ui.start(kefucc.class, "mobile", "4000000000");
        again.findViewById(R.id.tv_gotoWeChat).performClick();
        // Only the package of the started activity is checked, not the activity name.
        assertEquals("com.tencent.mm", shadowOf(again).getNextStartedActivity().getComponent().getPackageName());
    }
}
