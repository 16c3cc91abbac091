/*
 * Robolectric tests for the post and worker detail pages, run against a fresh stub server with the
 * user logged in as 2. Each test drives a page through its views and waits with Settle.until for
 * the server's reply to show. It then checks both the screen and the stub server's rows. The
 * favourite test opens the same post twice, so the second page can only show the mark if the
 * server kept it. The late-reply test wraps three routes so their replies wait until every page is
 * destroyed, and collects uncaught errors on this thread instead of letting them end the run.
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.home_activity.details.HomeCarDetailsActivity;
import com.app.home_activity.details.HomeHouseDetailsActivity;
import com.app.home_activity.details.HomeJiaZhuangDetailsActivity;
import com.app.home_activity.details.HomeJobDetailsActivity;
import com.app.home_activity.details.HomeShiFuDetails2Activity;
import com.app.home_activity.details.HomeShiFuDetailsActivity;
import com.app.home_activity.details.HomeWuPin2DetailsActivity;
import com.app.home_activity.details.JzHomeJianZhiDetailsActivity;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Req;
import stubserver.StubServer;

/** A post's favourite mark is kept by the backend; a worker's rating is stored per user; details that come after the page closed are dropped. */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedDetailsTest {
    /**
     * Set in startServer; tests read and edit its in-memory tables through db.
     */
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        LoggedIn.as("2");
    }

    @Test
    public void favouriteMarkIsKeptAndCanBeTakenBack() {
        HomeHouseDetailsActivity details = Ui.start(HomeHouseDetailsActivity.class, "id", "5", "is_rent", "1");
        TextView love = details.findViewById(R.id.tv_love);
        // Waits for the unmarked label and a click listener, since a click before the listener is
        // attached would be lost.
        Settle.until(() -> love.getText().toString().equals("收藏") && love.hasOnClickListeners());
        love.performClick();
        Settle.until(() -> love.getText().toString().equals("已收藏"));

        // A second page for the same post reads the mark from the server, so seeing it marked
        // proves it was stored and not only drawn.
        HomeHouseDetailsActivity again = Ui.start(HomeHouseDetailsActivity.class, "id", "5", "is_rent", "1");
        TextView love2 = again.findViewById(R.id.tv_love);
        Settle.until(() -> love2.getText().toString().equals("已收藏"));
        love2.performClick();
        Settle.until(() -> love2.getText().toString().equals("收藏"));
        // Taking the mark back must delete the row for user 2, kind goods and target 5, not leave
        // it in place.
        assertNull(server.db.first("favourite", "user_id", "2", "kind", "goods", "target_id", "5"));
    }

    @Test
    public void detailsThatArriveAfterThePageClosedAreDropped() {
        // Gives users 1 and 2 an avatar path for this test only; the finally block removes it so
        // other tests see the seed as it was.
        server.db.first("user", "user_id", "1").put("head_ico", "upload/seed/cover1.png");
        server.db.first("user", "user_id", "2").put("head_ico", "upload/seed/cover1.png");
        // the details are held back until every page has closed
        CountDownLatch closed = new CountDownLatch(1);
        // Counts requests let through the latch; the eight pages below are expected to make eight
        // of them in all.
        AtomicInteger served = new AtomicInteger();
        Map<String, Function<Req, Object>> routes = new HashMap<>();
        // Keeps each route's handler in routes before replacing it, so the wrapper can hand the
        // request on and finally can put it back.
        for (String key : new String[] {"viewapi.infodetails", "viewapi.workerinfo", "theapi.jobinfo"}) {
            routes.put(key, server.route(key));
            server.route(key, r -> {
                try {
                    closed.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                served.incrementAndGet();
                return routes.get(key).apply(r);
            });
        }
        // what would end the app: an error that the main thread's reply handling lets through
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Errors that escape on this thread are added to crashes rather than ending the test; the
        // previous handler is put back in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            closeAtOnce(HomeShiFuDetailsActivity.class, "id", "1");
            closeAtOnce(HomeCarDetailsActivity.class, "id", "7");
            closeAtOnce(HomeHouseDetailsActivity.class, "id", "5", "is_rent", "1");
            closeAtOnce(HomeJiaZhuangDetailsActivity.class, "id", "9");
            closeAtOnce(HomeJobDetailsActivity.class, "id", "13", "type", "2");
            closeAtOnce(HomeWuPin2DetailsActivity.class, "id", "1");
            closeAtOnce(HomeShiFuDetails2Activity.class, "id", "6");
            closeAtOnce(JzHomeJianZhiDetailsActivity.class, "id", "1002");
            // Released only after all eight pages are destroyed, so every held reply reaches a
            // closed page.
            closed.countDown();
            Settle.until(() -> served.get() == 8);
            // After the last request is served, waits half a second more so the replies are
            // handled before crashes is checked.
            long end = System.currentTimeMillis() + 500;
            Settle.until(() -> System.currentTimeMillis() > end);
        } finally {
            routes.forEach(server::route);
            server.db.first("user", "user_id", "1").remove("head_ico");
            server.db.first("user", "user_id", "2").remove("head_ico");
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Compared as text so a failure prints the collected errors.
        assertEquals("[]", crashes.toString());
    }

    /** Opens the page and closes it before its replies come. */
    private static void closeAtOnce(Class<? extends Activity> page, String... extras) {
        // setup() creates, starts and resumes the page, which sends its request; pause, stop and
        // destroy then run before the held reply can arrive.
        Robolectric.buildActivity(page, Ui.intent(extras)).setup().pause().stop().destroy();
    }

    @Test
    public void workerRatingIsStoredOncePerUser() {
        HomeShiFuDetails2Activity worker = Ui.start(HomeShiFuDetails2Activity.class, "id", "6");
        // The worker number text shows the details have loaded before the rating is set.
        Settle.until(() -> Ui.texts(worker.getWindow().getDecorView()).contains("工号：M0002"));
        RatingBar stars = worker.findViewById(R.id.rb_score2);
        stars.setRating(3);
        worker.findViewById(R.id.tv_evaluateSubmit).performClick();
        // The first submission inserts the row for worker 6 and user 2.
        Settle.until(() -> server.db.first("master_rating", "master_id", "6", "user_id", "2") != null);
        stars.setRating(4);
        worker.findViewById(R.id.tv_evaluateSubmit).performClick();
        // Waits until the second submission's 4 stars reach that same row.
        Settle.until(() -> "4".equals(server.db.first("master_rating", "master_id", "6", "user_id", "2").get("star")));
        // One row for worker 6 across all users shows the second rating replaced the first rather
        // than adding another.
        assertEquals(1, server.db.find("master_rating", "master_id", "6").size());
        assertFalse(worker.findViewById(R.id.tv_callTel2).isShown());

        // With isJiaZhuangDetailsStyle set to 1 the page swaps its two call buttons and hides the
        // more-reviews link.
        HomeShiFuDetails2Activity store = Ui.start(HomeShiFuDetails2Activity.class, "id", "6", "isJiaZhuangDetailsStyle", "1");
        assertFalse(store.findViewById(R.id.tv_callTel).isShown());
        assertFalse(store.findViewById(R.id.ll_pingLunMore).isShown());
        assertTrue(store.findViewById(R.id.tv_callTel2).isShown());
    }

    /** A review graded with a half star (4.5) is listed on the worker's page. */
    @Test
    public void halfStarReviewIsListed() {
        Map<String, Object> review = new HashMap<>();
        review.put("user_id", "2");
        // Keyed by worker number M0002, the number page 6 shows, so the review belongs to that
        // worker.
        review.put("seller_no", "M0002");
        review.put("grade", "4.5");
        review.put("content", "打扫得很干净");
        review.put("time", "2026-12-01 10:00:00");
        // Inserted before the page opens so its first load includes it; finally deletes it even if
        // the wait fails.
        server.db.insert("repair_comment", review);
        try {
            HomeShiFuDetails2Activity worker = Ui.start(HomeShiFuDetails2Activity.class, "id", "6");
            Settle.until(() -> Ui.texts(worker.findViewById(R.id.rv)).contains("打扫得很干净"));
        } finally {
            server.db.delete("repair_comment", review);
        }
    }
}
