/*
 * Tests the repair order flow against a fresh stub server, reading and changing rows of the user,
 * repair_order and repair_comment tables. The user field holds user 2001's stored row, so balance
 * changes made by the server show in it and restore can reset it. The first test files a quick
 * report, pays the fee from the balance, then cancels and deletes the order on the list's tabs
 * through cancelRowOf. The second copies the seed's submitted order to a new user and settles it
 * from the service card. It then rates the worker from the record card twice and expects one
 * comment.
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.home_activity.HomeBaoXiuFuWuKaYuYueActivity;
import com.app.home_activity.HomeBaoXiuFuWuRecordBaoXiuKaActivity;
import com.app.home_activity.HomeBaoXiuKuaiBaoActivity;
import com.app.user_activity.baoxiubaoxiu;
import com.cc_yizhibao.dd_ck.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * A one-click report paid from the balance, listed as submitted, cancelled with the fee refunded and deleted.
 * A submitted order settled from the repair list and paid from the balance; listed as paid, its record card rates the worker once.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRepairOrdersTest {
    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void startServer() {
        server = StubServer.start();
        user = server.db.first("user", "user_id", "2001");
    }

    @After
    public void restore() {
        user.put("balance", "1000.00");
        // Removes orders of both test users and comments by 1102 so later tests start from the
        // seed.
        server.db.all("repair_order").removeIf(o -> "2001".equals(o.get("user_id")) || "1102".equals(o.get("user_id")));
        server.db.all("repair_comment").removeIf(c -> "1102".equals(c.get("user_id")));
    }

    @Test
    public void reportPayCancelAndDelete() {
        LoggedIn.as("2001");
        HomeBaoXiuKuaiBaoActivity host = Ui.start(HomeBaoXiuKuaiBaoActivity.class);
        TextView fee = host.findViewById(R.id.et_yuYuePay);
        // The report fee loads from the server as 30.00.
        Settle.until(() -> fee.getText().toString().equals("30.00"));
        ((TextView) host.findViewById(R.id.et_userName)).setText("赵先生");
        ((TextView) host.findViewById(R.id.et_tel)).setText("13800002001");
        ((TextView) host.findViewById(R.id.tv_address)).setText("北京市朝阳区建国路99号");
        ((TextView) host.findViewById(R.id.tv_yuYueTime)).setText("2026-12-30 09:00:00");
        ((TextView) host.findViewById(R.id.et_yuYueContent)).setText("冰箱不制冷");
        host.findViewById(R.id.tv_ok).performClick();
        Ui.payFromBalance(host);
        List<Map<String, Object>> mine = server.db.find("repair_order", "user_id", "2001");
        Settle.until(() -> !mine.isEmpty() && "1".equals(mine.get(0).get("status")));
        // 1000.00 minus the 30.00 fee.
        assertEquals("970.00", user.get("balance"));

        // default_postion 0 opens the submitted tab.
        baoxiubaoxiu orders = Ui.start(baoxiubaoxiu.class, "default_postion", "0");
        ViewPager pages = orders.findViewById(R.id.viewpage_vp);
        Settle.until(() -> Ui.texts(pages).contains("冰箱不制冷"));
        cancelRowOf(pages, "冰箱不制冷");
        // Cancelling sets status 0 and gives the 30.00 back, restoring 1000.00.
        Settle.until(() -> "0".equals(mine.get(0).get("status")));
        assertEquals("1000.00", user.get("balance"));

        // Position 2 is the cancelled tab, where the same row button deletes.
        baoxiubaoxiu cancelled = Ui.start(baoxiubaoxiu.class, "default_postion", "2");
        ViewPager pages2 = cancelled.findViewById(R.id.viewpage_vp);
        Settle.until(() -> Ui.texts(pages2).contains("冰箱不制冷"));
        cancelRowOf(pages2, "冰箱不制冷");
        // Deleting only flags the row for the user; it stays in the table.
        Settle.until(() -> "1".equals(mine.get(0).get("user_deleted")));
    }

    @Test
    public void submittedOrderIsSettledThenRatedOnce() {
        // A new user 1102 with a 300.00 balance.
        Map<String, Object> payer = Ui.user("1102", "300.00", "123456");
        LoggedIn.as("1102");
        // the seed's submitted order (appointment fee paid, worker M0001 assigned), as this user's
        Map<String, Object> order = new HashMap<>(server.db.first("repair_order", "id", "2001"));
        // Without the id the insert gives the copy its own id, which the comment count below uses.
        order.remove("id");
        order.put("user_id", "1102");
        server.db.insert("repair_order", order);
        baoxiubaoxiu orders = Ui.start(baoxiubaoxiu.class, "default_postion", "0");
        Ui.clickText(orders, "张师傅空调不制冷");
        HomeBaoXiuFuWuKaYuYueActivity card = Ui.open(orders, HomeBaoXiuFuWuKaYuYueActivity.class);
        assertEquals("M0001", ((TextView) card.findViewById(R.id.et_shiFuGongHao)).getText().toString());
        ((TextView) card.findViewById(R.id.et_FuWuFeiYong)).setText("120");
        // The warranty period is filled in before paying.
        Settle.until(() -> "3个月".equals(((TextView) card.findViewById(R.id.tv_baoXiuTime)).getText().toString()));
        card.findViewById(R.id.tv_pay).performClick();
        // Paying before ticking the agreement box only shows a prompt.
        assertTrue(Ui.of(card).contains("您还没有同意《同城帮手服务协议》"));
        ((CheckBox) card.findViewById(R.id.cb)).setChecked(true);
        card.findViewById(R.id.tv_pay).performClick();
        Ui.payFromBalance(card);
        Settle.until(() -> "2".equals(order.get("status")));
        // 300.00 minus the 120 service fee.
        assertEquals("180.00", payer.get("balance"));

        // Position 1 is the paid tab.
        baoxiubaoxiu paid = Ui.start(baoxiubaoxiu.class, "default_postion", "1");
        Ui.clickText(paid, "张师傅空调不制冷");
        HomeBaoXiuFuWuRecordBaoXiuKaActivity record = Ui.open(paid, HomeBaoXiuFuWuRecordBaoXiuKaActivity.class);
        assertEquals("120", ((TextView) record.findViewById(R.id.tv_fuWuMoney)).getText().toString());
        record.findViewById(R.id.iv_liuYan).performClick();
        ((RatingBar) record.findViewById(R.id.rb_score)).setRating(4);
        ((EditText) record.findViewById(R.id.et_evaluateContent)).setText("修得很好");
        record.findViewById(R.id.tv_evaluateSubmit).performClick();
        // The first rating sets is_comments on the order.
        Settle.until(() -> "1".equals(order.get("is_comments")));
        record.findViewById(R.id.tv_evaluateSubmit).performClick();
        // A second submit gives nothing to wait for, so the test waits 800 ms before counting the
        // order's comments.
        long end = System.currentTimeMillis() + 800;
        Settle.until(() -> System.currentTimeMillis() > end);
        assertEquals(1, server.db.find("repair_comment", "order_id", order.get("id")).size());
        // The stored comment carries the worker number, text and grade as given.
        assertNotNull(server.db.first("repair_comment", "seller_no", "M0001", "content", "修得很好", "grade", "4"));
    }

    /** Taps the row button (cancel, or delete on the cancelled tab) of the order showing that text. */
    private static void cancelRowOf(ViewPager pages, String text) {
        // Only pages the pager currently holds as children are searched.
        for (int p = 0; p < pages.getChildCount(); p++) {
            RecyclerView rv = find(pages.getChildAt(p));
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                // Rows that are not shown are skipped, so the tapped row is one on screen.
                if (Ui.texts(rv.getChildAt(i)).contains(text) && rv.getChildAt(i).isShown()) {
                    rv.getChildAt(i).findViewById(R.id.tv_cancelService).performClick();
                    return;
                }
            }
        }
        // No matching row fails the test.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search returning the first RecyclerView under v, or null when there is none.
     */
    private static RecyclerView find(android.view.View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = find(((android.view.ViewGroup) v).getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }
}
