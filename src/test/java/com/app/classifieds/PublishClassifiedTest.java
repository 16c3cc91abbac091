/*
 * Publishes classified posts through the app's screens under Robolectric, then checks the rows the
 * StubServer stored by reading server.db directly. Each test logs in with LoggedIn.as, starts or
 * opens screens through Ui, fills text fields with set, and waits with Settle.until before each
 * next step. The form helper walks from menu kind to class list to form. The publish helper adds
 * the photo, fills the first extension field, submits, and waits for the form to finish so the
 * stored row can be read. Rows added to the shared post and category tables are deleted afterwards
 * because other tests count them.
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.home_activity.fabu.FaBuInterceptToastActivity;
import com.app.home_activity.fabu.FaBuMenuActivity;
import com.app.home_activity.fabu.fabu_select_ok_ershouche;
import com.app.home_activity.fabu.fabu_select_ok_ershoufang;
import com.app.home_activity.fabu.fabu_select_ok_ershouwupin;
import com.app.home_activity.fabu_select;
import com.app.user_activity.SelectActivity;
import com.cc_yizhibao.dd_ck.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A post is published with its photo and extension field; members below VIP get the intercept notice for the VIP-only kinds. */
@RunWith(RobolectricTestRunner.class)
public class PublishClassifiedTest {
    private StubServer server;

    @Before
    public void startServer() {
        // Each test gets a new stub server. The storage and camera permissions are granted on the
        // application so the photo steps find them already held.
        server = StubServer.start();
        Ui.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void secondHandGoodsArePublishedWithPhotoAndExtensionField() {
        LoggedIn.as("1");
        // The id extra "161" comes back as the stored post's cid in the assertions below.
        fabu_select_ok_ershouwupin form = Ui.start(fabu_select_ok_ershouwupin.class, "id", "161", "pageTitle", "发布手机数码");
        RecyclerView ext = form.findViewById(R.id.rv);
        // Waits for exactly one extension row, because the holder at position 0 is read below and
        // is null until the list has laid it out.
        Settle.until(() -> Ui.count(ext) == 1);
        set(form, R.id.et_name, "王先生");
        set(form, R.id.et_phone, "13800000009");
        set(form, R.id.et_address, "北京市北京市朝阳区");
        set(form, R.id.et_good_name, "旧款平板电脑");
        set(form, R.id.et_original_price, "2000");
        set(form, R.id.et_sell_price, "600");
        set(form, R.id.et_describe, "屏幕完好");
        // Tapping the extension field starts SelectActivity. Ui.open waits until that start
        // appears among the started intents, then builds the screen.
        ext.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et).performClick();
        SelectActivity brands = Ui.open(form, SelectActivity.class);
        // Taps the third visible row (index 2) of the choice list. Ui.clickable digs down to the
        // row's first view with a click listener. The test expects this row to be stored as brand
        // "小米".
        Ui.clickable(((android.widget.ListView) brands.findViewById(R.id.mmlissstvioew)).getChildAt(2)).performClick();
        Ui.answer(form, brands);
        // Photo step: tapping iv and picking the seed image must leave exactly one item in the gv
        // grid before the form is submitted.
        form.findViewById(R.id.iv).performClick();
        Ui.pick(form, Ui.seedImage());
        Settle.until(() -> ((GridView) form.findViewById(R.id.gv)).getAdapter().getCount() == 1);
        form.findViewById(R.id.tv_ok).performClick();
        // The form finishing shows the submit went through, so the stored row can be queried next.
        Settle.until(form::isFinishing);

        List<Map<String, Object>> posts = server.db.find("post", "good_name", "旧款平板电脑");
        assertEquals(1, posts.size());
        // The chosen brand is stored under brand, and the picked photo is stored under imgurls as
        // a path starting with "upload/".
        assertEquals("小米", posts.get(0).get("brand"));
        assertEquals("161", posts.get(0).get("cid"));
        assertTrue(String.valueOf(posts.get(0).get("imgurls")).startsWith("upload/"));
    }

    @Test
    public void decorationPostsNeedVip() {
        LoggedIn.as("2");
        FaBuMenuActivity menu = Ui.start(FaBuMenuActivity.class);
        RecyclerView rv = menu.findViewById(R.id.rv_faBuMenu);
        // The seed gives ten kinds. Waiting for all ten means the list is loaded before row 6 is
        // tapped.
        Settle.until(() -> Ui.count(rv) == 10);
        Ui.tap(rv, 6);
        // For user 2, tapping kind 6 must start FaBuInterceptToastActivity rather than the class
        // list.
        Ui.open(menu, FaBuInterceptToastActivity.class);

        // The same menu is reused after switching to user 1. The same tap must now open the class
        // list, which shows "家装公司".
        LoggedIn.as("1");
        Ui.tap(rv, 6);
        fabu_select kinds = Ui.open(menu, fabu_select.class);
        RecyclerView classes = kinds.findViewById(R.id.rv);
        Settle.until(() -> Ui.texts(classes).contains("家装公司"));
    }

    @Test
    public void houseAndCarArePublishedFromTheMenuWithTheirExtensionFields() {
        LoggedIn.as("1");
        FaBuMenuActivity menu = Ui.start(FaBuMenuActivity.class);
        RecyclerView kinds = menu.findViewById(R.id.rv_faBuMenu);
        Settle.until(() -> Ui.count(kinds) == 10);

        // Kind 2 with class "住宅" leads to the house form. Its stored row is found by the house
        // field and is expected to carry cid 31.
        fabu_select_ok_ershoufang house = form(menu, kinds, 2, "住宅", fabu_select_ok_ershoufang.class);
        set(house, R.id.et_name, "王先生");
        set(house, R.id.et_phone, "13800000009");
        set(house, R.id.et_xiaoQu, "阳光花园");
        set(house, R.id.et_mianJi, "89");
        set(house, R.id.et_tingShi, "两室一厅");
        set(house, R.id.et_zhuangXiu, "精装修");
        set(house, R.id.et_shouJia, "260");
        set(house, R.id.et_describe, "满五唯一");
        set(house, R.id.tv_address, "北京市-北京市-朝阳区");
        // The extension text "6/18层" is expected back in the row's floor column.
        publish(house, "6/18层");

        // Kind 7 with class "轿车" leads to the car form. Its extension text is expected in mileage.
        fabu_select_ok_ershouche car = form(menu, kinds, 7, "轿车", fabu_select_ok_ershouche.class);
        set(car, R.id.et_name, "王先生");
        set(car, R.id.et_phone, "13800000009");
        set(car, R.id.et_paiLiang, "1.6T");
        set(car, R.id.et_carShouJia, "8.5");
        set(car, R.id.et_describe, "一手车");
        set(car, R.id.tv_dangWeiType, "自动");
        set(car, R.id.tv_buyTime, "2018-05-01");
        set(car, R.id.tv_configuration, "天窗");
        car.findViewById(R.id.tv_carPinPai).performClick();
        SelectActivity brands = Ui.open(car, SelectActivity.class);
        // The second visible row (index 1) of the brand list is expected to be stored as car_brand
        // "2".
        Ui.clickable(((android.widget.ListView) brands.findViewById(R.id.mmlissstvioew)).getChildAt(1)).performClick();
        Ui.answer(car, brands);
        publish(car, "3万公里");

        assertEquals("6/18层", server.db.first("post", "house", "阳光花园").get("floor"));
        assertEquals("31", server.db.first("post", "house", "阳光花园").get("cid"));
        assertEquals("3万公里", server.db.first("post", "displacement", "1.6T").get("mileage"));
        assertEquals("2", server.db.first("post", "displacement", "1.6T").get("car_brand"));
        // The browse tests count the seed's house and car posts.
        server.db.delete("post", server.db.first("post", "house", "阳光花园"));
        server.db.delete("post", server.db.first("post", "displacement", "1.6T"));
    }

    @Test
    public void menuShowsAnEleventhKind() {
        // The publish menu has ten icons; an eleventh kind from the server must still show.
        Map<String, Object> kind = new LinkedHashMap<>();
        kind.put("parent_id", "0");
        kind.put("name", "宠物");
        kind.put("img", "upload/seed/type3.png");
        server.db.insert("category", kind);
        try {
            FaBuMenuActivity menu = Ui.start(FaBuMenuActivity.class);
            RecyclerView kinds = menu.findViewById(R.id.rv_faBuMenu);
            // Both conditions are needed. The adapter can report 11 items before the holder at
            // position 10 exists, and the name is read from that holder.
            Settle.until(() -> Ui.count(kinds) == 11 && kinds.findViewHolderForAdapterPosition(10) != null);
            TextView name = kinds.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv);
            assertEquals("宠物", name.getText().toString());
        } finally {
            // The other menu tests count ten kinds.
            server.db.delete("category", kind);
        }
    }

    /** The publish menu's kind at pos, then its class named cls: the form that opens. */
    private static <T extends Activity> T form(FaBuMenuActivity menu, RecyclerView kinds, int pos, String cls, Class<T> type) {
        // Each Ui.open waits for its screen to be started before building it, so tap, class choice
        // and form follow in order.
        Ui.tap(kinds, pos);
        fabu_select classes = Ui.open(menu, fabu_select.class);
        Ui.clickText(classes, cls);
        return Ui.open(classes, type);
    }

    /** Adds a photo, scrolls the form on to its extension field (it must come fully into view), types it and publishes. */
    private static void publish(Activity form, String extension) {
        form.findViewById(R.id.iv).performClick();
        Ui.pick(form, Ui.seedImage());
        Settle.until(() -> ((GridView) form.findViewById(R.id.gv)).getAdapter().getCount() == 1);
        RecyclerView ext = form.findViewById(R.id.rv);
        // The holder at position 0 is waited for because it is null until the extension list lays
        // it out.
        Settle.until(() -> ext.findViewHolderForAdapterPosition(0) != null);
        TextView field = ext.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et);
        // The field is focused, then must be wholly on screen. getGlobalVisibleRect returns false
        // when no part is visible, and a shown height below the view's own height means it is cut
        // off.
        field.requestFocus();
        Rect shown = new Rect();
        assertTrue(field.getGlobalVisibleRect(shown) && shown.height() == field.getHeight());
        field.setText(extension);
        form.findViewById(R.id.tv_ok).performClick();
        // Returns only once the form is finishing, so callers can query the stored row straight
        // away.
        Settle.until(form::isFinishing);
    }

    /**
     * Casts to TextView, which also covers EditText fields. An id that is missing or belongs to
     * another view type throws and fails the test.
     */
    private static void set(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
