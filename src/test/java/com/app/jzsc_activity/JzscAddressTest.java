/*
 * Drives the address list and address form screens against the stub server: it logs in a user,
 * fills the form, picks a province, city and district through the area picker, and then checks
 * both the list rows and the stored address rows. tapRow is the shared step for the area picker;
 * it waits for a row's text and then clicks that row. The first test runs add, edit and delete in
 * order on one list screen, resuming the list after each child screen finishes so that it reloads.
 * The second test seeds an address whose default flag is null and then edits it.
 */
package com.app.jzsc_activity;

import static com.app.jzsc_activity.MallSupport.address;
import static com.app.jzsc_activity.MallSupport.call;
import static com.app.jzsc_activity.MallSupport.login;
import static com.app.jzsc_activity.MallSupport.next;
import static com.app.jzsc_activity.MallSupport.result;
import static com.app.jzsc_activity.MallSupport.resume;
import static com.app.jzsc_activity.MallSupport.row;
import static com.app.jzsc_activity.MallSupport.start;
import static com.app.jzsc_activity.MallSupport.texts;
import static com.app.jzsc_activity.MallSupport.until;
import static com.app.jzsc_activity.MallSupport.untilToast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.user_activity.UserArea1Activity;
import com.cc_yizhibao.dd_ck.R;
import com.google.gson.JsonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Manage shipping addresses: add with an area, edit, default, delete. */
@RunWith(RobolectricTestRunner.class)
public class JzscAddressTest {

    private static void tapRow(ListView lv, String text) {
        // Only children currently laid out in the ListView are searched, so the target row must be
        // on screen when the wait ends.
        until(() -> texts(lv).contains(text));
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Clicks the first matching row; if no row matches after the wait, the method returns
            // without clicking anything.
            if (texts(lv.getChildAt(i)).contains(text)) {
                lv.getChildAt(i).performClick();
                return;
            }
        }
    }

    @Test
    public void addressIsAddedWithItsAreaEditedAndDeleted() {
        String user = login("855", "0.00");
        JzscReceivingAddressList2Activity list = start(JzscReceivingAddressList2Activity.class, new Intent());
        ListView lv = (ListView) list.findViewById(R.id.lv);
        list.findViewById(R.id.tv_add_harvest_address).performClick();
        JzscReceivingAddressAdd2Activity add = next(list, JzscReceivingAddressAdd2Activity.class);
        ((TextView) add.findViewById(R.id.tv_module1)).setText("赵六");
        ((TextView) add.findViewById(R.id.tv_module2)).setText("1390000000");
        ((TextView) add.findViewById(R.id.et_module4)).setText("体育西路3号");
        // The phone number above has ten digits, so submitting is refused with the format toast.
        add.findViewById(R.id.tv_add_harvest_address).performClick();
        assertEquals("手机号格式不对", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.tv_module2)).setText("13900000055");

        add.findViewById(R.id.ll_module3).performClick();
        UserArea1Activity area = next(add, UserArea1Activity.class);
        ListView areas = (ListView) area.findViewById(R.id.lv);
        // The three taps walk one ListView level by level: each tap on a province or city replaces
        // the rows, and the next tapRow waits for the new level to appear.
        tapRow(areas, "广东省");
        tapRow(areas, "广州市");
        tapRow(areas, "天河区");
        // Hands the picker's result back to the form, which shows the three names joined with no
        // separator.
        result(area, add);
        assertEquals("广东省广州市天河区", ((TextView) add.findViewById(R.id.tv_module3)).getText().toString());
        add.findViewById(R.id.tv_add_harvest_address).performClick();
        untilToast("提交成功");
        until(add::isFinishing);

        // The list shows the new address only after it is resumed; its only address carries the
        // default marker.
        resume(list);
        until(() -> lv.getChildCount() == 1 && texts(lv).contains("广东省广州市天河区体育西路3号"));
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.iv_user_harvest_address_default_addr).getVisibility());

        lv.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        JzscReceivingAddressAdd2Activity edit = next(list, JzscReceivingAddressAdd2Activity.class);
        assertEquals("广东省广州市天河区", ((TextView) edit.findViewById(R.id.tv_module3)).getText().toString());
        ((TextView) edit.findViewById(R.id.tv_module1)).setText("赵小六");
        edit.findViewById(R.id.tv_add_harvest_address).performClick();
        until(edit::isFinishing);
        resume(list);
        until(() -> lv.getChildCount() == 1 && texts(lv).contains("赵小六"));

        // Adds a second address straight through the API, giving province, city and area as
        // numeric codes, so the list has two rows after the next resume.
        call(user, "shopapi.add_address", "accept_name=钱七&mobile=13900000056&province=110000&city=110100&area=110105&address=建国路9号");
        resume(list);
        until(() -> lv.getChildCount() == 2);
        // Deleting row 0, the edited address, leaves 钱七, and the stored row for 钱七 has is_default
        // 1.
        lv.getChildAt(0).findViewById(R.id.ll_del).performClick();
        until(() -> lv.getChildCount() == 1 && texts(lv).contains("钱七"));
        List<Map<String, Object>> left = StubServer.start().db.find("address", "user_id", user);
        assertEquals("钱七 1", left.get(0).get("accept_name") + " " + left.get(0).get("is_default"));
    }

    @Test
    public void addressListedWithoutDefaultFlagIsEditedInPlace() {
        // An address the server lists with no default flag (null) can be edited and saved: no
        // crash, and the same address is updated rather than a new one added.
        String user = login("860", "0.00");
        String id = address(user, "孙八");
        // Stores JSON null as the row's default flag, so the list receives an address with no
        // value for it.
        row("address", id).put("is_default", JsonNull.INSTANCE);
        JzscReceivingAddressList2Activity list = start(JzscReceivingAddressList2Activity.class, new Intent());
        ListView lv = (ListView) list.findViewById(R.id.lv);
        until(() -> lv.getChildCount() == 1);
        lv.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        JzscReceivingAddressAdd2Activity edit = next(list, JzscReceivingAddressAdd2Activity.class);
        ((TextView) edit.findViewById(R.id.et_module4)).setText("孙八路2号");
        edit.findViewById(R.id.tv_add_harvest_address).performClick();
        untilToast("提交成功");
        List<Map<String, Object>> rows = StubServer.start().db.find("address", "user_id", user);
        // A single row that keeps the seeded id shows the save updated that address instead of
        // adding a new one.
        assertEquals(1, rows.size());
        assertEquals(id + " 孙八路2号", rows.get(0).get("id") + " " + rows.get(0).get("address"));
    }
}
