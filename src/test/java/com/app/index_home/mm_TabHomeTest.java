/*
 * Checks mm_TabHome's tab switching, its back-press exit, and the unread red dot driven by a
 * broadcast. The shown fragment is read from the support fragment manager, and the main looper is
 * idled after each action so fragment transactions and broadcast delivery have run before anything
 * is asserted.
 */
package com.app.index_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home opens on tab 1, each footer shows its tab and lights its label, back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class mm_TabHomeTest {

    /**
     * Returns the first fragment that is not hidden, in fragment-manager order, or null if every
     * one is hidden; this works only because the tabs are shown and hidden rather than removed.
     */
    private static Fragment shown(mm_TabHome a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void footersSwitchTabsAndBackTwiceExits() {
        try (ActivityController<mm_TabHome> c = Robolectric.buildActivity(mm_TabHome.class).setup()) {
            mm_TabHome a = c.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(a) instanceof HomeIndexFragment1);

            // tabs, footers and labels are parallel arrays: index i holds tab i+1's fragment
            // class, footer and label.
            Class<?>[] tabs = {HomeIndexFragment1.class, HomeIndexFragment2_jzBianMin.class,
                    HomeIndexFragment3_jzsc.class, HomeIndexFragment4_jz2Msg.class, HomeIndexFragment5.class};
            int[] footers = {R.id.footer_1_linear, R.id.footer_2_linear, R.id.footer_3_linear, R.id.footer_4_linear, R.id.footer_5_linear};
            int[] labels = {R.id.footer_1_text, R.id.footer_2_text, R.id.footer_3_text, R.id.footer_4_text, R.id.footer_5_text};
            int red = a.getResources().getColor(R.color.colorRed);
            // Goes from tab 5 down to tab 1, so the first click switches away from the tab 1 that
            // opened, and every click is a real change of tab.
            for (int i = 4; i >= 0; i--) {
                a.findViewById(footers[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(tabs[i].isInstance(shown(a)));
                for (int j = 0; j < 5; j++) {
                    // Exactly one label, the selected one, must be red; every other label must not
                    // be.
                    assertEquals(i == j, ((TextView) a.findViewById(labels[j])).getCurrentTextColor() == red);
                }
            }

            // The first back press must leave the activity running, and only the second finishes
            // it.
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertFalse(a.isFinishing());
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void unreadBroadcastShowsAndHidesTheRedDot() {
        try (ActivityController<mm_TabHome> c = Robolectric.buildActivity(mm_TabHome.class).setup()) {
            mm_TabHome a = c.get();
            View dot = a.findViewById(R.id.tv_msgRedDot);
            // With "flag" true the dot must show; the second broadcast omits the extra, and the
            // dot must then be GONE.
            a.sendBroadcast(new Intent(mm_TabHome.ImCreateMsgRedDotBroadcastAction).putExtra("flag", true));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, dot.getVisibility());
            a.sendBroadcast(new Intent(mm_TabHome.ImCreateMsgRedDotBroadcastAction));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, dot.getVisibility());
        }
    }
}
