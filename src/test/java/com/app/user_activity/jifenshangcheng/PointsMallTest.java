/*
 * Drives the points-mall screens under Robolectric against a local StubServer whose db tables
 * (point_log, points_order, signin) each test seeds and then checks after UI actions. Each test
 * registers a user with ScreenText.user, seeds rows, logs in with LoggedIn.as, then builds
 * activities and waits with Settle.until for asynchronous replies to reach the views. Screens
 * started by clicks are taken from the started-intent queue with ScreenText.next, or built from
 * the recorded intent. Tests that replace the viewapi.point_log route keep the previous handler
 * and put it back in a finally block, so later requests get normal replies.
 */
package com.app.user_activity.jifenshangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.ScreenText;
import com.app.Settle;
import com.app.home_activity.details.UserJiFenGoodsDetailsActivity;
import com.app.user_activity.UserAddHarvestAddressActivity;
import com.app.user_activity.UserArea1Activity;
import com.app.user_activity.UserHarvestAddressActivity;
import com.app.user_activity.UserJiFenDetailsListActivity;
import com.app.user_activity.UserJiFenRuleActivity;
import com.app.user_activity.UserJiFenShangChengQianDaoActivity;
import com.cc_yizhibao.dd_ck.R;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import stubserver.Fault;
import stubserver.Req;
import stubserver.StubServer;

/** The points mall: redeem with a new address (and not beyond one's points), the daily sign-in, the history and records. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {
    /**
     * A fresh server for each test, because JUnit makes a new instance of the class per test
     * method; tests read and write its db directly to seed data and check results.
     */
    private final StubServer server = StubServer.start();

    @Before
    public void allow() {
        ScreenText.allowPermissions();
    }

    @Test
    public void redeemGoodsToANewAddressOnlyWhilePointsLast() {
        ScreenText.user("1118", "0.00", "");
        // 400 points against a 300-point item leaves 100: enough for one redemption but not for a
        // second, which the last part of this test relies on.
        points("1118", "新用户注册赠送", "400");
        LoggedIn.as("1118");
        UserJiFenShangChengActivity mall = Robolectric.buildActivity(UserJiFenShangChengActivity.class).setup().get();
        RecyclerView goods = (RecyclerView) mall.findViewById(R.id.rv);
        Settle.until(() -> ScreenText.of(goods).contains("不锈钢保温杯|300积分"));
        // Both waits must pass before the click: position 0 has to be bound to the cup, and the
        // score has to show the 400 seeded above.
        Settle.until(() -> "400".equals(((TextView) mall.findViewById(R.id.tv_score)).getText().toString()));
        // findViewHolderForAdapterPosition gives null until the row is laid out, which the first
        // wait makes sure of.
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_all).performClick();
        UserJiFenGoodsDetailsActivity details = ScreenText.next(mall, UserJiFenGoodsDetailsActivity.class);
        assertEquals("300积分", ((TextView) details.findViewById(R.id.tv_money)).getText().toString());
        details.findViewById(R.id.tv_ok).performClick();
        // Building from the intent the details screen started gives the redeem screen the goods
        // extras exactly as the app passed them.
        ActivityController<UserJiFenGoodsDuiHuanActivity> redeem = Robolectric.buildActivity(UserJiFenGoodsDuiHuanActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        UserJiFenGoodsDuiHuanActivity r = redeem.get();
        // Wait until the screen has settled on its no-address state before clicking the add row.
        Settle.until(() -> r.findViewById(R.id.ll_address_add).getVisibility() == View.VISIBLE);

        // no address yet: add one through the address book
        r.findViewById(R.id.ll_address_add).performClick();
        // ScreenText.forResult checks that the redeem screen asked for the address book with
        // request code 1; that request's intent then builds the book.
        UserHarvestAddressActivity book = Robolectric.buildActivity(UserHarvestAddressActivity.class,
                ScreenText.forResult(r, UserHarvestAddressActivity.class, 1).intent).setup().get();
        book.findViewById(R.id.tv_add_harvest_address).performClick();
        UserAddHarvestAddressActivity add = ScreenText.next(book, UserAddHarvestAddressActivity.class);
        ((TextView) add.findViewById(R.id.tv_module1)).setText("测试1118");
        ((TextView) add.findViewById(R.id.tv_module2)).setText("13800001118");
        ((TextView) add.findViewById(R.id.et_module4)).setText("朝阳路1号");
        add.findViewById(R.id.ll_module3).performClick();
        // The area picker is requested with code 2, and its result is handed back directly instead
        // of driving that screen.
        ShadowActivity.IntentForResult area = ScreenText.forResult(add, UserArea1Activity.class, 2);
        // Result code 1 carries underscore-joined ids and names for province, city and district;
        // the expected address below is the three names run together plus the street.
        shadowOf(add).receiveResult(area.intent, 1, new Intent().putExtra("areaId", "110000_110100_110105").putExtra("areaName", "北京市_北京市_朝阳区"));
        add.findViewById(R.id.tv_add_harvest_address).performClick();
        // The add screen finishing shows that the save went through.
        Settle.until(add::isFinishing);

        // No result is passed back to the redeem screen, so the test relies on it reloading its
        // address when paused and resumed.
        redeem.pause().resume();
        Settle.until(() -> ScreenText.of(r).contains("收货地址：北京市北京市朝阳区朝阳路1号"));
        r.findViewById(R.id.tv_ok).performClick();
        // The order is written asynchronously, so wait for the row before reading it.
        Settle.until(() -> !server.db.find("points_order", "user_id", "1118").isEmpty());
        Map<String, Object> order = server.db.find("points_order", "user_id", "1118").get(0);
        // payable_amount is stored as the string "300", the item's price in points.
        assertEquals("300", order.get("payable_amount"));
        assertEquals("北京市北京市朝阳区朝阳路1号", order.get("address"));
        Settle.until(r::isFinishing);

        // 100 points are left: the same goods again is refused
        UserJiFenGoodsDuiHuanActivity twice = Robolectric.buildActivity(UserJiFenGoodsDuiHuanActivity.class,
                new Intent().putExtra("id", "1000").putExtra("goodsName", "不锈钢保温杯").putExtra("goodsScore", "300")).setup().get();
        // The intent is built by hand with the same extras the details screen sends; ll_address
        // showing means the address saved above was loaded.
        Settle.until(() -> twice.findViewById(R.id.ll_address).getVisibility() == View.VISIBLE);
        twice.findViewById(R.id.tv_ok).performClick();
        Settle.until(() -> ScreenText.of(twice).contains("积分不足"));
        // Still one order, so the refusal for lack of points wrote no second row.
        assertEquals(1, server.db.find("points_order", "user_id", "1118").size());
    }

    @Test
    public void signInOncePerDayContinuesTheStreak() {
        ScreenText.user("1119", "0.00", "");
        Map<String, Object> yesterday = new LinkedHashMap<>();
        yesterday.put("user_id", "1119");
        // Yesterday is the current clock minus 86,400,000 ms (24 hours), formatted yyyy-MM-dd in
        // the default zone, so the streak reads 1 day before today's sign-in.
        yesterday.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)));
        server.db.insert("signin", yesterday);
        LoggedIn.as("1119");
        UserJiFenShangChengQianDaoActivity a = Robolectric.buildActivity(UserJiFenShangChengQianDaoActivity.class).setup().get();
        TextView title = (TextView) a.findViewById(R.id.tv_title);
        Settle.until(() -> "签到1天".equals(title.getText().toString()));
        a.findViewById(R.id.tv_ok).performClick();
        // Today's sign-in adds a row after yesterday's, so the streak goes from 1 to 2.
        Settle.until(() -> "签到2天".equals(title.getText().toString()));
        assertEquals("签到成功,增加10积分", ShadowToast.getTextOfLatestToast());
        // get(0) is safe because no point_log rows were seeded for this user; the sign-in's 10
        // points are the only entry.
        assertEquals("10", server.db.find("point_log", "user_id", "1119").get(0).get("value"));

        // A second tap on the same day must be refused.
        a.findViewById(R.id.tv_ok).performClick();
        assertEquals("今天您已经签到了,明天再来吧!", ShadowToast.getTextOfLatestToast());
        // Yesterday's row plus today's gives 2, so the refused tap added none.
        assertEquals(2, server.db.find("signin", "user_id", "1119").size());
    }

    @Test
    public void historyRecordsAndRules() {
        ScreenText.user("1120", "0.00", "");
        // Seeds a gain of 10 and a spend of 200; the history must show the negative entry.
        points("1120", "每日签到", "10");
        points("1120", "兑换自动折叠雨伞", "-200");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("user_id", "1120");
        order.put("goods_name", "自动折叠雨伞");
        order.put("img", "upload/extras/pgoods2.png");
        order.put("payable_amount", "200");
        // A fixed create_time lets the record line be matched exactly below.
        order.put("create_time", "2026-12-16 12:00:00");
        server.db.insert("points_order", order);
        LoggedIn.as("1120");

        UserJiFenShangChengActivity mall = Robolectric.buildActivity(UserJiFenShangChengActivity.class).setup().get();
        mall.findViewById(R.id.tv_jiFenDetailsListSee).performClick();
        UserJiFenDetailsListActivity history = ScreenText.next(mall, UserJiFenDetailsListActivity.class);
        XRecyclerView rows = (XRecyclerView) history.findViewById(R.id.mm_recyclerview);
        Settle.until(() -> ScreenText.of(rows).contains("兑换自动折叠雨伞|") && ScreenText.of(rows).contains("-200"));

        // The mall stays the source of started activities: each click queues a new intent, which
        // ScreenText.next reads.
        mall.findViewById(R.id.guanli).performClick();
        UserJiFenGoodsDuiHuanRecordActivity records = ScreenText.next(mall, UserJiFenGoodsDuiHuanRecordActivity.class);
        RecyclerView rv = (RecyclerView) records.findViewById(R.id.rv);
        Settle.until(() -> ScreenText.of(rv).contains("自动折叠雨伞|消费积分：200|兑换时间：2026-12-16 12:00:00"));

        mall.findViewById(R.id.tv_jiFenRule).performClick();
        assertTrue(ScreenText.of(ScreenText.next(mall, UserJiFenRuleActivity.class)).contains("每次得10积分"));
    }

    @Test
    public void aHistoryPageThatFailedIsAskedForAgain() {
        ScreenText.user("1121", "0.00", "");
        // Eleven rows, one more than the first page of 10, so a second page holds a single row.
        for (int i = 1; i <= 11; i++) {
            points("1121", "每日签到" + i, "10");
        }
        LoggedIn.as("1121");
        UserJiFenDetailsListActivity history = Robolectric.buildActivity(UserJiFenDetailsListActivity.class).setup().get();
        XRecyclerView rows = (XRecyclerView) history.findViewById(R.id.mm_recyclerview);
        Settle.until(() -> ScreenText.count(rows) == 10);
        // route with one argument returns the current handler, kept so it can be put back.
        Function<Req, Object> log = server.route("viewapi.point_log");
        server.route("viewapi.point_log", r -> {
            throw new Fault("网络连接失败");
        });
        try {
            // The pull asks for the next page, which now fails; the route's Fault message must
            // appear on screen.
            ScreenText.pull(rows, -1);
            Settle.until(() -> ScreenText.of(history).contains("网络连接失败"));
        } finally {
            server.route("viewapi.point_log", log);
        }
        // After the route is restored the same pull must ask for the failed page again, so the
        // count reaches 11 instead of that page being skipped.
        ScreenText.pull(rows, -1);
        Settle.until(() -> ScreenText.count(rows) == 11);
    }

    @Test
    public void aHistoryReplyWithoutAListShowsNoRecords() {
        ScreenText.user("1122", "0.00", "");
        LoggedIn.as("1122");
        Function<Req, Object> log = server.route("viewapi.point_log");
        // The route answers null, a reply with no list in it.
        server.route("viewapi.point_log", r -> null);
        try {
            UserJiFenDetailsListActivity history = Robolectric.buildActivity(UserJiFenDetailsListActivity.class).setup().get();
            // no_data showing means a reply without a list is treated as no records rather than an
            // error.
            Settle.until(() -> history.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        } finally {
            server.route("viewapi.point_log", log);
        }
    }

    /**
     * Inserts one point_log row with a fixed datetime; value is a string, negative for points
     * spent.
     */
    private void points(String userId, String intro, String value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("datetime", "2026-12-15 08:00:00");
        row.put("intro", intro);
        row.put("value", value);
        server.db.insert("point_log", row);
    }
}
