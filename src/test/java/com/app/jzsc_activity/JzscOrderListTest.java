/*
 * Follows orders through the status tabs of the order list and through the order details screen,
 * for a logged-in user with funds. Support calls (paidOrder, order, ship) create the orders and
 * move them along, and the screens are opened fresh through orders for each tab. tab and page
 * locate a tab's RecyclerView by the state in its fragment's arguments. Button checks compare the
 * space-joined names that shown returns for the visible buttons among ROW or the details buttons,
 * and the stub server's shop_order row is checked after each action.
 */
package com.app.jzsc_activity;

import static com.app.jzsc_activity.MallSupport.address;
import static com.app.jzsc_activity.MallSupport.count;
import static com.app.jzsc_activity.MallSupport.login;
import static com.app.jzsc_activity.MallSupport.next;
import static com.app.jzsc_activity.MallSupport.order;
import static com.app.jzsc_activity.MallSupport.paidOrder;
import static com.app.jzsc_activity.MallSupport.result;
import static com.app.jzsc_activity.MallSupport.row;
import static com.app.jzsc_activity.MallSupport.rowOf;
import static com.app.jzsc_activity.MallSupport.ship;
import static com.app.jzsc_activity.MallSupport.shown;
import static com.app.jzsc_activity.MallSupport.start;
import static com.app.jzsc_activity.MallSupport.texts;
import static com.app.jzsc_activity.MallSupport.until;
import static com.app.jzsc_activity.MallSupport.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.home_activity.homePage.JzDelAlertTipsActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Track orders by status, urge shipping, confirm receipt; an order's details. */
@RunWith(RobolectricTestRunner.class)
public class JzscOrderListTest {

    /** A list row's buttons. */
    private static final int[] ROW = {R.id.tv_status1_right_bottom, R.id.tv_status2_bottom, R.id.tv_status3_bottom,
            R.id.tv_buy_again, R.id.tv_evaluate_goods, R.id.tv_revoke_apply, R.id.tv_update_apply};

    /** The bottom buttons of the details the row opens. */
    private static String detailsButtons(JzscOrderListActivity list, View row) {
        // Clicks the row, takes the details screen it starts, and names the details buttons that
        // are showing.
        row.findViewById(R.id.click_item).performClick();
        return shown(next(list, JzscOrderDetials2Activity.class).getWindow().getDecorView(), MallSupport.DETAILS_BUTTONS);
    }

    private static RecyclerView tab(JzscOrderListActivity a, String state) {
        // Waits until the tab's fragment has a view, then looks the fragment up again to return
        // its list.
        until(() -> page(a, state) != null);
        return page(a, state);
    }

    private static RecyclerView page(JzscOrderListActivity a, String state) {
        // The fragment's state argument identifies the tab, and fragments without a view are
        // skipped.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof JzscOrderListFragment && f.getView() != null
                    && state.equals(((tablayout_bean) f.getArguments().getSerializable("data_bean")).getState())) {
                return (RecyclerView) f.getView().findViewById(R.id.rv);
            }
        }
        return null;
    }

    /**
     * default_postion selects the tab the order list opens on.
     */
    private static JzscOrderListActivity orders(String tab) {
        return start(JzscOrderListActivity.class, new Intent().putExtra("default_postion", tab));
    }

    @Test
    public void ordersMoveThroughTheTabsAsTheyArePaidShippedAndReceived() {
        String user = login("856", "200.00");
        String home = address(user, "孙八");
        // One paid order for 801 and one unpaid order for 804 give one row in each of the first
        // two states.
        String paid = paidOrder(user, home, "801", 1);
        order(user, home, "804", "goods", 1);

        RecyclerView all = tab(orders("0"), "0");
        until(() -> count(all) == 2);
        assertTrue(texts(rowOf(all, 0)).contains("待付款") && texts(rowOf(all, 1)).contains("待发货"));
        // Each row shows exactly one of the ROW buttons, and which one depends on the row's
        // status.
        assertEquals("tv_status1_right_bottom", shown(rowOf(all, 0), ROW));
        assertEquals("tv_status2_bottom", shown(rowOf(all, 1), ROW));

        JzscOrderListActivity toShip = orders("2");
        RecyclerView shipList = tab(toShip, "2");
        until(() -> count(shipList) == 1);
        // Before shipping, the details offer to urge shipment and to change the address.
        assertEquals("tv_bottomBtn_cuifahuo tv_bottomBtn_update_address", detailsButtons(toShip, rowOf(shipList, 0)));
        rowOf(shipList, 0).findViewById(R.id.tv_status2_bottom).performClick();
        untilToast("催发货成功");
        // Urging shipment sets the order's prompt field to 1.
        assertEquals("1", row("shop_order", paid).get("prompt"));

        ship(paid);
        JzscOrderListActivity toReceive = orders("3");
        RecyclerView receiveList = tab(toReceive, "3");
        until(() -> count(receiveList) == 1);
        // The empty-state view sits two levels above the RecyclerView and stays hidden while the
        // tab has rows.
        View empty = ((View) receiveList.getParent().getParent()).findViewById(R.id.tv_kuaiQuGuangGuangBa);
        assertFalse(empty.isShown());
        assertEquals("tv_status3_bottom", shown(rowOf(receiveList, 0), ROW));
        assertEquals("tv_bottomBtn_queren_shouhuo", detailsButtons(toReceive, rowOf(receiveList, 0)));
        rowOf(receiveList, 0).findViewById(R.id.tv_status3_bottom).performClick();
        // Confirming receipt asks in a separate dialog screen, whose result is handed back to the
        // list before the order is updated.
        JzDelAlertTipsActivity sure = next(toReceive, JzDelAlertTipsActivity.class);
        assertEquals("确认收货？", ((TextView) sure.findViewById(R.id.tv_content)).getText().toString());
        sure.findViewById(R.id.tv_ok).performClick();
        result(sure, toReceive);
        untilToast("提交成功");
        // Status 5 is stored for the received order; its row then leaves this tab and the empty
        // view shows.
        assertEquals("5", row("shop_order", paid).get("status"));
        until(() -> count(receiveList) == 0);
        assertTrue(empty.isShown());

        JzscOrderListActivity reviews = orders("4");
        RecyclerView toReview = tab(reviews, "4");
        until(() -> count(toReview) == 1 && texts(rowOf(toReview, 0)).contains("除菌洗衣液2kg"));
        // A received order that is waiting for review shows none of the details buttons.
        assertEquals("", detailsButtons(reviews, rowOf(toReview, 0)));
    }

    @Test
    public void detailsCopyTheNumberAndChangeTheAddressUntilShipped() {
        String user = login("857", "200.00");
        String home = address(user, "周九");
        // Two units of product 8021 are ordered and paid separately, so the 吴十 address added
        // afterwards is a second choice that is not on the order.
        String paid = order(user, home, "8021", "product", 2);
        MallSupport.call(user, "shopapi.pay_new", "order_id=" + paid + "&payment_id=1");
        address(user, "吴十");

        JzscOrderDetials2Activity details = start(JzscOrderDetials2Activity.class, new Intent().putExtra("state", "2").putExtra("id", paid));
        // The payable total for the two units is 36.00.
        until(() -> "36.00".equals(((TextView) details.findViewById(R.id.tv_accountsPayable)).getText().toString()));
        assertEquals("收货人：周九", ((TextView) details.findViewById(R.id.tv_shouhuo_address_person)).getText().toString());
        assertTrue(texts(details.findViewById(R.id.rv_goods)).contains("颜色:白色"));

        details.findViewById(R.id.tv_copy_ordernumber).performClick();
        ClipboardManager clip = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the order's order_no field on the clipboard.
        assertEquals(row("shop_order", paid).get("order_no"), clip.getText().toString());

        details.findViewById(R.id.ll_lianXiKeFu).performClick();
        next(details, JzscContactKeFuActivity.class);

        details.findViewById(R.id.tv_bottomBtn_update_address).performClick();
        JzscReceivingAddressList2Activity pick = next(details, JzscReceivingAddressList2Activity.class);
        ListView lv = (ListView) pick.findViewById(R.id.lv);
        until(() -> lv.getChildCount() == 2);
        // Picks the second row, 吴十, and hands the result back; the server accepts the change while
        // the order is unshipped.
        lv.getChildAt(1).performClick();
        result(pick, details);
        untilToast("修改成功");
        until(() -> "收货人：吴十".equals(((TextView) details.findViewById(R.id.tv_shouhuo_address_person)).getText().toString()));

        // After shipping, picking a new address is refused with a toast, and the stored consignee
        // stays 吴十.
        ship(paid);
        details.findViewById(R.id.tv_bottomBtn_update_address).performClick();
        JzscReceivingAddressList2Activity again = next(details, JzscReceivingAddressList2Activity.class);
        ListView lv2 = (ListView) again.findViewById(R.id.lv);
        until(() -> lv2.getChildCount() == 2);
        lv2.getChildAt(0).performClick();
        result(again, details);
        untilToast("订单已发货，不能修改地址");
        assertEquals("吴十", row("shop_order", paid).get("accept_name"));
    }
}
