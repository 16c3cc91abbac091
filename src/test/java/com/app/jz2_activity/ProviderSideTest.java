/*
 * Walks a provider through the app from tab 5 of the home, using Flow to follow each started
 * screen as the system would. Each test seeds its own users, provider rows and orders under its
 * own ids, drives forms, pickers and list rows, then polls the stub server's tables until the
 * submitted values are stored. Screens that return a result, such as the area and type pickers,
 * are answered by hand through receiveResult or Flow.answer, and an upload counts as done once the
 * "上传成功" prompt appears.
 */
package com.app.jz2_activity;

import static com.app.jz2_activity.Flow.click;
import static com.app.jz2_activity.Flow.db;
import static com.app.jz2_activity.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.home_activity.homePage.JzDelAlertTipsActivity;
import com.app.index_home.mm_TabHome;
import com.app.user_activity.SelectActivity;
import com.app.user_activity.UserArea1Activity;
import com.cc_yizhibao.dd_ck.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Certification, the provider profile, the provider's services and shop, and incoming orders. */
@RunWith(RobolectricTestRunner.class)
public class ProviderSideTest {

    @Before
    public void device() {
        // Runs before each test: the permissions the flows touch are granted and external storage
        // is mounted before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Tab 5 of the home, logged in as the user; its entries lead to the provider screens. */
    private static mm_TabHome mine(String userId) {
        // Logged in before the activity is built, so tab 5 reads this user during setup.
        LoggedIn.as(userId);
        return Flow.start(mm_TabHome.class, new Intent().putExtra("select", 5));
    }

    private static <T extends Activity> T entry(mm_TabHome home, int id, Class<T> screen) {
        // The entry is tapped, then Flow.open waits until the home has started that screen class
        // and starts it.
        click(home, id);
        return Flow.open(home, screen);
    }

    /** Picks the file in the picker the screen opened, and waits until the screen has it uploaded (its loading prompt gives way). */
    private static void upload(Activity a, File file) {
        Flow.pick(a, file);
        Settle.until(() -> Flow.shows(a, "上传成功"));
    }

    @Test
    public void applyForCertificationThenEditTheRejectedApplication() throws Exception {
        // Each test uses its own ids (670 to 674), and Flow.namedUser and Flow.provider skip rows
        // that already exist.
        Flow.namedUser("670", "吴先生", "0.00");
        mm_TabHome home = mine("670");
        ServiceAuthenticationActivity apply = entry(home, R.id.ll_realNameAuthentication, ServiceAuthenticationActivity.class);
        ((EditText) apply.findViewById(R.id.real_name)).setText("吴建军");
        ((EditText) apply.findViewById(R.id.real_id)).setText("110105199001010011");
        ((EditText) apply.findViewById(R.id.real_phone)).setText("13900000670");
        click(apply, R.id.service_address);
        // The area picker's answer uses request code 1 and underscore-joined ids and names; the
        // rejected screen later shows the names joined by dashes.
        shadowOf(apply).receiveResult(new Intent(apply, UserArea1Activity.class), 1,
                new Intent().putExtra("areaId", "110000_110100_110105").putExtra("areaName", "北京市_北京市_朝阳区"));
        click(apply, R.id.front_layout);
        upload(apply, Flow.seedImage());
        click(apply, R.id.activity_authentication_btn);
        // Submission creates the provider row with checked "0", which the asserts below read.
        Settle.until(() -> db.first("serverp", "user_id", "670") != null);
        Map<String, Object> p = db.first("serverp", "user_id", "670");
        assertEquals("0", p.get("checked"));
        assertEquals("吴建军", p.get("sname"));
        assertEquals("朝阳区", p.get("area"));
        assertTrue(String.valueOf(p.get("card_img")).startsWith("upload/"));
        Settle.until(apply::isFinishing);

        ServiceAuthenticationActivity pending = entry(home, R.id.ll_realNameAuthentication, ServiceAuthenticationActivity.class);
        // While pending, the ID number is masked to its first 3 and last 4 digits: the 18 digits
        // "110105199001010011" become "110", 11 stars and "0011".
        assertEquals("后台审核中", text(pending, R.id.activity_authentication_btn));
        assertEquals("110***********0011", text(pending, R.id.real_id));
        assertFalse(pending.findViewById(R.id.real_phone).isFocusable());

        // Sets checked to 2 for this row; the response is closed because only its side effect is
        // needed.
        String reject = "http://service.example/__dev/serverp_check?id=" + p.get("id") + "&checked=2";
        new OkHttpClient().newCall(new Request.Builder().url(reject).build()).execute().close();
        ServiceAuthenticationActivity rejected = entry(home, R.id.ll_realNameAuthentication, ServiceAuthenticationActivity.class);
        assertEquals("审核被拒,请修改信息后重新提交", text(rejected, R.id.activity_authentication_btn));
        assertEquals("北京市-北京市-朝阳区", text(rejected, R.id.service_address));
        ((EditText) rejected.findViewById(R.id.real_phone)).setText("13911112222");
        click(rejected, R.id.activity_authentication_btn);
        // p is the row map fetched earlier and polled directly: resubmitting stores the new mobile
        // and returns checked to "0".
        Settle.until(() -> "13911112222".equals(p.get("mobile")) && "0".equals(p.get("checked")));
    }

    @Test
    public void completeTheProfileWithTypeImagesAndAVideo() throws Exception {
        Flow.namedUser("671", "郑师傅", "0.00");
        Flow.provider("671", "671");
        mm_TabHome home = mine("671");
        // This user already has a provider row, so the same entry opens the completion screen
        // instead of the application.
        ServiceAuthenticationCompleteActivity profile = entry(home, R.id.ll_realNameAuthentication, ServiceAuthenticationCompleteActivity.class);
        Settle.until(() -> text(profile, R.id.service_name).equals("测试家政671"));

        click(profile, R.id.service_type);
        SelectActivity types = Flow.open(profile, SelectActivity.class);
        Flow.tap(types, "搬家货运");
        // Flow.answer returns the picker's result to the profile screen.
        Flow.answer(profile, types);
        ((EditText) profile.findViewById(R.id.service_name)).setText("郑师傅搬家");
        click(profile, R.id.service_address);
        shadowOf(profile).receiveResult(new Intent(profile, UserArea1Activity.class), 1,
                new Intent().putExtra("areaId", "330000_330100_330106").putExtra("areaName", "浙江省_杭州市_西湖区"));
        click(profile, R.id.cover_layout);
        upload(profile, Flow.seedImage());
        click(profile, R.id.detail_layout);
        upload(profile, Flow.seedImage());
        // One detail upload leaves exactly one image in the grid.
        assertEquals(1, ((GridView) profile.findViewById(R.id.gv)).getAdapter().getCount());

        // The clip holds plain text; the test relies only on its path and its .mp4 name.
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "a short clip".getBytes("UTF-8"));
        click(profile, R.id.video_layout);
        Flow.pick(profile, video);

        // The form asks for the video, then for its first frame (the thumbnail), until both are uploaded.
        Map<String, Object> p = db.first("serverp", "id", "671");
        // Returns true only once the new name is stored; otherwise it taps submit and keeps
        // polling, so submit is pressed as many times as the form needs.
        Settle.until(() -> {
            if ("郑师傅搬家".equals(p.get("serverp_name"))) {
                return true;
            }
            click(profile, R.id.activity_authentication_btn);
            return false;
        });
        assertEquals("3", p.get("serverp_type_id"));
        assertEquals("搬家货运", p.get("serverp_type"));
        assertEquals("浙江省-杭州市-西湖区", p.get("province") + "-" + p.get("city") + "-" + p.get("area"));
        assertTrue(String.valueOf(p.get("cover_img")).startsWith("upload/"));
        assertTrue(String.valueOf(p.get("detail_video")).endsWith(".mp4"));
        assertTrue(String.valueOf(p.get("video_img")).endsWith(".jpg"));
        // A comma split of detail_img giving 1 means a single stored detail image.
        assertEquals(1, String.valueOf(p.get("detail_img")).split(",").length);
    }

    @Test
    public void publishEditAndDeleteMyServicesAndListTheShop() {
        Flow.namedUser("672", "冯师傅", "0.00");
        Flow.provider("672", "672");
        mm_TabHome home = mine("672");
        MyServicesActivity services = entry(home, R.id.ll_myFabu, MyServicesActivity.class);
        RecyclerView rv = (RecyclerView) services.findViewById(R.id.rv);
        Settle.until(() -> rv.getAdapter() != null);
        // A fresh provider starts with no published services.
        assertEquals(0, Flow.count(rv));

        click(services, R.id.release_service);
        ServiceReleaseActivity release = Flow.open(services, ServiceReleaseActivity.class);
        ((EditText) release.findViewById(R.id.service_name)).setText("管道疏通");
        ((EditText) release.findViewById(R.id.service_price)).setText("90");
        ((EditText) release.findViewById(R.id.service_introduce)).setText("马桶下水道疏通");
        click(release, R.id.service_type);
        SelectActivity types = Flow.open(release, SelectActivity.class);
        Flow.tap(types, "家电维修");
        Flow.answer(release, types);
        click(release, R.id.detail_layout);
        upload(release, Flow.seedImage());
        click(release, R.id.activity_authentication_btn);
        Settle.until(release::isFinishing);
        Map<String, Object> product = db.first("serverp_product", "serverp_id", "672");
        // The entered "90" is stored as "90.00", and the provider's minprice follows its only
        // product.
        assertEquals("90.00", product.get("product_price"));
        assertEquals("家电维修", product.get("product_type"));
        assertEquals("90.00", db.first("serverp", "id", "672").get("minprice"));

        // services is paused and resumed as it would be when the release screen closes; the list
        // is then polled for the new row.
        Flow.returnTo(services);
        Settle.until(() -> Flow.count(rv) == 1);
        Flow.row(rv, 0, R.id.bianji).performClick();
        ServiceReleaseActivity edit = Flow.open(services, ServiceReleaseActivity.class);
        click(edit, R.id.activity_authentication_btn);
        // Submitting an edit with no change shows this prompt instead of saving.
        Settle.until(() -> Flow.shows(edit, "您还没有进行任何修改"));
        ((EditText) edit.findViewById(R.id.service_price)).setText("80");
        click(edit, R.id.activity_authentication_btn);
        // product is the row map fetched above, polled until the new price is stored.
        Settle.until(() -> "80.00".equals(product.get("product_price")));

        Flow.row(rv, 0, R.id.shanchu).performClick();
        // Delete goes through a confirm screen whose result is passed back to services before the
        // row disappears.
        JzDelAlertTipsActivity confirm = Flow.open(services, JzDelAlertTipsActivity.class);
        click(confirm, R.id.tv_ok);
        Flow.answer(services, confirm);
        Settle.until(() -> db.first("serverp_product", "serverp_id", "672") == null && Flow.count(rv) == 0);

        // The bottom button toggles is_up: "0" to "1" with the label switching, then back to "0".
        assertEquals("上架服务商", text(services, R.id.btn_bottom));
        click(services, R.id.btn_bottom);
        Settle.until(() -> text(services, R.id.btn_bottom).equals("下架服务商"));
        assertEquals("1", db.first("serverp", "id", "672").get("is_up"));
        click(services, R.id.btn_bottom);
        Settle.until(() -> "0".equals(db.first("serverp", "id", "672").get("is_up")));
    }

    @Test
    public void incomingOrdersByStatusWithTheCustomersContactAndChat() {
        Flow.namedUser("673", "陈师傅", "0.00");
        Flow.provider("673", "673");
        Flow.namedUser("674", "林女士", "0.00");
        // Two orders for the same pair: state "0" at 20.00 and state "1" at 30.00; each holds two
        // units, so their money is "40.00" and "60.00".
        Flow.order("674", "673", "0", "0", "20.00");
        String paid = Flow.order("674", "673", "1", "0", "30.00");
        mm_TabHome home = mine("673");
        Jz2FuwushangorderListActivity orders = entry(home, R.id.ll_myZhaoPin, Jz2FuwushangorderListActivity.class);
        Settle.until(() -> orders.getSupportFragmentManager().getFragments().size() >= 2);
        // Fragment 0 lists every order and fragment 1 the orders to pay, as the counts 2 and 1
        // below show.
        RecyclerView all = (RecyclerView) orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        RecyclerView toPay = (RecyclerView) orders.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv);
        Settle.until(() -> Flow.count(all) == 2 && Flow.count(toPay) == 1);

        Flow.row(all, 0, R.id.ll_item).performClick();
        Jz2FuwushangorderDetailsActivity details = Flow.open(orders, Jz2FuwushangorderDetailsActivity.class);
        // Row 0 of the full list is the paid order, the one created last.
        assertEquals(paid, details.getIntent().getStringExtra("order_id"));
        Settle.until(() -> text(details, R.id.tv_fuwushang_name).equals("林女士"));
        // The amount due is 2 × 30.00 = "60.00", the paid order's money.
        assertEquals("60.00", text(details, R.id.tv_yingFu));
        click(details, R.id.tv_fuwushang_tel);
        // The call intent dials the customer's seeded mobile, "13900000" followed by "674".
        assertEquals("tel:13900000674", shadowOf(details).getNextStartedActivity().getDataString());
        click(details, R.id.tv_btnChat);
        Jz2ChatActivity chat = Flow.open(details, Jz2ChatActivity.class);
        // The chat opened from the order targets the customer, 674.
        assertEquals("674", chat.getIntent().getStringExtra("mTargetId"));
    }
}
