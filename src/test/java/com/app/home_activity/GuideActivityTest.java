/*
 * Builds GuideActivity under Robolectric, closing its controller with try-with-resources, and
 * follows its started intents through shadowOf. It checks that there are three pages and a
 * permission request at start. It checks that a tap before the last page starts nothing. It checks
 * that a tap on the last page starts mm_TabHome, stores gotoMain as the string "true" in the "tcb"
 * preferences, and finishes the guide.
 */
package com.app.home_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.index_home.mm_TabHome;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The guide shows three pages; a tap on the last one stores gotoMain and opens the home. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void lastPageTapOpensHome() {
        try (ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class).setup()) {
            GuideActivity a = c.get();
            ViewPager vp = (ViewPager) a.findViewById(R.id.vp);
            assertEquals(3, vp.getAdapter().getCount());
            // The first intent the guide starts is the system permission request.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());

            View llAll = a.findViewById(R.id.ll_all);
            llAll.performClick();
            // On the first page the tap must start nothing.
            assertNull(shadowOf(a).getNextStartedActivity());

            // Index 2 is the last of the three pages, where ll_all must be visible.
            vp.setCurrentItem(2);
            assertEquals(View.VISIBLE, llAll.getVisibility());
            llAll.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(mm_TabHome.class.getName(), next.getComponent().getClassName());
            assertEquals("true", a.getSharedPreferences("tcb", 0).getString("gotoMain", ""));
            assertEquals(true, a.isFinishing());
        }
    }
}
