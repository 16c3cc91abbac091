/*
 * Books a repair end to end under Robolectric against a StubServer: it waits for the booking
 * screen to load its amount, fills in the form, picks an address through the map screen and
 * submits an order. Payment goes through the pay screen, where the first balance attempt opens the
 * pay password setup screen. Once the stub user record holds the new password, typing it again
 * completes the payment. The test then checks the order row, the user's balance and the point log
 * in the server's database, and the location properties the map step sets are cleared after each
 * test.
 */
package com.app.home_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.ScreenText;
import com.app.Settle;
import com.app.reglogin_activity.UserSetPayPwdActivity;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.cc_yizhibao.dd_ck.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Book a repair with a service card: map address, pay password set on the way, balance payment (its settlement from the repair list: MyRepairOrdersTest). */
@RunWith(RobolectricTestRunner.class)
public class RepairBookingTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts its own server
     * here.
     */
    private final StubServer server = StubServer.start();

    /**
     * Runs before each test, before any activity is built.
     */
    @Before
    public void allow() {
        ScreenText.allowPermissions();
    }

    /**
     * The map step sets these three properties for the duration of a test; clearing them keeps
     * them from leaking into later tests in the same JVM.
     */
    @After
    public void forgetLocation() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.address");
    }

    @Test
    public void bookingIsPaidFromBalanceAfterSettingAPayPassword() {
        // The returned map is kept because the final asserts read the pay password and balance
        // straight from it, so it must be the record the server updates. The empty third argument
        // fits the first pay attempt finding no pay password.
        Map<String, Object> user = ScreenText.user("1101", "100.00", "");
        LoggedIn.as("1101");
        Intent start = new Intent().putExtra("flag", "home").putExtra("seller_no", "M1001").putExtra("mobile", "13900001001")
                .putExtra("seller_name", "王师傅");
        HomeBaoXiuFuWuKaYuYueActivity booking = Robolectric.buildActivity(HomeBaoXiuFuWuKaYuYueActivity.class, start).setup().get();
        // Settle.until polls until the condition holds, because the amount arrives asynchronously.
        // The 30.00 is the amount paid later: 100.00 minus 30.00 gives the 70.00 balance asserted
        // at the end.
        Settle.until(() -> "30.00".equals(text(booking, R.id.et_yuYuePayMoney)));
        ((TextView) booking.findViewById(R.id.et_name)).setText("测试1101");
        ((TextView) booking.findViewById(R.id.et_phone)).setText("13800001101");
        ((TextView) booking.findViewById(R.id.tv_yuYueTime)).setText("2026-12-20");
        ((TextView) booking.findViewById(R.id.et_content)).setText("空调不制冷");

        // the address comes from the map picker
        System.setProperty("location.latitude", "39.92");
        System.setProperty("location.longitude", "116.51");
        System.setProperty("location.address", "北京市朝阳区朝阳路88号");
        booking.findViewById(R.id.tv_address).performClick();
        // Request code 2 is the map picker's; the returned request is what later hands the map's
        // result back to the booking screen.
        ShadowActivity.IntentForResult toMap = ScreenText.forResult(booking, HomeSelectDingWeiActivity.class, 2);
        HomeSelectDingWeiActivity map = Robolectric.buildActivity(HomeSelectDingWeiActivity.class, toMap.intent).setup().get();
        // The picker lists one place, built from the location properties, before its OK can return
        // it.
        Settle.until(() -> ((RecyclerView) map.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
        map.findViewById(R.id.tv_ok).performClick();
        assertEquals("39.92", shadowOf(map).getResultIntent().getStringExtra("latitude"));
        // Without this hand-back the booking screen never receives the chosen address.
        ScreenText.deliver(booking, toMap, map);
        assertEquals("北京市朝阳区朝阳路88号", text(booking, R.id.tv_address));

        booking.findViewById(R.id.tv_submit).performClick();
        // The order row appears only after the server answers the submit. The map fetched next is
        // the row itself, so later checks on it see status changes.
        Settle.until(() -> !server.db.find("repair_order", "user_id", "1101").isEmpty());
        Map<String, Object> order = server.db.find("repair_order", "user_id", "1101").get(0);
        assertEquals("北京市朝阳区朝阳路88号", order.get("specific_address"));
        // Request code 1 is the pay screen; this request carries its result back after payment.
        ShadowActivity.IntentForResult toPay = ScreenText.forResult(booking, UserThirdPartyPayActivity.class, 1);

        // balance is the third pay type; the first try finds no pay password and opens the screen that sets one
        UserThirdPartyPayActivity pay = Robolectric.buildActivity(UserThirdPartyPayActivity.class, toPay.intent).setup().get();
        RecyclerView types = (RecyclerView) pay.findViewById(R.id.rv);
        // The pay types load asynchronously; there must be exactly three, and position 2 is the
        // balance option tapped next.
        Settle.until(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 3);
        types.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_all).performClick();
        pay.findViewById(R.id.tv_submit).performClick();
        // Submitting with balance shows the password panel instead of paying at once.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.mmm_pass).getVisibility());
        ((TextView) pay.findViewById(R.id.pass_input)).setText("123456");
        // With no pay password stored, entering one starts the setup screen rather than paying.
        UserSetPayPwdActivity setPwd = ScreenText.next(pay, UserSetPayPwdActivity.class);
        ((TextView) setPwd.findViewById(R.id.tel)).setText("13800001101");
        setPwd.findViewById(R.id.tv_getPhoneVerificationCode).performClick();
        Settle.until(() -> !server.db.find("sms_code", "mobile", "13800001101").isEmpty());
        // More than one code row can exist for the number, so the last one is used.
        List<Map<String, Object>> codes = server.db.find("sms_code", "mobile", "13800001101");
        ((TextView) setPwd.findViewById(R.id.code)).setText(String.valueOf(codes.get(codes.size() - 1).get("code")));
        ((TextView) setPwd.findViewById(R.id.new_pass)).setText("123456");
        ((TextView) setPwd.findViewById(R.id.new_pass_again)).setText("123456");
        setPwd.findViewById(R.id.tv_submit).performClick();
        // Waits until the server has saved the new password on the user record before retrying
        // payment.
        Settle.until(() -> "123456".equals(user.get("tpossword")));

        ((TextView) pay.findViewById(R.id.pass_input)).setText("");
        ((TextView) pay.findViewById(R.id.pass_input)).setText("123456");
        Settle.until(pay::isFinishing);
        // A pay_type of "1" is what the booking screen receives for a balance payment.
        assertEquals("1", shadowOf(pay).getResultIntent().getStringExtra("pay_type"));
        ScreenText.deliver(booking, toPay, pay);
        Settle.until(() -> ScreenText.started(booking, HomeBaoXiuBaoXiuPaySuccessPinActivity.class));
        // Status "1" is set on the live order row by the payment. The 30 logged points equal the
        // 30.00 amount paid.
        assertEquals("1", order.get("status"));
        assertEquals("70.00", user.get("balance"));
        assertEquals("30", server.db.find("point_log", "user_id", "1101").get(0).get("value"));
    }

    /**
     * Reads a view's text on the given activity as a String.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
