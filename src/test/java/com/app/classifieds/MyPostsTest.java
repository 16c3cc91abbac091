/*
 * Tests for user 2's own posts, run against a fresh stub server. One test goes from the kinds page
 * to the list of my second-hand goods, refreshes and then deletes the single post. Each time it
 * checks the post's place on the public goods list, which firstGoodsPost opens anew. Another fills
 * the publish form after goodsPostsOfMine has used up the yearly quota and expects no post to be
 * stored. The last makes one list request fail, restores the handler and expects the list to grow
 * on the next try.
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.ScreenText;
import com.app.Settle;
import com.app.home_activity.HomeErShouWuPinActivity;
import com.app.home_activity.wodefabu;
import com.app.home_activity.wodefabu_select;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Fault;
import stubserver.Req;
import stubserver.StubServer;

/** My posts of one kind, each row with its title and prices: refresh puts a post first in its category, delete removes it; a non-VIP member's yearly quota; a list page that failed is asked for again. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        LoggedIn.as("2");
    }

    @Test
    public void refreshPutsMyPostFirstAndDeleteRemovesIt() {
        wodefabu_select kinds = Ui.start(wodefabu_select.class);
        TextView note = kinds.findViewById(R.id.tv_description);
        // The kinds page shows the non-VIP note once the member's data has loaded.
        Settle.until(() -> note.getText().toString().contains("普通会员，每年有5次发布机会"));
        kinds.findViewById(R.id.tv_myfabu_wu2).performClick();
        wodefabu mine = Ui.open(kinds, wodefabu.class);
        RecyclerView rv = mine.findViewById(R.id.rv);
        // Waits for both one adapter item and one laid-out row before reading the row.
        Settle.until(() -> Ui.count(rv) == 1 && rv.getChildCount() == 1);
        assertEquals("实木餐桌", ((TextView) rv.getChildAt(0).findViewById(R.id.mm_title)).getText().toString());
        // The row joins current price, original price and description with " | ".
        assertEquals("现价:450 | 原价:1200 | 搬家转让，可自提。", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_description)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.tv_refresh).performClick();
        // The refresh sets refreshed_at on post 2 and the public list then shows it first; both
        // are awaited together.
        Settle.until(() -> !"".equals(server.db.first("post", "id", "2").get("refreshed_at")) && firstGoodsPost().contains("实木餐桌"));

        rv.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        // Deleting asks for confirmation first.
        Ui.clickText(mine, "确定");
        Settle.until(() -> server.db.first("post", "id", "2") == null);
        // firstGoodsPost opens the public list again, so this reads the server's list after the
        // delete.
        assertFalse(firstGoodsPost().contains("实木餐桌"));
    }

    @Test
    public void nonVipMemberPublishesFiveTimesAYear() {
        // Five posts stamped now use up the five yearly chances of a non-VIP member, so the sixth
        // below must be refused.
        List<Map<String, Object>> earlier = goodsPostsOfMine(5);
        com.app.home_activity.fabu.fabu_select_ok_ershouwupin form = Ui.start(com.app.home_activity.fabu.fabu_select_ok_ershouwupin.class, "id", "162");
        Settle.until(() -> form.findViewById(R.id.rv) != null);
        ((TextView) form.findViewById(R.id.et_name)).setText("李阿姨");
        ((TextView) form.findViewById(R.id.et_phone)).setText("13800000002");
        ((TextView) form.findViewById(R.id.et_address)).setText("上海市上海市浦东新区");
        ((TextView) form.findViewById(R.id.et_good_name)).setText("第六件旧物");
        ((TextView) form.findViewById(R.id.et_original_price)).setText("100");
        ((TextView) form.findViewById(R.id.et_sell_price)).setText("50");
        ((TextView) form.findViewById(R.id.et_describe)).setText("九成新");
        // Granted before the image button is tapped, so picking an image goes straight on.
        Ui.grant(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        form.findViewById(R.id.iv).performClick();
        Ui.pick(form, Ui.seedImage());
        // Waits until the chosen image shows in the grid.
        Settle.until(() -> ((android.widget.GridView) form.findViewById(R.id.gv)).getAdapter().getCount() == 1);
        form.findViewById(R.id.tv_ok).performClick();
        // A refusal leaves nothing to wait for, so the test waits 1.5 seconds before checking that
        // no post was stored and the form is still open.
        long end = System.currentTimeMillis() + 1500;
        Settle.until(() -> System.currentTimeMillis() > end);
        assertNull(server.db.first("post", "good_name", "第六件旧物"));
        assertFalse(form.isFinishing());
        for (Map<String, Object> p : earlier) {
            server.db.delete("post", p);
        }
    }

    @Test
    public void aListPageThatFailedIsAskedForAgain() {
        // Eleven extra posts make the list longer than its first load, which shows ten.
        List<Map<String, Object>> added = goodsPostsOfMine(11);
        // The real list handler, kept to be put back for the retry and in finally.
        Function<Req, Object> list = server.route("viewapi.infolist");
        try {
            HomeErShouWuPinActivity goods = Ui.start(HomeErShouWuPinActivity.class, "id", "16", "flag", "9", "p_id", "16");
            RecyclerView rv = goods.findViewById(R.id.mm_recyclerview);
            Settle.until(() -> Ui.count(rv) == 10);
            AtomicInteger failed = new AtomicInteger();
            server.route("viewapi.infolist", r -> {
                failed.incrementAndGet();
                throw new Fault("网络连接失败");
            });
            // Asks for more rows, which the failing handler refuses.
            ScreenText.pull(rv, -1);
            Settle.until(() -> failed.get() == 1);
            // Half a second lets the failed reply be handled before the handler is restored.
            long end = System.currentTimeMillis() + 500;
            Settle.until(() -> System.currentTimeMillis() > end);
            server.route("viewapi.infolist", list);
            ScreenText.pull(rv, -1);
            // More than ten rows means the page that failed was asked for again and filled in.
            Settle.until(() -> Ui.count(rv) > 10);
        } finally {
            server.route("viewapi.infolist", list);
            for (Map<String, Object> p : added) {
                server.db.delete("post", p);
            }
        }
    }

    /** Posts of second-hand goods by user 2, published now. */
    private List<Map<String, Object>> goodsPostsOfMine(int count) {
        // Keeps the rows returned by insert so callers can delete exactly them.
        List<Map<String, Object>> posts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Map<String, Object> p = new HashMap<>();
            p.put("user_id", "2");
            p.put("cid", "162");
            p.put("model_id", "3");
            p.put("status", "1");
            // Both stamps are now, so each post counts in the current year.
            p.put("create_time", StubServer.now());
            p.put("refreshed_at", StubServer.now());
            posts.add(server.db.insert("post", p));
        }
        return posts;
    }

    private static String firstGoodsPost() {
        // A new page on each call, so it reflects the server's current order.
        HomeErShouWuPinActivity list = Ui.start(HomeErShouWuPinActivity.class, "id", "16", "flag", "9", "p_id", "16");
        RecyclerView rv = list.findViewById(R.id.mm_recyclerview);
        Settle.until(() -> Ui.count(rv) > 0 && rv.getChildCount() > 0);
        // Texts of the first row, used to see which post is first.
        return Ui.texts(rv.getChildAt(0));
    }
}
