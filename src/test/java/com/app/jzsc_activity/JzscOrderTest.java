/*
 * Drives the mall screens under Robolectric against the stub server's database. MallSupport
 * helpers create the user, addresses, cart lines and orders through HTTP routes. Each test then
 * clicks through the real screens and checks both what they show and the rows the server stored.
 * The cart test walks the cart, order confirmation, address picker and pay-type screens in order,
 * handing results back with result and resume. The list test finds the unpaid tab through tab and
 * pays rows with payFromBalance. Every test reaches one database through StubServer.start(), so
 * each uses its own user id, and the price test sets back the price it changes.
 */
package com.app.jzsc_activity;

import static com.app.jzsc_activity.MallSupport.address;
import static com.app.jzsc_activity.MallSupport.call;
import static com.app.jzsc_activity.MallSupport.count;
import static com.app.jzsc_activity.MallSupport.login;
import static com.app.jzsc_activity.MallSupport.next;
import static com.app.jzsc_activity.MallSupport.order;
import static com.app.jzsc_activity.MallSupport.result;
import static com.app.jzsc_activity.MallSupport.resume;
import static com.app.jzsc_activity.MallSupport.row;
import static com.app.jzsc_activity.MallSupport.rowOf;
import static com.app.jzsc_activity.MallSupport.start;
import static com.app.jzsc_activity.MallSupport.texts;
import static com.app.jzsc_activity.MallSupport.until;
import static com.app.jzsc_activity.MallSupport.untilToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Place an order from the cart (address, message, freight); pay it from the balance. */
@RunWith(RobolectricTestRunner.class)
public class JzscOrderTest {

    /**
     * Reads a TextView's current text by id; inside until lambdas it is read again on each poll,
     * so screens that fill in asynchronously can be awaited.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cartCheckoutMakesAnOrderOfTheCheckedLinesToTheChosenAddress() {
        // User 853 starts at 0.00, gets two addresses (甲, then 乙) and two cart lines: 2 of goods
        // 804 and 1 of 801.
        String user = login("853", "0.00");
        address(user, "甲");
        call(user, "shopapi.add_address", "accept_name=乙&mobile=13900000001&province=310000&city=310100&area=310115&address=世纪大道2号");
        call(user, "shopapi.joinCart2", "goods_id=804&goods_num=2&type=goods");
        call(user, "shopapi.joinCart2", "goods_id=801&goods_num=1&type=goods");

        JzscShopingCarActivity cart = start(JzscShopingCarActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) cart.findViewById(R.id.rv);
        until(() -> count(rv) == 2);
        // Clicks the check icon of the second cart line; the order later holds only goods 804 (2
        // pieces) and 801 is still in the cart, so this click leaves that line out of checkout.
        rowOf(rv, 1).findViewById(R.id.iv_check_icon).performClick();
        cart.findViewById(R.id.tv_settlement).performClick();
        // Settlement starts the confirmation screen only after its own work, so the test waits
        // until an intent is queued before next builds that screen.
        until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        JzscConfirmationOrderActivtiy confirm = next(cart, JzscConfirmationOrderActivtiy.class);
        // Pay amount is goods plus freight: 2 × 25.00 = 50.00 plus 6.0 freight gives 56.0, shown
        // once the server's reply arrives.
        until(() -> "56.0".equals(text(confirm, R.id.tv_pay_money)));
        assertEquals("50.00", text(confirm, R.id.tv_goodsTotalMoney));
        assertEquals("运费：￥6.0", text(confirm, R.id.tv_yunFei));
        assertEquals(1, count((RecyclerView) confirm.findViewById(R.id.rv)));

        // Opens the address picker; choosing the second row (乙) finishes the picker, and resume
        // pauses and resumes the confirmation screen as if it came back to the front.
        confirm.findViewById(R.id.ll_receiving_address_module).performClick();
        JzscReceivingAddressList2Activity addresses = next(confirm, JzscReceivingAddressList2Activity.class);
        ListView lv = (ListView) addresses.findViewById(R.id.lv);
        until(() -> lv.getChildCount() == 2);
        lv.getChildAt(1).performClick();
        until(addresses::isFinishing);
        resume(confirm);
        JzscConfirmationOrderActivtiy again = confirm;
        // With address 乙 the amount moves to 58.0, that is 50.00 of goods plus 8.00 freight,
        // matching real_freight in the stored order.
        until(() -> "58.0".equals(text(again, R.id.tv_pay_money)));
        assertEquals("收货人：乙", text(again, R.id.tv_shouhuo_address_person));

        ((TextView) again.findViewById(R.id.et_liuYan)).setText("工作日送");
        again.findViewById(R.id.tv_ok).performClick();
        JzscPayTypeChooseActivity payType = next(again, JzscPayTypeChooseActivity.class);
        assertEquals("58.0", text(payType, R.id.et_money));
        payType.findViewById(R.id.ll_payType_alipay).performClick();
        payType.findViewById(R.id.tv_ok).performClick();
        // Hands the pay-type screen's result to the confirmation screen, which then submits the
        // order and finishes.
        result(payType, again);
        until(again::isFinishing);

        List<Map<String, Object>> orders = StubServer.start().db.find("shop_order", "user_id", user);
        assertEquals(1, orders.size());
        Map<String, Object> o = orders.get(0);
        // Checks several stored fields in one string so a failure shows all of them at once.
        assertEquals("58.00 8.00 工作日送 乙 19", o.get("order_amount") + " " + o.get("real_freight") + " " + o.get("message") + " " + o.get("accept_name") + " " + o.get("pay_type"));
        // Alipay's stand-in never pays: the order waits for payment.
        until(() -> StubServer.start().db.find("shop_payment", "order_id", o.get("id")).size() == 1);
        // Status "1" is the unpaid state; the balance test below sees it move to "2" only after a
        // successful payment.
        assertEquals("1", o.get("status"));
        assertEquals("2", StubServer.start().db.first("order_goods", "order_id", o.get("id")).get("goods_nums"));
        // Only the checked line was consumed: one cart row remains for the user, and it is goods
        // 801.
        assertEquals(1, StubServer.start().db.find("shop_cart", "user_id", user).size());
        assertEquals("801", StubServer.start().db.first("shop_cart", "user_id", user).get("item_id"));
    }

    /**
     * Finds the order-list fragment whose tablayout_bean state equals state and whose view exists;
     * it returns null until that tab is created, so callers poll it inside until.
     */
    private static RecyclerView tab(JzscOrderListActivity a, String state) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof JzscOrderListFragment && f.getView() != null
                    && state.equals(((tablayout_bean) f.getArguments().getSerializable("data_bean")).getState())) {
                return (RecyclerView) f.getView().findViewById(R.id.rv);
            }
        }
        return null;
    }

    /**
     * Pays one order row: its bottom-right button opens the pay-type screen, where the balance
     * option is picked and confirmed, and the result is handed back to the list.
     */
    private static void payFromBalance(JzscOrderListActivity list, View row) {
        row.findViewById(R.id.tv_status1_right_bottom).performClick();
        JzscPayTypeChooseActivity payType = next(list, JzscPayTypeChooseActivity.class);
        payType.findViewById(R.id.ll_payType_yue).performClick();
        payType.findViewById(R.id.tv_ok).performClick();
        result(payType, list);
    }

    @Test
    public void balancePaysTheOrderOnlyWhenItCovers() {
        // Balance 100.00 covers the 45.90 order of goods 801 but not the 199.00 order of product
        // 8031.
        String user = login("854", "100.00");
        String home = address(user, "丙");
        String soap = order(user, home, "801", "goods", 1);
        String drill = order(user, home, "8031", "product", 1);

        // The default_postion extra "1" opens the list on a tab; the test waits for the tab whose
        // state is "1" to hold both unpaid orders.
        JzscOrderListActivity list = start(JzscOrderListActivity.class, new Intent().putExtra("default_postion", "1"));
        until(() -> tab(list, "1") != null && count(tab(list, "1")) == 2);
        RecyclerView unpaid = tab(list, "1");
        View drillRow = rowOf(unpaid, 0);
        assertEquals("199.00", ((TextView) drillRow.findViewById(R.id.tv_orderTotalMoney)).getText().toString());
        // Waits for the row's countdown text, ending in "后自动关闭" (closes automatically after), so
        // the row is fully bound before it is clicked.
        until(() -> ((TextView) drillRow.findViewById(R.id.tv_status1_left_bottom)).getText().toString().endsWith("后自动关闭"));

        payFromBalance(list, drillRow);
        // Paying 199.00 from 100.00 is refused with a top-up toast and the order stays at status
        // "1".
        untilToast("余额不足，请先充值");
        assertEquals("1", row("shop_order", drill).get("status"));

        payFromBalance(list, rowOf(unpaid, 1));
        untilToast("支付成功");
        assertEquals("2", row("shop_order", soap).get("status"));
        // The second payment succeeds: 100.00 − 45.90 leaves 54.10, and the account log records
        // −45.90 with a note naming the order number.
        assertEquals("54.10", row("user", user).get("balance"));
        Map<String, Object> log = StubServer.start().db.first("account_log", "user_id", user);
        assertEquals("-45.90 订单" + row("shop_order", soap).get("order_no") + "余额支付", log.get("amount") + " " + log.get("note"));
        // After payment the unpaid tab reloads to one row, the remaining drill order.
        until(() -> count(unpaid) == 1 && texts(rowOf(unpaid, 0)).contains("锂电手电钻"));
    }

    @Test
    public void payAmountIsGoodsPlusFreightWithoutFloatArtefacts() {
        // Goods at 12.99 with 6.00 freight must show 18.99 to pay, not a long float like
        // 18.990000000000002.
        String user = login("861", "0.00");
        address(user, "丁");
        // Changes goods 804's price in the shared database; the finally block sets it to 25.00,
        // the price the cart test's 50.00 for two pieces assumes.
        StubServer.start().db.set("shop_goods", "804", "sell_price", "12.99");
        try {
            JzscConfirmationOrderActivtiy confirm = start(JzscConfirmationOrderActivtiy.class,
                    new Intent().putExtra("gid", "804").putExtra("type", "goods").putExtra("num", "1"));
            // The amount view starts empty and fills in after the server replies, so the test
            // waits for any text before asserting.
            until(() -> !text(confirm, R.id.tv_pay_money).isEmpty());
            assertEquals("18.99", text(confirm, R.id.tv_pay_money));
        } finally {
            StubServer.start().db.set("shop_goods", "804", "sell_price", "25.00");
        }
    }
}
