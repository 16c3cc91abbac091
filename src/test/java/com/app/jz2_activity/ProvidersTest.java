/*
 * Robolectric tests drive the provider screens end to end against a StubServer started once per
 * test instance, then check both the views and the rows the server stores. Each test builds its
 * activities with ActivityController in try-with-resources, so every screen is torn down when its
 * block ends. Waiting goes through Settle.until, because the screens load data asynchronously.
 * Results between screens are forwarded by hand with receiveResult, and follow-up screens are
 * built from the intents the previous screen tried to start. The private helpers at the bottom
 * read adapter counts, TextView text and the "tcb" shared preferences that the app writes.
 */
package com.app.jz2_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.ScreenText;
import com.app.Settle;
import com.app.home_activity.homePage.JzHomeSearchActivity;
import com.app.index_home.HomeIndexFragment2_jzBianMin;
import com.app.index_home.mm_TabHome;
import com.app.reglogin_activity.login;
import com.app.user_activity.UserArea1Activity;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.StubServer;

/** City and location, provider lists and search, details, follow and vote, ordering a service. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    /**
     * A fresh server per test instance, so rows that one test changes do not carry into the next;
     * the tests that alter shared rows still undo them in finally blocks.
     */
    private final StubServer server = StubServer.start();

    @Test
    public void theFixAndThePickedCityReachBothTabsAndTheServer() {
        // The location fix comes from these system properties, which the finally block clears so
        // later tests start with no fix.
        LoggedIn.as("509");
        System.setProperty("location.latitude", "22.54");
        System.setProperty("location.longitude", "113.93");
        System.setProperty("location.address", "中国广东省深圳市南山区科技园");
        try (ActivityController<mm_TabHome> c = Robolectric.buildActivity(mm_TabHome.class).setup()) {
            mm_TabHome home = c.get();
            // Waits on the server's user row rather than the screen, so the assertions below run
            // only after the fix has reached the server.
            Settle.until(() -> "深圳市".equals(server.db.first("user", "user_id", "509").get("city")));
            assertEquals("深圳市", text(home, R.id.tv_address));
            assertEquals("22.54", prefs("latitude"));
            // Visits the second tab and comes back so the fragment scan below can find that tab's
            // fragment; if none matches, tab2 stays empty and the last assertion fails.
            home.findViewById(R.id.footer_2_linear).performClick();
            home.findViewById(R.id.footer_1_linear).performClick();
            home.findViewById(R.id.tv_address).performClick();
            // Robolectric records the intent instead of starting the picker, so the picker is
            // built from it by hand.
            Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
            try (ActivityController<UserArea1Activity> a = Robolectric.buildActivity(UserArea1Activity.class, pick).setup()) {
                ListView lv = (ListView) a.get().findViewById(R.id.lv);
                // The first tap opens the next level of the list. The second call waits until that
                // level has replaced the first, checked by the second name no longer showing,
                // before tapping the same name again.
                tapRow(lv, "上海市", null);
                tapRow(lv, "上海市", "北京市");
                Settle.until(() -> a.get().isFinishing());
                assertEquals(1, shadowOf(a.get()).getResultCode());
                // Robolectric does not deliver results on its own, so the picker's result code 1
                // and data are handed back to the home screen here.
                shadowOf(home).receiveResult(pick, 1, shadowOf(a.get()).getResultIntent());
            }
            assertEquals("上海市", text(home, R.id.tv_address));
            assertEquals("上海市", prefs("city"));
            String tab2 = "";
            for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeIndexFragment2_jzBianMin) {
                    tab2 = ((HomeIndexFragment2_jzBianMin) f).getTv_address().getText().toString();
                }
            }
            assertEquals("上海市", tab2);
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
            System.clearProperty("location.address");
        }
    }

    @Test
    public void theHotListPagesByPullingUpAndRefreshesByPullingDown() {
        Intent hot = new Intent().putExtra("pageTitle", "热门推荐");
        try (ActivityController<ServiceTypeListActivity> c = Robolectric.buildActivity(ServiceTypeListActivity.class, hot).setup()) {
            RecyclerView rv = (RecyclerView) c.get().findViewById(R.id.rv);
            // The first page holds 10 rows.
            Settle.until(() -> count(rv) == 10);
            View refresh = c.get().findViewById(R.id.xRefreshView);
            ScreenText.pull(refresh, -1);
            // Pulling in direction -1 loads further pages until the list holds every row the
            // server marks checked=1 and is_up=1. Pulling in direction 1 then refreshes back to
            // the first 10.
            Settle.until(() -> count(rv) == server.db.find("serverp", "checked", "1", "is_up", "1").size());
            ScreenText.pull(refresh, 1);
            Settle.until(() -> count(rv) == 10);
        }
    }

    @Test
    public void searchListsTheProvidersWhoseNameHasTheKeyword() {
        try (ActivityController<JzHomeSearchActivity> c = Robolectric.buildActivity(JzHomeSearchActivity.class).setup()) {
            ((TextView) c.get().findViewById(R.id.et_search)).setText("家政");
            c.get().findViewById(R.id.tv_search).performClick();
            // The search screen only starts the list screen with the keyword as an extra, and the
            // list screen is then built from that intent.
            Intent result = shadowOf(c.get()).getNextStartedActivity();
            assertEquals("家政", result.getStringExtra("keyword"));
            try (ActivityController<ServiceTypeListActivity> list = Robolectric.buildActivity(ServiceTypeListActivity.class, result).setup()) {
                RecyclerView rv = (RecyclerView) list.get().findViewById(R.id.rv);
                // Checks both the adapter count and the laid-out children, so that
                // ScreenText.texts can read both matching names.
                Settle.until(() -> count(rv) == 2 && rv.getChildCount() == 2);
                assertEquals("家政", text(list.get(), R.id.common_title));
                assertTrue(ScreenText.texts(rv).contains("李阿姨家政") && ScreenText.texts(rv).contains("钱阿姨家政"));
            }
        }
    }

    @Test
    public void detailsShowServicesReviewsMoreOfBothAndTheResume() {
        // Removing userId from "tcb" logs the user out, so tapping a provider row must lead to the
        // login screen instead of the details.
        RuntimeEnvironment.getApplication().getSharedPreferences("tcb", 0).edit().remove("userId").commit();
        try (ActivityController<mm_TabHome> c = Robolectric.buildActivity(mm_TabHome.class).setup()) {
            RecyclerView providers = (RecyclerView) c.get().findViewById(R.id.rv_erShou);
            Settle.until(() -> providers.getChildCount() > 0);
            providers.getChildAt(0).findViewById(R.id.click_item).performClick();
            assertEquals(login.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
            long located = System.currentTimeMillis() + 1200;
            Settle.until(() -> System.currentTimeMillis() > located); // tab 1 asks for its fix 1 s after it starts
        }
        LoggedIn.as("500");
        try (ActivityController<ServiceDetailsActivity> c = details("1")) {
            ServiceDetailsActivity a = c.get();
            RecyclerView services = (RecyclerView) a.findViewById(R.id.rv_tuiJian);
            RecyclerView reviews = (RecyclerView) a.findViewById(R.id.rv_pingjia);
            // The details screen shows 3 services and 5 reviews, while the follow-up lists below
            // show the full sets of 6 reviews and 4 services.
            Settle.until(() -> count(services) == 3 && count(reviews) == 5);
            assertEquals("张师傅家电维修", text(a, R.id.tv_title));
            a.findViewById(R.id.ll_pingJia_all).performClick();
            assertEquals(6, listed(shadowOf(a).getNextStartedActivity()));
            a.findViewById(R.id.ll_fuwu_more).performClick();
            // The more-services screen is started for a result, so its intent comes from the
            // for-result queue and not from getNextStartedActivity.
            assertEquals(4, listed(shadowOf(a).getNextStartedActivityForResult().intent));
            a.findViewById(R.id.look_resume).performClick();
            try (ActivityController<Activity> resume = started(shadowOf(a).getNextStartedActivity())) {
                Settle.until(() -> "张师傅".equals(text(resume.get(), R.id.et_realName)));
                // Only characters 2 to 8 of the work-experience text are compared, so anything in
                // the first two characters does not affect the match.
                assertEquals("家电维修十五年", text(resume.get(), R.id.et_workExperience).substring(2, 9));
            }
        }
        // Provider 501 gets a video path only for this block, so the play icon must become
        // visible; the finally block clears the path again for other tests.
        server.db.set("serverp", "501", "detail_video", "upload/provider/intro.mp4");
        try (ActivityController<ServiceDetailsActivity> c = details("501")) {
            View play = c.get().findViewById(R.id.icon_video_play);
            Settle.until(() -> play.getVisibility() == View.VISIBLE);
        } finally {
            server.db.set("serverp", "501", "detail_video", "");
        }
    }

    @Test
    public void followVoteAndTheFollowedList() {
        LoggedIn.as("501");
        try (ActivityController<ServiceDetailsActivity> c = details("2")) {
            ServiceDetailsActivity a = c.get();
            // The follow label starts unfollowed, and tapping it switches it to the followed
            // label.
            Settle.until(() -> "＋关注".equals(text(a, R.id.care_text)));
            a.findViewById(R.id.care_text).performClick();
            Settle.until(() -> "已关注".equals(text(a, R.id.care_text)));
            String tickets = text(a, R.id.tv_tuijianpiao_number);
            a.findViewById(R.id.ll_fuwushang_vote).performClick();
            // A first vote raises the ticket count shown by exactly one, for example 7 becomes 8.
            // A second vote does not add another ticket and shows an already-voted message
            // instead.
            Settle.until(() -> text(a, R.id.tv_tuijianpiao_number).equals(String.valueOf(Integer.parseInt(tickets) + 1)));
            a.findViewById(R.id.ll_fuwushang_vote).performClick();
            Settle.until(() -> ScreenText.texts(a.getWindow().getDecorView()).contains("投过票"));
        }
        try (ActivityController<Jz2MyguanzhuListActivity> c = Robolectric.buildActivity(Jz2MyguanzhuListActivity.class).setup()) {
            RecyclerView rv = (RecyclerView) c.get().findViewById(R.id.rv);
            Settle.until(() -> count(rv) == 1 && rv.getChildCount() == 1);
            assertTrue(ScreenText.texts(rv).contains("李阿姨家政"));
            rv.getChildAt(0).findViewById(R.id.tv_del).performClick();
            // Deleting the only followed row must empty both the list and the server's follow rows
            // for user 501.
            Settle.until(() -> count(rv) == 0);
            assertTrue(server.db.find("follow", "user_id", "501").isEmpty());
        }
    }

    @Test
    public void orderingSumsTheChosenServicesOnTheServer() {
        LoggedIn.as("500");
        try (ActivityController<ServiceDetailsActivity> c = details("2")) {
            ServiceDetailsActivity a = c.get();
            RecyclerView services = (RecyclerView) a.findViewById(R.id.rv_tuiJian);
            Settle.until(() -> count(services) == 3);
            a.findViewById(R.id.tv_buy).performClick();
            // Buying with nothing chosen must show the please-choose message and not start an
            // order.
            Settle.until(() -> ScreenText.texts(a.getWindow().getDecorView()).contains("请选择商品"));
            View first = services.getChildAt(0);
            // The first service is raised to a quantity of 2 and the third service to 1. That
            // makes two distinct cart rows for provider 2 on the server, which the next wait
            // checks.
            first.findViewById(R.id.iv_goodsNumber_jia).performClick();
            Settle.until(() -> "1".equals(((TextView) first.findViewById(R.id.tv_goodsNumber)).getText().toString()));
            first.findViewById(R.id.iv_goodsNumber_jia).performClick();
            Settle.until(() -> "2".equals(((TextView) first.findViewById(R.id.tv_goodsNumber)).getText().toString()));
            services.getChildAt(2).findViewById(R.id.iv_goodsNumber_jia).performClick();
            Settle.until(() -> server.db.find("serverp_cart", "user_id", "500", "serverp_id", "2").size() == 2);
            a.findViewById(R.id.tv_buy).performClick();
            // The total of 240.0 is computed by the server from the cart, and here it is read back
            // from the translucent summary view.
            Settle.until(() -> "￥ 240.0".equals(text(a, R.id.chanpinlist2translucent_money)));
            a.findViewById(R.id.chanpinlist2translucent_buy).performClick();
            // The order screen is started only after the server answers, so the test waits for the
            // intent to be queued before taking it.
            Settle.until(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(Jz2MyorderDetailsActivity.class.getName(), next.getComponent().getClassName());
            Map<String, Object> order = server.db.first("serverp_order", "id", next.getStringExtra("order_id"));
            // The order is stored unpaid (state "0") with the same 240.00 total and one line per
            // cart row. The cart for this provider is emptied once the order exists.
            assertEquals("240.00", order.get("lastmoney"));
            assertEquals("0", order.get("state"));
            assertEquals(2, server.db.find("serverp_order_line", "order_id", order.get("id")).size());
            assertTrue(server.db.find("serverp_cart", "user_id", "500", "serverp_id", "2").isEmpty());
        }
    }

    /**
     * Opens the provider details screen for the given provider id, passed as the "id" extra.
     */
    private static ActivityController<ServiceDetailsActivity> details(String id) {
        return Robolectric.buildActivity(ServiceDetailsActivity.class, new Intent().putExtra("id", id)).setup();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> started(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the started list screen and answers how many rows its list shows once loaded. */
    private static int listed(Intent intent) {
        try (ActivityController<Activity> c = started(intent)) {
            RecyclerView rv = (RecyclerView) c.get().findViewById(R.id.rv);
            // Waits for at least one row, since a count of 0 cannot be told apart from a list that
            // has not loaded yet.
            Settle.until(() -> count(rv) > 0);
            return count(rv);
        }
    }

    /** Taps the row with that name once the list shows it and (when given) no longer shows the other name. */
    private static void tapRow(ListView lv, String name, String gone) {
        Settle.until(() -> ScreenText.texts(lv).contains(name) && (gone == null || !ScreenText.texts(lv).contains(gone)));
        // Clicks the first visible row whose text contains the name. If the name is only in rows
        // that are not laid out as children, nothing is clicked and the method just returns.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (ScreenText.texts(lv.getChildAt(i)).contains(name)) {
                lv.getChildAt(i).performClick();
                return;
            }
        }
    }

    private static String prefs(String key) {
        // Reads the app's "tcb" preferences, and a missing key reads as an empty string.
        return RuntimeEnvironment.getApplication().getSharedPreferences("tcb", 0).getString(key, "");
    }

    private static int count(RecyclerView rv) {
        // An adapter not yet set counts as 0 rows, so waits can poll before the list is first
        // filled.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
