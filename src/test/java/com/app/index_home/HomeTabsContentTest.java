/*
 * Checks the home tabs and two list screens against a stub server started before each test. Tests
 * open mm_TabHome on a chosen tab, poll with Settle.until until the asynchronously loaded lists
 * reach the expected sizes, and count items through adapters rather than through laid-out
 * children. Tests that change a server route or row restore it in a finally block, so later tests
 * see the seed data again.
 */
package com.app.index_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.activity.template.cclist;
import com.app.ScreenText;
import com.app.Settle;
import com.app.jzsc_activity.JzscGoodsListActivity;
import com.app.reglogin_activity.login;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Fault;
import stubserver.StubServer;

/** The home tabs filled from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsContentTest {
    private StubServer server;

    @Before
    public void startServer() {
        // Started before each test so the route and db calls below have a server to act on.
        server = StubServer.start();
    }

    private static ActivityController<mm_TabHome> home(int select) {
        return Robolectric.buildActivity(mm_TabHome.class, new Intent().putExtra("select", select)).setup();
    }

    /**
     * Returns 0 while the view is missing or has no adapter yet, so it can be polled before a tab
     * has inflated or loaded; the Settle.until conditions keep waiting until the count moves.
     */
    private static int count(mm_TabHome a, int id) {
        RecyclerView rv = (RecyclerView) a.findViewById(id);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void tab1ShowsMenuAndProvidersOfTheCity() {
        // The city is written before the activity is built so tab 1 loads with it; commit() writes
        // synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("tcb", 0).edit().putString("city", "上海").commit();
        try (ActivityController<mm_TabHome> c = home(1)) {
            mm_TabHome a = c.get();
            Settle.until(() -> count(a, R.id.rv_menu) == 4 && count(a, R.id.rv_erShou) > 0);
            // After both lists have loaded, exactly one provider matches the seeded city.
            assertEquals(1, count(a, R.id.rv_erShou));
            assertFalse(a.findViewById(R.id.tv_erShouLabel2_2).isShown());
        }
    }

    @Test
    public void demoListCanBePulledAgainAfterAFailedLoad() {
        AtomicInteger asked = new AtomicInteger();
        // Every goods_list request fails with a Fault, and each attempt is counted, so the pull
        // below can be shown to trigger a second request.
        server.route("theapi.goods_list", r -> {
            asked.incrementAndGet();
            throw new Fault("网络连接失败");
        });
        try (ActivityController<cclist> c = Robolectric.buildActivity(cclist.class).setup()) {
            Settle.until(() -> asked.get() == 1);
            // Settle.until is used here as a plain wait: it returns only once 500 ms of wall time
            // have passed after the failed first load.
            long end = System.currentTimeMillis() + 500;
            Settle.until(() -> System.currentTimeMillis() > end);
            ScreenText.pull(c.get().findViewById(R.id.mm_recyclerview), 1);
            Settle.until(() -> asked.get() == 2);
        } finally {
            // Passing null drops the override, so later tests get the normal goods_list answer
            // even if this one fails.
            server.route("theapi.goods_list", null);
        }
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersion() {
        // The server advertises version code 2, which the test expects the app to treat as newer
        // than its own.
        server.db.set("version", "1", "version_code", "2");
        try (ActivityController<mm_TabHome> c = home(1)) {
            Settle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
        } finally {
            // Reset to "1" in finally, so the second half and later tests run without an update on
            // offer.
            server.db.set("version", "1", "version_code", "1");
        }
        // Clears the recorded dialog, so the assertNull below sees only dialogs from the second
        // activity.
        ShadowAlertDialog.reset();
        try (ActivityController<mm_TabHome> c = home(1)) {
            Settle.until(() -> count(c.get(), R.id.rv_erShou) > 0);
            // After the lists have loaded, a further 1.5 s passes so that a late update check
            // would have had time to show its dialog.
            long end = System.currentTimeMillis() + 1500;
            Settle.until(() -> System.currentTimeMillis() > end);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void tab2ShowsTheFeedToALoggedInUser() {
        // A userId in the "tcb" preferences is what makes this feed load as a logged-in user.
        RuntimeEnvironment.getApplication().getSharedPreferences("tcb", 0).edit().putString("userId", "2").putString("city", "北京").commit();
        try (ActivityController<mm_TabHome> c = home(2)) {
            mm_TabHome a = c.get();
            Settle.until(() -> count(a, R.id.rv) == 1);
        }
    }

    @Test
    public void tab3ShowsTheMallListsAndTheBestSellersFirst() {
        try (ActivityController<mm_TabHome> c = home(3)) {
            mm_TabHome a = c.get();
            Settle.until(() -> count(a, R.id.rl_baokuan) > 0 && count(a, R.id.rl_newGoods) == 6 && count(a, R.id.rl_guessyoulove) > 0);
        }
        Intent more = new Intent().putExtra("pageTitle", "爆款推荐").putExtra("type", JzscGoodsListActivity.TYPE_BAOKUAN);
        try (ActivityController<JzscGoodsListActivity> c = Robolectric.buildActivity(JzscGoodsListActivity.class, more).setup()) {
            RecyclerView rv = (RecyclerView) c.get().findViewById(R.id.rv);
            // Also waits for at least one laid-out child, because texts reads getChildAt(0).
            Settle.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 8 && rv.getChildCount() > 0);
            assertTrue(texts(rv.getChildAt(0)).contains("超细纤维抹布"));
        }
    }

    @Test
    public void tab5LoggedOutAsksToLogIn() {
        try (ActivityController<mm_TabHome> c = home(5)) {
            mm_TabHome a = c.get();
            assertEquals("点击登录", ((TextView) a.findViewById(R.id.mmxingming)).getText().toString());
            assertFalse(a.findViewById(R.id.ll_myFabu).isShown());
            a.findViewById(R.id.ll_order1).performClick();
            assertEquals(login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Collects texts depth first and appends '|' after each child of a group; a TextView gives
     * only its own text, any other leaf gives "". For example, a row holding the TextViews "A" and
     * "B" yields "A|B|".
     */
    private static String texts(android.view.View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }
}
