/*
 * Tests the account screens reached from the fifth tab against a stub server whose in-memory
 * tables the tests read and sometimes edit directly. Each test logs in as a seeded user, builds a
 * screen with a Robolectric controller inside try-with-resources, taps views and waits until the
 * screen or the stored rows change. Screens opened for a result are built from the intent the
 * caller started, and their result code and intent are passed back by hand through receiveResult;
 * the choose helper does this for chains of picker screens. Many assertions compare stored values
 * before and after an action, so they rely on the seed rows the server starts with.
 */
package com.app.user_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.ScreenText;
import com.app.Settle;
import com.app.home_activity.bangzhu;
import com.app.jz2_activity.Jz2SigninActivtiy;
import com.app.jz2_activity.Jz2TuijianticketExplainActivity;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Db;
import stubserver.StubServer;

/** Tab 5's sign-in, wallet, recharge, withdrawal, credit, health card, resume, ticket rules and help. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    /**
     * Replaced before every test; all checks of stored rows go through its db.
     */
    private StubServer server;

    @Before
    public void start() {
        server = StubServer.start();
    }

    @Test
    public void signInLightsTodayAddsExperienceAndRefusesASecondTime() {
        LoggedIn.as("2");
        // provider is the stored row itself, so reading exp again later sees what the server
        // wrote; the starting value is kept for the plus-five comparison.
        Map<String, Object> provider = server.db.first("serverp", "user_id", "2");
        int exp = Db.num(provider.get("exp"));
        try (ActivityController<Jz2SigninActivtiy> c = Robolectric.buildActivity(Jz2SigninActivtiy.class).setup()) {
            Jz2SigninActivtiy a = c.get();
            // The tap is made only once no sign-in row exists for user 2, the button text shows
            // and loaded holds, because an earlier tap would only report loading.
            Settle.until(() -> server.db.find("signin", "user_id", "2").size() == 0 && shows(a, "签到") && loaded(a));
            a.findViewById(R.id.tv_signin).performClick();
            TextView day1 = (TextView) a.findViewById(R.id.tv_firstday_card);
            // White text on the first day card marks today as signed in, while the second card
            // stays grey #888888.
            Settle.until(() -> day1.getCurrentTextColor() == Color.WHITE);
            assertEquals(Color.parseColor("#888888"), ((TextView) a.findViewById(R.id.tv_secondday_card)).getCurrentTextColor());
            assertEquals(exp + 5, Db.num(provider.get("exp")));
            // A second tap must be refused with the message, leaving exactly one sign-in row and
            // experience still at exp plus 5.
            a.findViewById(R.id.tv_signin).performClick();
            Settle.until(() -> shows(a, "您今天已经签到了,明天再来吧!"));
            assertEquals(1, server.db.find("signin", "user_id", "2").size());
            assertEquals(exp + 5, Db.num(provider.get("exp")));
        }
    }

    /** The first tap only says "loading" until the sign-in state has come. */
    private static boolean loaded(Jz2SigninActivtiy a) {
        // Grey text on the first card is the sign that the sign-in state has arrived.
        return ((TextView) a.findViewById(R.id.tv_firstday_card)).getCurrentTextColor() == Color.parseColor("#888888");
    }

    /**
     * The recharge is expected to end unpaid: one more payment row with status 0 and amount
     * 100.00, a "取消支付" toast, and the user's balance unchanged.
     */
    @Test
    public void rechargeStaysUnpaidWithTheSdkMessage() {
        LoggedIn.as("1");
        String balance = (String) server.db.first("user", "user_id", "1").get("balance");
        // Counted before the recharge, so the new row is read at index pending of the status-0
        // list afterwards.
        int pending = server.db.find("payment", "status", "0").size();
        try (ActivityController<wodecaifu> c = Robolectric.buildActivity(wodecaifu.class).setup()) {
            wodecaifu wallet = c.get();
            wallet.findViewById(R.id.tv_chongZhi).performClick();
            ShadowActivity.IntentForResult started = shadowOf(wallet).getNextStartedActivityForResult();
            try (ActivityController<JzUserChongZhiActivity> rc = Robolectric.buildActivity(JzUserChongZhiActivity.class, started.intent).setup()) {
                JzUserChongZhiActivity recharge = rc.get();
                // The second preset amount is chosen; its stored amount is asserted below as
                // 100.00.
                recharge.findViewById(R.id.tv_chooseMoney2).performClick();
                recharge.findViewById(R.id.ll_payType_alipay).performClick();
                recharge.findViewById(R.id.tv_ok).performClick();
                // The recharge screen finishes itself on confirm; its result code and intent are
                // handed back to the wallet by hand so the wallet can react to them.
                assertTrue(recharge.isFinishing());
                shadowOf(wallet).receiveResult(started.intent, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
            }
            Settle.until(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(pending + 1, server.db.find("payment", "status", "0").size());
        assertEquals("100.00", server.db.find("payment", "status", "0").get(pending).get("amount"));
        assertEquals(balance, server.db.first("user", "user_id", "1").get("balance"));
    }

    @Test
    public void withdrawHoldsTheAmountAndTheHistoryShowsIt() {
        LoggedIn.as("1");
        Map<String, Object> user = server.db.first("user", "user_id", "1");
        // The balance is set on the stored row so the limits are known: a request of 150 exceeds
        // 100.00 and is refused, while 60 is accepted.
        user.put("balance", "100.00");
        try (ActivityController<UserTiXianActivity> c = Robolectric.buildActivity(UserTiXianActivity.class).setup()) {
            UserTiXianActivity a = c.get();
            Settle.until(() -> "100.00".equals(text(a, R.id.tv_money)));
            a.findViewById(R.id.et_cardName).performClick();
            ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            try (ActivityController<JzUserTiXianBankListActivity> bc = Robolectric.buildActivity(JzUserTiXianBankListActivity.class, started.intent).setup()) {
                RecyclerView rv = (RecyclerView) bc.get().findViewById(R.id.rv);
                // Five bank rows are expected; the fifth is picked, and its name must then show as
                // the card name.
                Settle.until(() -> rv.getChildCount() == 5);
                rv.getChildAt(4).performClick();
                shadowOf(a).receiveResult(started.intent, shadowOf(bc.get()).getResultCode(), shadowOf(bc.get()).getResultIntent());
            }
            assertEquals("招商银行", text(a, R.id.et_cardName));
            ((TextView) a.findViewById(R.id.et_userName)).setText("张三");
            ((TextView) a.findViewById(R.id.et_cardNumber)).setText("6222020000000000");
            ((TextView) a.findViewById(R.id.et_money)).setText("150");
            a.findViewById(R.id.tv_submit).performClick();
            // No wait is used here, so the refusal text must already be shown once the click
            // returns.
            assertTrue(shows(a, "可提现金额不足"));
            ((TextView) a.findViewById(R.id.et_money)).setText("60");
            a.findViewById(R.id.tv_submit).performClick();
            Settle.until(() -> shows(a, "审核已提交"));
            Settle.until(a::isFinishing);
        }
        // 100.00 minus 60 leaves 40.00 stored; the wallet then shows 60.00 pending payout and
        // 40.00 available, and the account list shows -60.00.
        assertEquals("40.00", user.get("balance"));
        try (ActivityController<wodecaifu> c = Robolectric.buildActivity(wodecaifu.class).setup()) {
            Settle.until(() -> "60.00".equals(text(c.get(), R.id.tv_moneyDaiFa)) && "40.00".equals(text(c.get(), R.id.tv_money)));
        }
        try (ActivityController<wodezhanghu> c = Robolectric.buildActivity(wodezhanghu.class).setup()) {
            Settle.until(() -> shows(c.get(), "-60.00"));
        }
        // A fresh withdrawal screen must be prefilled with the card number and name from the last
        // submission.
        try (ActivityController<UserTiXianActivity> c = Robolectric.buildActivity(UserTiXianActivity.class).setup()) {
            Settle.until(() -> "6222020000000000".equals(text(c.get(), R.id.et_cardNumber)) && "张三".equals(text(c.get(), R.id.et_userName)));
        }
    }

    @Test
    public void creditScoreRecordsAndExplanation() {
        LoggedIn.as("1");
        try (ActivityController<JzUserCreditScoreActivity> c = Robolectric.buildActivity(JzUserCreditScoreActivity.class).setup()) {
            JzUserCreditScoreActivity a = c.get();
            Settle.until(() -> "100".equals(text(a, R.id.tv_score)));
            a.findViewById(R.id.ll_xinYongShuoMing).performClick();
            // The explanation page is opened as JzUserWebViewActivity with a pageTitle extra;
            // building it from that intent checks the HTML it loads into its WebView.
            Settle.until(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent explain = shadowOf(a).getNextStartedActivity();
            assertEquals("信用分说明", explain.getStringExtra("pageTitle"));
            try (ActivityController<JzUserWebViewActivity> w = Robolectric.buildActivity(JzUserWebViewActivity.class, explain).setup()) {
                assertTrue(shadowOf((WebView) w.get().findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data.contains("信用分是什么"));
            }
        }
        try (ActivityController<JzUserCreditScoreRecordActivity> c = Robolectric.buildActivity(JzUserCreditScoreRecordActivity.class).setup()) {
            RecyclerView rv = (RecyclerView) c.get().findViewById(R.id.rv);
            // Three credit records are expected for user 1, one of them for an order not taken in
            // time.
            Settle.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
            assertTrue(shows(c.get(), "订单超时未接单"));
        }
    }

    @Test
    public void healthCertificateIsUploadedAndSubmitted() throws Exception {
        LoggedIn.as("2");
        // Both permissions are granted so the photo tap goes on to start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = File.createTempFile("card", ".png");
        // A bundled image is copied to a temp file so the picker result can point at a real file.
        java.nio.file.Files.copy(new File("src/main/res/mipmap-mdpi/guide1.png").toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        try (ActivityController<JzUserMyHealthCardActivity> c = Robolectric.buildActivity(JzUserMyHealthCardActivity.class).setup()) {
            JzUserMyHealthCardActivity a = c.get();
            a.findViewById(R.id.iv).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
            // Hands the file's URI back as the picker's RESULT_OK data, as a gallery pick would.
            shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            GridView gv = (GridView) a.findViewById(R.id.gv);
            // One thumbnail in the grid shows the photo was accepted before confirming.
            Settle.until(() -> gv.getAdapter().getCount() == 1);
            a.findViewById(R.id.tv_ok).performClick();
            Settle.until(a::isFinishing);
        }
        String certificate = (String) server.db.first("user", "user_id", "2").get("certificate");
        // The stored certificate path must start with upload/; the actual value is the failure
        // message.
        assertTrue(certificate, certificate.startsWith("upload/"));
    }

    @Test
    public void resumeIsSavedAndShownAgain() {
        LoggedIn.as("2");
        try (ActivityController<JzUserMyJianLiActivity> c = Robolectric.buildActivity(JzUserMyJianLiActivity.class).setup()) {
            JzUserMyJianLiActivity a = c.get();
            // Confirms no resume is stored for user 2 before the form is filled.
            Settle.until(() -> server.db.first("resume", "user_id", "2") == null);
            ((TextView) a.findViewById(R.id.et_realName)).setText("李阿姨");
            ((TextView) a.findViewById(R.id.et_contactInformation)).setText("13800000002");
            ((TextView) a.findViewById(R.id.et_school)).setText("上海第一中学");
            ((TextView) a.findViewById(R.id.et_workExperience)).setText("家政服务十年");
            ((TextView) a.findViewById(R.id.et_selfEvaluation)).setText("细心耐心");
            // Sex and education each take one option; the origin takes three, province, city and
            // area, chosen on successive levels.
            choose(a, R.id.rl_sex, "女");
            choose(a, R.id.rl_education, "专科");
            choose(a, R.id.rl_addressOfOrigin, "上海市", "上海市", "浦东新区");
            // Each date row opens a dialog that is confirmed as shown, so the three dates keep the
            // values the dialog starts with.
            for (int row : new int[]{R.id.rl_dateOfBirth, R.id.rl_ruXueTime, R.id.rl_biYeTime}) {
                a.findViewById(row).performClick();
                Dialog picker = ShadowDialog.getLatestDialog();
                ScreenText.shownText(picker.getWindow().getDecorView(), "确定").performClick();
            }
            // The three origin parts are joined with hyphens, province-city-area.
            assertEquals("上海市-上海市-浦东新区", text(a, R.id.tv_addressOfOrigin));
            a.findViewById(R.id.tv_ok).performClick();
            Settle.until(() -> server.db.first("resume", "user_id", "2") != null);
        }
        assertEquals("专科", server.db.first("resume", "user_id", "2").get("education"));
        try (ActivityController<JzUserMyJianLiActivity> c = Robolectric.buildActivity(JzUserMyJianLiActivity.class).setup()) {
            JzUserMyJianLiActivity a = c.get();
            Settle.until(() -> "李阿姨".equals(text(a, R.id.et_realName)) && "女".equals(text(a, R.id.tv_sex)));
            assertEquals("上海市-上海市-浦东新区", text(a, R.id.tv_addressOfOrigin));
            // Saving a loaded resume with no changes is refused with a message instead of being
            // stored again.
            a.findViewById(R.id.tv_ok).performClick();
            Settle.until(() -> shows(a, "您还没有对任何内容进行编辑"));
        }
    }

    @Test
    public void resumeWithOnlyAProvinceIsSavedAgain() {
        // A stored resume may name a province but no city or area; editing and saving it must still work.
        ScreenText.user("1130", "0.00", "");
        // The row map is kept after insert; the wait below shows the server updates this same map
        // on save, so it is read directly.
        Map<String, Object> row = new LinkedHashMap<>();
        String[][] fields = {{"name", "王阿姨"}, {"sex", "女"}, {"brithday", "1980-05-01"}, {"mobile", "13800001130"}, {"school", "北京第二中学"},
                {"education", "高中"}, {"enroll", "1995-09-01"}, {"graduation", "1998-07-01"}, {"experience", "保洁五年"}, {"evaluation", "勤快"},
                {"province", "北京"}, {"city", ""}, {"area", ""}};
        for (String[] f : fields) {
            row.put(f[0], f[1]);
        }
        row.put("user_id", "1130");
        server.db.insert("resume", row);
        LoggedIn.as("1130");
        try (ActivityController<JzUserMyJianLiActivity> c = Robolectric.buildActivity(JzUserMyJianLiActivity.class).setup()) {
            JzUserMyJianLiActivity a = c.get();
            Settle.until(() -> "王阿姨".equals(text(a, R.id.et_realName)));
            ((TextView) a.findViewById(R.id.et_workExperience)).setText("保洁八年");
            a.findViewById(R.id.tv_ok).performClick();
            // Waits on the stored row itself, not on the screen.
            Settle.until(() -> "保洁八年".equals(row.get("experience")));
        }
        // The province survives the save and the empty area stays empty.
        assertEquals("北京", row.get("province"));
        assertEquals("", row.get("area"));
    }

    /** Taps the row, then the options in the screens it opens, handing each result back. */
    private static void choose(Activity caller, int row, String... options) {
        // Opens the row's picker; the screen class is taken from the component of the intent it
        // started and built with that intent.
        caller.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) forName(started.intent.getComponent().getClassName());
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(type, started.intent).setup()) {
            for (String option : options) {
                Settle.until(() -> ScreenText.shownText(c.get().getWindow().getDecorView(), option) != null);
                ScreenText.shownText(c.get().getWindow().getDecorView(), option).performClick();
                // After each tap the helper waits 500 ms of wall time so the screen can move to
                // its next level; a three-part address therefore takes about 1.5 s.
                long next = System.currentTimeMillis() + 500;
                Settle.until(() -> System.currentTimeMillis() > next);
            }
            // The picker finishes itself after the last option; its result is then passed back to
            // the caller.
            Settle.until(c.get()::isFinishing);
            shadowOf(caller).receiveResult(started.intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        }
    }

    @Test
    public void ticketRulesAreShown() {
        try (ActivityController<Jz2TuijianticketExplainActivity> c = Robolectric.buildActivity(Jz2TuijianticketExplainActivity.class).setup()) {
            WebView wv = (WebView) c.get().findViewById(R.id.wv);
            // The HTML is loaded after setup, so the wait holds until some data has been loaded.
            Settle.until(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("推荐票"));
        }
    }

    @Test
    public void helpDialsTheHotlineAndOpensAnItem() {
        // CALL_PHONE is granted so the hotline tap goes on to start its intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        try (ActivityController<bangzhu> c = Robolectric.buildActivity(bangzhu.class).setup()) {
            bangzhu a = c.get();
            Settle.until(() -> ScreenText.shownText(a.getWindow().getDecorView(), "提现多久到账") != null);
            a.findViewById(R.id.ll_tel2).performClick();
            // The hotline starts an ACTION_DIAL intent, which opens the dialler rather than
            // calling.
            Intent dial = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:4000000002", dial.getDataString());
            // A help item opens JzUserWebViewActivity with the item title as pageTitle and its
            // answer in the content extra.
            ScreenText.shownText(a.getWindow().getDecorView(), "提现多久到账").performClick();
            Intent item = shadowOf(a).getNextStartedActivity();
            assertEquals(JzUserWebViewActivity.class.getName(), item.getComponent().getClassName());
            assertEquals("提现多久到账", item.getStringExtra("pageTitle"));
            assertTrue(item.getStringExtra("content").contains("工作日"));
        }
    }

    /**
     * Wraps the checked exception in an unchecked one so choose can call it inline.
     */
    private static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * True when some view under the decor view shows exactly this text, as reported by
     * ScreenText.shownText.
     */
    private static boolean shows(Activity a, String text) {
        return ScreenText.shownText(a.getWindow().getDecorView(), text) != null;
    }

}
