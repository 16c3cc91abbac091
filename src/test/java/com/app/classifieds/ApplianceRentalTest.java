package com.app.classifieds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.home_activity.HomeSelectDingWeiActivity;
import com.app.home_activity.gongxiangjiadian_chuzu;
import com.app.home_activity.gongxiangjiadian_tuizu;
import com.app.home_activity.gongxiangjiadian_xuzu;
import com.app.home_activity.wodeyajin;
import com.app.jiadian.HomeJiaDianActivity;
import com.app.user_activity.SelectActivity;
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

/** An appliance is rented and paid from the balance; the seed's rental is renewed from my deposits and returned with the worker's code, its deposit refunded. */
@RunWith(RobolectricTestRunner.class)
public class ApplianceRentalTest {
    private StubServer server;
    private Map<String, Object> user;
    private Map<String, Object> goods;
    private Map<String, Object> seedRental;
    private Map<String, Object> seedState;

    @Before
    public void startServer() {
        server = StubServer.start();
        user = server.db.first("user", "user_id", "2001");
        goods = server.db.first("share_goods", "id", "9001");
        seedRental = server.db.first("rental", "id", "2001");
        // A shallow copy taken before any test changes the rental. restore refills the original
        // map in place, because the assertions and the removeIf below work on that same object.
        seedState = new HashMap<>(seedRental);
        LoggedIn.as("2001");
        // rentAndPay's map step waits for "建国路99号", which comes from this address.
        System.setProperty("location.latitude", "39.92");
        System.setProperty("location.longitude", "116.46");
        System.setProperty("location.address", "北京市朝阳区建国路99号");
    }

    @After
    public void restore() {
        // These are reset rather than removed, because the tests keep reading these same map
        // objects.
        user.put("balance", "1000.00");
        goods.put("store_nums", "20");
        goods.put("sale", "35");
        // Drops every rental of user 2001 except the seed one, compared by reference. Otherwise
        // the rental made by rentAndPay would stay, and the deposits test, which waits for exactly
        // one row, would see two.
        server.db.all("rental").removeIf(r -> "2001".equals(r.get("user_id")) && r != seedRental);
        // Clearing first also removes any key a test added that the copy lacks.
        seedRental.clear();
        seedRental.putAll(seedState);
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.address");
    }

    @Test
    public void rentAndPay() {
        HomeJiaDianActivity list = Ui.start(HomeJiaDianActivity.class, "cid", "71");
        // The list fills after an answer arrives on another thread, so the test runs the looper
        // until the colour text appears.
        Settle.until(() -> Ui.texts(list.getWindow().getDecorView()).contains("白色"));
        Ui.clickText(list, "白色");
        Ui.clickText(list, "我要租");
        gongxiangjiadian_chuzu form = Ui.open(list, gongxiangjiadian_chuzu.class);
        ((TextView) form.findViewById(R.id.et_userName)).setText("赵先生");
        ((TextView) form.findViewById(R.id.et_phone)).setText("13800002001");
        ((TextView) form.findViewById(R.id.et_numberOfLeases)).setText("1");
        ((TextView) form.findViewById(R.id.tv_time)).setText("2026-12-30");
        form.findViewById(R.id.tv_address).performClick();
        HomeSelectDingWeiActivity map = Ui.open(form, HomeSelectDingWeiActivity.class);
        Settle.until(() -> Ui.texts(map.getWindow().getDecorView()).contains("建国路99号"));
        map.findViewById(R.id.tv_ok).performClick();
        Ui.answer(form, map);
        form.findViewById(R.id.tv_leaseTime).performClick();
        SelectActivity times = Ui.open(form, SelectActivity.class);
        Ui.clickText(times, "30天");
        Ui.answer(form, times);
        // One appliance for 30 days costs 590.00, so the starting balance of 1000.00 should drop
        // to 1000.00 - 590.00 = 410.00.
        Settle.until(() -> ((TextView) form.findViewById(R.id.tv_total)).getText().toString().contains("590.00"));
        form.findViewById(R.id.cb).performClick();
        form.findViewById(R.id.tv_submit).performClick();
        Ui.payFromBalance(form);
        // Waits for the paid rental (status 1) with this appointment date. The checks then expect
        // the chosen colour in extend and the stock to fall from 20 to 19.
        Settle.until(() -> server.db.first("rental", "user_id", "2001", "appointment_time", "2026-12-30", "status", "1") != null);
        assertEquals("白色", server.db.first("rental", "user_id", "2001", "appointment_time", "2026-12-30").get("extend"));
        assertEquals("410.00", user.get("balance"));
        assertEquals("19", goods.get("store_nums"));
    }

    @Test
    public void renewAndReturnTheSeedRentalFromMyDeposits() {
        wodeyajin deposits = Ui.start(wodeyajin.class);
        TextView held = deposits.findViewById(R.id.tv_myTotalDeposit);
        // The 500.00 shown here matches the later balance rise from 910.00 to 1410.00.
        Settle.until(() -> held.getText().toString().contains("500.00"));
        RecyclerView rows = deposits.findViewById(R.id.mm_recyclerview);
        Settle.until(() -> rows.getChildCount() == 1);

        rows.getChildAt(0).findViewById(R.id.tv_renewal).performClick();
        gongxiangjiadian_xuzu renew = Ui.open(deposits, gongxiangjiadian_xuzu.class);
        renew.findViewById(R.id.tv_renewalTime).performClick();
        SelectActivity more = Ui.open(renew, SelectActivity.class);
        Ui.clickText(more, "30天");
        Ui.answer(renew, more);
        // Thirty more days cost 90.00, so the balance is expected to go from 1000.00 to 910.00.
        Settle.until(() -> ((TextView) renew.findViewById(R.id.tv_renewalRent)).getText().toString().contains("90.00"));
        renew.findViewById(R.id.tv_submit).performClick();
        Ui.payFromBalance(renew);
        // Reads the end time off the held seed map itself, which is why setup kept that object.
        Settle.until(() -> "2027-01-30 10:00:00".equals(seedRental.get("end_time")));
        assertEquals("910.00", user.get("balance"));

        rows.getChildAt(0).findViewById(R.id.tv_refundOfRent).performClick();
        gongxiangjiadian_tuizu apply = Ui.open(deposits, gongxiangjiadian_tuizu.class);
        // On the first return no worker phone is shown, and submitting only moves the status to 2.
        assertFalse(apply.findViewById(R.id.et_shiFuTel).isShown());
        apply.findViewById(R.id.tv_submit).performClick();
        Settle.until(() -> "2".equals(seedRental.get("status")));

        // A new deposits screen is opened so its row loads again after the status change to 2;
        // only then does the form show the worker's phone.
        wodeyajin again = Ui.start(wodeyajin.class);
        RecyclerView rows2 = again.findViewById(R.id.mm_recyclerview);
        Settle.until(() -> rows2.getChildCount() == 1);
        rows2.getChildAt(0).findViewById(R.id.tv_refundOfRent).performClick();
        gongxiangjiadian_tuizu confirm = Ui.open(again, gongxiangjiadian_tuizu.class);
        TextView worker = confirm.findViewById(R.id.et_shiFuTel);
        assertEquals("13900000008", worker.getText().toString());
        confirm.findViewById(R.id.tv_shiFuTelValidateCodeGet).performClick();
        Settle.until(() -> server.db.first("sms_code", "mobile", "13900000008") != null);
        List<Map<String, Object>> codes = server.db.find("sms_code", "mobile", "13900000008");
        ((TextView) confirm.findViewById(R.id.et_shiFuTelValidateCode)).setText(String.valueOf(codes.get(codes.size() - 1).get("code")));
        confirm.findViewById(R.id.tv_submit).performClick();
        // Status 4 ends the return. The balance gains 500.00 (910.00 to 1410.00) and the stock
        // goes from 20 back to 21.
        Settle.until(() -> "4".equals(seedRental.get("status")));
        assertEquals("1410.00", user.get("balance"));
        assertEquals("21", goods.get("store_nums"));
    }
}
