/*
 * Checks the my-favourites screen for user 1. Setup seeds a part-time job owned by user 2, three
 * favourites of kinds master, video and job, and a stored device position. The test switches tabs
 * on one list view, then removes the job favourite from its row and checks that only that
 * favourite was deleted. After each test the job and all of user 1's favourites are removed from
 * the stub tables.
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.user_activity.UserMyCollectionActivity;
import com.cc_yizhibao.dd_ck.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** My favourite workers (their rate and distance), part-time jobs and videos, each on its tab; a job is taken out from its row. */
@RunWith(RobolectricTestRunner.class)
public class MyFavouritesTest {
    private StubServer server;
    /**
     * Kept so forget deletes the same row it inserted.
     */
    private Map<String, Object> job;

    @Before
    public void earlierFavourites() {
        server = StubServer.start();
        LoggedIn.as("1");
        // where the home page stored the device's last position
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("tcb", 0).edit()
                .putString("latitude", "39.92").putString("longitude", "116.46").commit();
        job = new HashMap<>();
        job.put("id", "2001");
        job.put("user_id", "2");
        job.put("name", "周末超市理货员");
        job.put("price", "120");
        job.put("unit", "天");
        job.put("address", "上海市浦东新区");
        server.db.insert("job", job);
        favourite("master", "6");
        favourite("video", "3");
        favourite("job", "2001");
    }

    @After
    public void forget() {
        server.db.delete("job", job);
        server.db.all("favourite").removeIf(f -> "1".equals(f.get("user_id")));
    }

    @Test
    public void eachTabListsItsFavouritesAndAJobIsRemovedFromItsRow() {
        UserMyCollectionActivity mine = Ui.start(UserMyCollectionActivity.class);
        RecyclerView rv = mine.findViewById(R.id.rv);
        // The tab shown on opening lists the favourite job.
        Settle.until(() -> Ui.texts(rv).contains("周末超市理货员"));
        mine.findViewById(R.id.tv_label1).performClick();
        Settle.until(() -> Ui.texts(rv).contains("孙师傅"));
        assertEquals("40元/小时", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        assertEquals("14.4km", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());
        mine.findViewById(R.id.tv_label3).performClick();
        Settle.until(() -> Ui.texts(rv).contains("家政保洁日常"));

        mine.findViewById(R.id.tv_label2).performClick();
        // Back on the job tab there must be exactly one row, the seeded job.
        Settle.until(() -> rv.getChildCount() == 1 && Ui.texts(rv).contains("周末超市理货员"));
        // Tapping tv_tel on a job row removes that favourite, after which the list is empty.
        rv.getChildAt(0).findViewById(R.id.tv_tel).performClick();
        Settle.until(() -> Ui.count(rv) == 0);
        assertNull(server.db.first("favourite", "user_id", "1", "kind", "job"));
        // The worker favourite stays, so only the tapped favourite was removed.
        assertTrue(server.db.first("favourite", "user_id", "1", "kind", "master") != null);
    }

    /**
     * Adds a favourite row for user 1 of the given kind and target id.
     */
    private void favourite(String kind, String id) {
        Map<String, Object> f = new HashMap<>();
        f.put("user_id", "1");
        f.put("kind", kind);
        f.put("target_id", id);
        server.db.insert("favourite", f);
    }
}
