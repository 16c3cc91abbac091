/*
 * Robolectric tests cover a customer's service orders against server rows seeded through the Flow
 * helpers. The provider SHOP is seeded before each test, then each test adds a customer who is
 * logged in and orders in chosen states. Tests open screens with Flow.start or Flow.open and hand
 * results back with Flow.answer. They then check the server rows: order state, balances, coupons,
 * payments, reviews and votes. The assertions expect the amount charged to be twice the figure
 * passed to Flow.order, so 30.00 shows as 60.00.
 */
package com.app.jz2_activity;

import static com.app.jz2_activity.Flow.click;
import static com.app.jz2_activity.Flow.db;
import static com.app.jz2_activity.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.index_home.mm_TabHome;
import com.app.jzsc_activity.JzscPayTypeChooseActivity;
import com.app.reglogin_activity.UserSetPayPwdActivity;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.Db;

/** My service orders, paying them, coupons, confirming done, voting and reviewing, on orders made in the stand-in; the pay password. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrdersTest {
    /**
     * Used both as the provider's user id and as its provider row id.
     */
    private static final String SHOP = "653";

    @Before
    public void provider() {
        Flow.namedUser(SHOP, "周师傅", "0.00");
        Flow.provider(SHOP, SHOP);
        // Grants CALL_PHONE before any screen starts, so permission checks for phone calls pass in
        // every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /**
     * Seeds a named customer with the given balance and logs in as that customer; tests must call
     * it before opening any screen.
     */
    private static void customer(String id, String balance) {
        Flow.namedUser(id, "顾客" + id, balance);
        LoggedIn.as(id);
    }

    private static Map<String, Object> order(String id) {
        return db.first("serverp_order", "id", id);
    }

    private static Jz2MyorderDetailsActivity details(String orderId) {
        Jz2MyorderDetailsActivity d = Flow.start(Jz2MyorderDetailsActivity.class, new Intent().putExtra("order_id", orderId));
        // An empty amount-due field means the order has not loaded yet, so callers get the screen
        // only after it has.
        Settle.until(() -> !text(d, R.id.tv_yingFu).isEmpty());
        return d;
    }

    /** The list of one status tab (state "0" all .. "3" to review) of the order list. */
    private static RecyclerView tab(Jz2MyorderListActivity list, String state) {
        // The tab fragments are added after the list starts, so this waits until at least two
        // exist. Each fragment is then matched by the state in its "data_bean" argument.
        Settle.until(() -> list.getSupportFragmentManager().getFragments().size() >= 2);
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (((tablayout_bean) f.getArguments().getSerializable("data_bean")).getState().equals(state)) {
                return (RecyclerView) f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no tab " + state);
    }

    private static void payWith(Jz2MyorderDetailsActivity details, int payType) {
        click(details, R.id.tv_rightbottom_btn);
        // The pay button opens the chooser. The payment method's view is tapped, then confirm, and
        // the chooser's result is handed back to the details screen.
        JzscPayTypeChooseActivity chooser = Flow.open(details, JzscPayTypeChooseActivity.class);
        click(chooser, payType);
        click(chooser, R.id.tv_ok);
        Flow.answer(details, chooser);
    }

    @Test
    public void ordersByStatusCancelAndTheDetailsCallTheProvider() {
        customer("660", "0.00");
        // Seeds three orders in states "0", "1" and "4". The all tab is expected to show 2 of them
        // and the tab for state "1" to show 1, so the state "4" order is left out.
        String unpaid = Flow.order("660", SHOP, "0", "0", "25.00");
        Flow.order("660", SHOP, "1", "0", "30.00");
        Flow.order("660", SHOP, "4", "0", "35.00");
        Jz2MyorderListActivity list = Flow.start(Jz2MyorderListActivity.class, new Intent());
        RecyclerView all = tab(list, "0");
        RecyclerView toPay = tab(list, "1");
        Settle.until(() -> Flow.count(all) == 2 && Flow.count(toPay) == 1);
        assertEquals("订单待完成", ((TextView) Flow.row(all, 0, R.id.tv_orderStatusText)).getText().toString());

        // Cancelling the unpaid row sets its state to "4", which removes it from the all tab and
        // drops the count from 2 to 1.
        Flow.row(all, 1, R.id.tv_cancel_order).performClick();
        Settle.until(() -> "4".equals(order(unpaid).get("state")) && Flow.count(all) == 1);

        Flow.row(all, 0, R.id.ll_item).performClick();
        Jz2MyorderDetailsActivity details = Flow.open(list, Jz2MyorderDetailsActivity.class);
        // The order that remains was seeded at 30.00 and shows 60.00 due.
        Settle.until(() -> text(details, R.id.tv_yingFu).equals("60.00"));
        assertEquals("周师傅", text(details, R.id.tv_fuwushang_name));
        assertEquals("确认完成", text(details, R.id.tv_rightbottom_btn));
        click(details, R.id.tv_fuwushang_tel);
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1370000653", dial.getDataString());
    }

    @Test
    public void balancePaysTheOrderForRealAndFailsWhenItIsTooLow() {
        customer("661", "100.00");
        String id = Flow.order("661", SHOP, "0", "0", "60.00");
        Jz2MyorderDetailsActivity details = details(id);
        payWith(details, R.id.ll_payType_yue);
        // The order costs 120.00, so a balance of 100.00 is too low. The insufficient-balance
        // toast appears and the state stays "0".
        Settle.until(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", order(id).get("state"));

        // With 300.00 the payment goes through: the state becomes "1", the balance drops to 180.00
        // and an account log of -120.00 is written.
        db.set("user", "661", "balance", "300.00");
        payWith(details, R.id.ll_payType_yue);
        Settle.until(() -> text(details, R.id.tv_rightbottom_btn).equals("确认完成"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order(id).get("state"));
        assertEquals("180.00", db.first("user", "user_id", "661").get("balance"));
        assertNotNull(db.first("account_log", "user_id", "661", "amount", "-120.00"));
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() {
        customer("662", "500.00");
        String id = Flow.order("662", SHOP, "0", "0", "45.00");
        Jz2MyorderDetailsActivity details = details(id);
        payWith(details, R.id.ll_payType_alipay);
        // The Alipay attempt ends in the cancel toast. The WeChat attempt only records payment
        // rows with status "0", so the order stays unpaid and the balance stays 500.00.
        Settle.until(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        payWith(details, R.id.ll_payType_wechat);
        Settle.until(() -> db.first("payment", "order_id", id, "pay_type", "14") != null);
        assertNotNull(db.first("payment", "order_id", id, "pay_type", "19", "status", "0"));
        assertEquals("0", order(id).get("state"));
        assertEquals("500.00", db.first("user", "user_id", "662").get("balance"));
    }

    @Test
    public void aCouponLowersThePriceByItsAmount() {
        customer("663", "0.00");
        // Of the two coupons only the unexpired one counts as usable, hence one usable coupon is
        // shown.
        Map<String, Object> coupon = db.insert("coupon", Flow.row("user_id", "663", "dmoney", "20.00", "descriptions", "立减20元", "etime", "2099-12-31 23:59:59", "used", "0"));
        db.insert("coupon", Flow.row("user_id", "663", "dmoney", "10.00", "descriptions", "过期券", "etime", "2020-01-01 00:00:00", "used", "0"));
        String id = Flow.order("663", SHOP, "0", "0", "100.00");
        Jz2MyorderDetailsActivity details = details(id);
        assertEquals("1张可用", text(details, R.id.tv_couponUserSituation));

        click(details, R.id.tv_couponUserSituation);
        Jz2MycouponListActivity coupons = Flow.open(details, Jz2MycouponListActivity.class);
        RecyclerView rv = (RecyclerView) coupons.findViewById(R.id.rv);
        Settle.until(() -> Flow.count(rv) == 1);
        Flow.row(rv, 0, R.id.tv_rightbottom_btn).performClick();
        Flow.answer(details, coupons);
        // An order of 100.00 costs 200.00, and the 20.00 coupon brings it to 180.00. The coupon
        // row is marked used and its id is stored as the order's use_quan.
        Settle.until(() -> text(details, R.id.tv_yingFu).equals("180.00"));
        assertEquals("已使用", text(details, R.id.tv_couponUserSituation));
        // The row map that insert returned shows the later write, as the checks here rely on.
        assertEquals("1", coupon.get("used"));
        assertEquals(coupon.get("id"), order(id).get("use_quan"));
    }

    @Test
    public void confirmingDonePaysTheProviderTheVoteCountsOnceADayAndHomeClosesTheRest() {
        customer("664", "0.00");
        String id = Flow.order("664", SHOP, "1", "0", "40.00");
        Map<String, Object> shop = db.first("serverp", "id", SHOP);
        // The provider's balance before the order is confirmed, so that the 80.00 paid out can be
        // checked against it.
        double earned = Db.dec(db.first("user", "user_id", SHOP).get("balance"));
        Jz2MyorderDetailsActivity details = details(id);
        click(details, R.id.tv_rightbottom_btn);
        Jz2MyorderCompleteTradeokActivtiy done = Flow.open(details, Jz2MyorderCompleteTradeokActivtiy.class);
        // Confirming a paid 40.00 order moves it to state "3" and credits the provider with 80.00
        // by the time the done screen opens.
        assertEquals("3", order(id).get("state"));
        assertEquals(earned + 80, Db.dec(db.first("user", "user_id", SHOP).get("balance")), 0.001);

        // The shop map is re-read after each vote to see the server's update. The second vote
        // shows the already-voted message and leaves the count at one more than before.
        int tickets = Db.num(shop.get("tj_ticket"));
        click(done, R.id.tv_dashang_btn);
        Settle.until(() -> Db.num(shop.get("tj_ticket")) == tickets + 1);
        click(done, R.id.tv_dashang_btn);
        Settle.until(() -> Flow.shows(done, "今天已经投过票了"));
        assertEquals(tickets + 1, Db.num(shop.get("tj_ticket")));

        click(done, R.id.tv_gotoHome);
        assertEquals(mm_TabHome.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // Going home starts the tab home screen and finishes both the done screen and the details
        // screen beneath it.
        assertTrue(done.isFinishing() && details.isFinishing());
    }

    @Test
    public void aReviewIsStoredForTheProvider() {
        customer("665", "0.00");
        // An order in state "3" shows the review button.
        String id = Flow.order("665", SHOP, "3", "0", "50.00");
        Jz2MyorderDetailsActivity details = details(id);
        assertEquals("去评价", text(details, R.id.tv_rightbottom_btn));
        click(details, R.id.tv_rightbottom_btn);
        Jz2OrderEvaluateActivity evaluate = Flow.open(details, Jz2OrderEvaluateActivity.class);
        ((EditText) evaluate.findViewById(R.id.et_desc)).setText("准时上门，很仔细");
        click(evaluate, R.id.tv_fabu_btn);
        Settle.until(() -> "1".equals(order(id).get("pl_state")));
        Map<String, Object> review = db.first("serverp_comment", "order_id", id);
        assertEquals(SHOP, review.get("serverp_id"));
        assertEquals("准时上门，很仔细", review.get("content"));
        // The score is stored as "5" even though the test never touches the rating.
        assertEquals("5", review.get("score"));
        Settle.until(evaluate::isFinishing);
    }

    @Test
    public void myCouponsByTabWithTheReminder() {
        customer("666", "0.00");
        // Seeds one valid unused coupon, one expired coupon and one used coupon. The first tab
        // shows only the valid one and the second tab only the expired 5.00 coupon, so the used
        // one appears in neither.
        db.insert("coupon", Flow.row("user_id", "666", "dmoney", "15.00", "descriptions", "立减15元", "etime", "2099-12-31 23:59:59", "used", "0"));
        db.insert("coupon", Flow.row("user_id", "666", "dmoney", "5.00", "descriptions", "过期券", "etime", "2020-01-01 00:00:00", "used", "0"));
        db.insert("coupon", Flow.row("user_id", "666", "dmoney", "8.00", "descriptions", "已用券", "etime", "2099-12-31 23:59:59", "used", "1"));
        Jz2MycouponListActivity coupons = Flow.start(Jz2MycouponListActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) coupons.findViewById(R.id.rv);
        Settle.until(() -> Flow.count(rv) == 1);
        assertEquals("可使用", ((TextView) Flow.row(rv, 0, R.id.tv_rightbottom_btn)).getText().toString());
        click(coupons, R.id.tv_tab2);
        Settle.until(() -> "已过期".equals(((TextView) Flow.row(rv, 0, R.id.tv_rightbottom_btn)).getText().toString()));
        assertEquals(1, Flow.count(rv));
        assertEquals("5.00", ((TextView) Flow.row(rv, 0, R.id.tv_money)).getText().toString());
        ShadowWebView reminder = shadowOf((WebView) coupons.findViewById(R.id.wv));
        // The reminder is loaded into the WebView as HTML, so the test reads the data passed to
        // loadDataWithBaseURL.
        Settle.until(() -> reminder.getLastLoadDataWithBaseURL() != null);
        assertTrue(reminder.getLastLoadDataWithBaseURL().data.contains("每个服务订单限用一张优惠券"));
    }

    @Test
    public void balancePayAsksForThePayPasswordTheUserSet() {
        customer("667", "0.00");
        Intent intent = new Intent().putExtra("money", "50.00").putExtra("is_money_edit", "0").putExtra("is_success_reponse", "1");
        UserThirdPartyPayActivity pay = Flow.start(UserThirdPartyPayActivity.class, intent);
        click(pay, R.id.ll_yu_e_pay);
        click(pay, R.id.tv_submit);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.mmm_pass).getVisibility());
        // Child 6 of the password layout is the input that receives the typed digits.
        EditText digits = (EditText) ((ViewGroup) pay.findViewById(R.id.passLayout)).getChildAt(6);

        // This user has no pay password yet, so entering six digits opens the set-password screen
        // instead of paying.
        digits.setText("123456");
        UserSetPayPwdActivity set = Flow.open(pay, UserSetPayPwdActivity.class);
        ((EditText) set.findViewById(R.id.tel)).setText("13900000667");
        click(set, R.id.tv_getPhoneVerificationCode);
        // The verification code is read back from the sms_code row that the request created.
        Settle.until(() -> db.first("sms_code", "mobile", "13900000667") != null);
        ((EditText) set.findViewById(R.id.code)).setText(String.valueOf(db.first("sms_code", "mobile", "13900000667").get("code")));
        ((EditText) set.findViewById(R.id.new_pass)).setText("654321");
        ((EditText) set.findViewById(R.id.new_pass_again)).setText("654321");
        Flow.tap(set, "确认设置");
        Settle.until(() -> "654321".equals(db.first("user", "user_id", "667").get("tpossword")));
        // Clearing first makes the next six digits count as a fresh entry. The old digits are
        // rejected with the wrong-password toast and the pay screen stays open.
        digits.setText("");
        digits.setText("123456");
        Settle.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // The newly set password finishes the screen with result code 1 and pay_type "1".
        digits.setText("654321");
        Settle.until(pay::isFinishing);
        assertEquals(1, shadowOf(pay).getResultCode());
        assertEquals("1", shadowOf(pay).getResultIntent().getStringExtra("pay_type"));
    }
}
