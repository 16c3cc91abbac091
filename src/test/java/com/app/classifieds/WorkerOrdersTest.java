/*
 * Takes user 2001 through worker certification on shifu_renzheng and then through the order list
 * wodejiedan. Where a reviewer or dispatcher would act, the test sets rows in server.db by hand.
 * Before each test, the location.* system properties give the map screen a fixed position and
 * address, and order 2003 is fetched. After each test, the master row is removed, the order is set
 * back to status "1" without master_id, user 2's balance is set to "0.00", and the properties are
 * cleared.
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.home_activity.HomeSelectDingWeiActivity;
import com.app.home_activity.shifu_renzheng;
import com.app.user_activity.SelectActivity;
import com.app.user_activity.wodejiedan;
import com.cc_yizhibao.dd_ck.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A certification waits for review; once approved, the worker sees the orders assigned to them and cancels one, its fee refunded. */
@RunWith(RobolectricTestRunner.class)
public class WorkerOrdersTest {
    private StubServer server;
    private Map<String, Object> order;

    @Before
    public void startServer() {
        server = StubServer.start();
        LoggedIn.as("2001");
        Ui.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        System.setProperty("location.latitude", "39.92");
        System.setProperty("location.longitude", "116.46");
        System.setProperty("location.address", "北京市朝阳区建国路99号");
        order = server.db.first("repair_order", "id", "2003");
    }

    @After
    public void forget() {
        server.db.all("master").removeIf(m -> "2001".equals(m.get("user_id")));
        order.remove("master_id");
        order.put("status", "1");
        server.db.first("user", "user_id", "2").put("balance", "0.00");
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.address");
    }

    @Test
    public void approvedWorkerCancelsAnAssignedOrder() {
        // The form is started with the extra cid "221".
        shifu_renzheng form = Ui.start(shifu_renzheng.class, "cid", "221");
        ((TextView) form.findViewById(R.id.et_name)).setText("钱师傅");
        ((TextView) form.findViewById(R.id.et_tel)).setText("13800002001");
        ((TextView) form.findViewById(R.id.et_idCard)).setText("110101199001011234");
        ((TextView) form.findViewById(R.id.et_workExperience)).setText("6年");
        form.findViewById(R.id.tv_serviceType).performClick();
        SelectActivity types = Ui.open(form, SelectActivity.class);
        // The chosen service type is checked below as the stored service_type.
        Ui.clickText(types, "家电维修");
        Ui.answer(form, types);
        form.findViewById(R.id.tv_address).performClick();
        HomeSelectDingWeiActivity map = Ui.open(form, HomeSelectDingWeiActivity.class);
        // The map screen must show the address from location.address before its ok button is used.
        Settle.until(() -> Ui.texts(map.getWindow().getDecorView()).contains("建国路99号"));
        map.findViewById(R.id.tv_ok).performClick();
        Ui.answer(form, map);
        form.findViewById(R.id.iv).performClick();
        Ui.pick(form, Ui.seedImage());
        // Exactly one photo must be in the gv grid before the certification is submitted.
        Settle.until(() -> ((android.widget.GridView) form.findViewById(R.id.gv)).getAdapter().getCount() == 1);
        form.findViewById(R.id.tv_authentication).performClick();
        Settle.until(() -> server.db.first("master", "user_id", "2001") != null);
        Map<String, Object> me = server.db.first("master", "user_id", "2001");
        // A new certification is stored with isauth "2", and the order list then shows the
        // not-yet-certified text.
        assertEquals("2", me.get("isauth"));
        assertEquals("家电维修", me.get("service_type"));

        wodejiedan pending = Ui.start(wodejiedan.class);
        Settle.until(() -> Ui.texts(pending.getWindow().getDecorView()).contains("您还没有师傅认证"));

        // Approves the worker and assigns order 2003 to them by copying seller_no and seller_name
        // into the order.
        me.put("isauth", "1");
        order.put("master_id", me.get("seller_no"));
        order.put("master_name", me.get("seller_name"));
        wodejiedan orders = Ui.start(wodejiedan.class);
        ViewPager pages = orders.findViewById(R.id.viewpage_vp);
        // The first page of the pager holds the assigned order.
        Settle.until(() -> Ui.texts(pages.getChildAt(0)).contains("热水器不打火"));
        pages.getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        Settle.until(() -> "0".equals(order.get("status")));
        Settle.until(() -> Ui.texts(orders.getWindow().getDecorView()).contains("取消成功"));
        // Cancelling sets the order to status "0" and takes user 2's balance from the reset 0.00
        // to 30.00, the refunded fee.
        assertEquals("30.00", server.db.first("user", "user_id", "2").get("balance"));
    }
}
