/*
 * Runs the part-time job flows against the StubServer. A job seeker filters the list, favourites
 * and applies, and tracks applications. An employer posts a job, pays its deposit, and hires and
 * pays workers. Screens that return results are built from the intent ScreenText.forResult
 * records, then answered with ScreenText.deliver or receiveResult. Tabbed screens are reached
 * through tab, which finds a fragment by its state. Users and rows are created per test with
 * ScreenText.user, application and server.db.insert, and the returned maps are read back to check
 * status and balance changes.
 */
package com.app.home_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.ScreenText;
import com.app.Settle;
import com.app.home_activity.details.JzHomeJianZhiDetailsActivity;
import com.app.home_activity.fabu.JzFaBuMenuActivity;
import com.app.home_activity.fabu.jz_fabu_select_ok_jianzhi;
import com.app.home_activity.homePage.JzHomePayTypeActivity;
import com.app.home_activity.homePage.JzHomeXiuGaiXueQiu2Activity;
import com.app.home_activity.homePage.JzHomeXiuGaiXueQiuActivity;
import com.app.user_activity.JzUserBaoMingInfoActivity;
import com.app.user_activity.JzUserMyJianZhiActivity;
import com.app.user_activity.JzUserMyJianZhiDetailsActivity;
import com.app.user_activity.JzUserMyZhaoPinActivity;
import com.app.user_activity.JzUserSeeJianLiActivity;
import com.app.user_activity.JzUserSeeJianLiFaFangGongZiActivity;
import com.app.user_activity.SelectActivity;
import com.data_bean.tablayout_bean;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

/** Part-time jobs: browse with filters, apply, track applications, post with a deposit, hire and pay. */
@RunWith(RobolectricTestRunner.class)
public class PartTimeJobsTest {
    private final StubServer server = StubServer.start();

    @Before
    public void allow() {
        ScreenText.allowPermissions();
    }

    @Test
    public void listNarrowsToTheWishedPayAndUnit() {
        LoggedIn.as("1001");
        HomeZhaoPinActivity list = Robolectric.buildActivity(HomeZhaoPinActivity.class, new Intent().putExtra("isShowXiuGaiXueQiuBtn", "1"))
                .setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        // Before any wish is set, user 1001's list shows 商场促销员 but not 周末传单派发.
        Settle.until(() -> ScreenText.of(rv).contains("商场促销员"));
        assertFalse(ScreenText.of(rv).contains("周末传单派发"));

        list.findViewById(R.id.guanli).performClick();
        // Tapping guanli must start the wish screen for a result with request code 666. The
        // returned record carries the intent the screen is built from.
        ShadowActivity.IntentForResult toWish = ScreenText.forResult(list, JzHomeXiuGaiXueQiuActivity.class, 666);
        JzHomeXiuGaiXueQiuActivity wish = Robolectric.buildActivity(JzHomeXiuGaiXueQiuActivity.class, toWish.intent).setup().get();
        wish.findViewById(R.id.ll_addQiWangXinZi).performClick();
        ShadowActivity.IntentForResult toPay = ScreenText.forResult(wish, JzHomeXiuGaiXueQiu2Activity.class, 2);
        JzHomeXiuGaiXueQiu2Activity pay = Robolectric.buildActivity(JzHomeXiuGaiXueQiu2Activity.class, toPay.intent).setup().get();
        ((TextView) pay.findViewById(R.id.et_minMoney)).setText("20");
        ((TextView) pay.findViewById(R.id.et_maxMoney)).setText("100");
        // The pay range of 20 to 100 comes back to the wish screen as "20/小时-100/小时".
        pay.findViewById(R.id.tv_ok).performClick();
        ScreenText.deliver(wish, toPay, pay);
        assertEquals("20/小时-100/小时", ((TextView) wish.findViewById(R.id.tv_money)).getText().toString());
        wish.findViewById(R.id.tv_ok).performClick();
        // Returning the wish to the list makes the list change: 商场促销员 drops out, and 小学数学家教 at
        // 25元/小时, which lies within 20 to 100, appears.
        ScreenText.deliver(list, toWish, wish);

        Settle.until(() -> !ScreenText.of(rv).contains("商场促销员"));
        Settle.until(() -> ScreenText.of(rv).contains("小学数学家教"));
        assertTrue(ScreenText.of(rv).contains("25元/小时"));
    }

    @Test
    public void applyOnceAndFavourite() {
        // Creates a fresh user 1111 with a 0.00 balance, so no favourite or application exists for
        // them yet.
        ScreenText.user("1111", "0.00", "");
        LoggedIn.as("1111");
        JzHomeJianZhiDetailsActivity a = Robolectric.buildActivity(JzHomeJianZhiDetailsActivity.class, new Intent().putExtra("id", "1002"))
                .setup().get();
        TextView love = (TextView) a.findViewById(R.id.tv_love);
        Settle.until(() -> ScreenText.of(a).contains("小学数学家教"));
        assertEquals("收藏", love.getText().toString());
        a.findViewById(R.id.ll_love).performClick();
        // The first tap adds one job favourite. The second tap leaves the user with no favourites
        // at all.
        Settle.until(() -> "已收藏".equals(love.getText().toString()));
        assertEquals(1, server.db.find("favourite", "user_id", "1111", "kind", "job").size());
        a.findViewById(R.id.ll_love).performClick();
        Settle.until(() -> server.db.find("favourite", "user_id", "1111").isEmpty());

        a.findViewById(R.id.tv_iWantToSignUp).performClick();
        // The sign-up tap first shows a confirm panel naming the job. Only the panel's confirm
        // button sends the application.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_signUpConfirmPage).getVisibility());
        assertTrue(ScreenText.of(a.findViewById(R.id.rl_signUpConfirmPage)).contains("小学数学家教"));
        a.findViewById(R.id.tv_confirmationSignUp).performClick();
        Settle.until(() -> !server.db.find("job_application", "user_id", "1111").isEmpty());
        // A new application has status "0", and the details screen finishes after sending it.
        assertEquals("0", server.db.find("job_application", "user_id", "1111").get(0).get("status"));
        Settle.until(a::isFinishing);

        JzHomeJianZhiDetailsActivity again = Robolectric.buildActivity(JzHomeJianZhiDetailsActivity.class, new Intent().putExtra("id", "1002"))
                .setup().get();
        // A new details screen for the same job is confirmed directly. It must report the earlier
        // application and leave a single row.
        again.findViewById(R.id.tv_confirmationSignUp).performClick();
        Settle.until(() -> ScreenText.of(again).contains("您已经报名过该兼职"));
        assertEquals(1, server.db.find("job_application", "user_id", "1111").size());
    }

    @Test
    public void workerCancelsOneApplicationAndReportsAnotherDone() {
        ScreenText.user("1112", "0.00", "");
        // Status "0" is a plain application and "1" a hired one. The maps are the inserted rows
        // and are checked below for status changes.
        Map<String, Object> applied = application("1000", "1112", "0");
        Map<String, Object> hired = application("1001", "1112", "1");
        LoggedIn.as("1112");
        JzUserMyJianZhiActivity a = Robolectric.buildActivity(JzUserMyJianZhiActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.viewpage_vp)).setCurrentItem(1);
        RecyclerView appliedTab = tab(a, "1");
        Settle.until(() -> appliedTab.getAdapter() != null && appliedTab.getAdapter().getItemCount() == 1);
        Settle.until(() -> ScreenText.of(appliedTab).contains("商场促销员"));
        appliedTab.findViewHolderForAdapterPosition(0).itemView.performClick();
        JzUserMyJianZhiDetailsActivity d = ScreenText.next(a, JzUserMyJianZhiDetailsActivity.class);
        d.findViewById(R.id.tv_btnCancel_baoming).performClick();
        // Cancelling from the details screen sets the application to status "4".
        Settle.until(() -> "4".equals(applied.get("status")));

        RecyclerView all = tab(a, "0");
        Settle.until(() -> all.getAdapter() != null && ScreenText.of(all).contains("餐厅服务员"));
        // The two rows of the all tab are not taken in a fixed order, so the row showing 餐厅服务员 is
        // chosen.
        int row = ScreenText.of(all.findViewHolderForAdapterPosition(0).itemView).contains("餐厅服务员") ? 0 : 1;
        all.findViewHolderForAdapterPosition(row).itemView.performClick();
        JzUserMyJianZhiDetailsActivity hiredDetails = ScreenText.next(a, JzUserMyJianZhiDetailsActivity.class);
        // For the hired application the done button must be visible. Tapping it sets status "2".
        assertEquals(View.VISIBLE, hiredDetails.findViewById(R.id.tv_btnDone).getVisibility());
        hiredDetails.findViewById(R.id.tv_btnDone).performClick();
        Settle.until(() -> "2".equals(hired.get("status")));
    }

    @Test
    public void postedJobWaitsForReviewAfterTheDepositIsPaid() {
        // Employer 1113 starts with a balance of 500.00.
        Map<String, Object> employer = ScreenText.user("1113", "500.00", "");
        LoggedIn.as("1113");
        ActivityController<JzFaBuMenuActivity> host = Robolectric.buildActivity(JzFaBuMenuActivity.class).setup();
        JzFaBuMenuActivity menu = host.get();
        menu.findViewById(R.id.tv_fabuJianZhi).performClick();
        jz_fabu_select_ok_jianzhi form = ScreenText.next(menu, jz_fabu_select_ok_jianzhi.class);
        // Each choice field is answered with its result code and text through pick.
        pick(form, R.id.tv_jianZhiType, "4874", "促销导购");
        pick(form, R.id.tv_zhaoPinType, "4877", "按天");
        set(form, R.id.et_jianZhiName, "展会引导员");
        set(form, R.id.tv_sex, "不限");
        set(form, R.id.tv_age, "18-30");
        set(form, R.id.et_jianZhiPersonNumber, "2");
        set(form, R.id.tv_jianZhiTime, "2027-03-01~2027-03-03");
        set(form, R.id.tv_workTime, "09:00-17:00");
        set(form, R.id.et_educational_background, "不限");
        set(form, R.id.et_salary, "120");
        set(form, R.id.et_address, "北京市-北京市-朝阳区");
        set(form, R.id.et_detailedAddress, "国家会议中心");
        set(form, R.id.et_describe, "展会现场引导观众");
        set(form, R.id.et_workYaoQiu, "普通话标准");
        set(form, R.id.et_workDaiYu, "包午餐");
        // The expected 240.0 equals the salary 120 times the head count 2.
        assertEquals("240.0", ((TextView) form.findViewById(R.id.et_rerecharge)).getText().toString());

        form.findViewById(R.id.tv_ok).performClick();
        // Submitting asks for payment with request code 668. By then the job row already exists
        // with rechargestu "0".
        ShadowActivity.IntentForResult toPay = ScreenText.forResult(form, JzHomePayTypeActivity.class, 668);
        Map<String, Object> job = server.db.find("job", "user_id", "1113").get(0);
        assertEquals("0", job.get("rechargestu"));
        JzHomePayTypeActivity pay = Robolectric.buildActivity(JzHomePayTypeActivity.class, toPay.intent).setup().get();
        // Paying from the balance through ll_payType_yue sets rechargestu to "1" and takes the
        // balance from 500.00 to 260.00 (500 − 240).
        pay.findViewById(R.id.ll_payType_yue).performClick();
        pay.findViewById(R.id.tv_ok).performClick();
        ScreenText.deliver(form, toPay, pay);
        Settle.until(() -> "1".equals(job.get("rechargestu")));
        assertEquals("260.00", employer.get("balance"));
        Settle.until(form::isFinishing);

        // The menu is paused and resumed before its post list is expected to show the new job as
        // under review.
        host.pause().resume();
        RecyclerView posts = (RecyclerView) menu.findViewById(R.id.rv_faBuInfoList);
        Settle.until(() -> ScreenText.of(posts).contains("展会引导员") && ScreenText.of(posts).contains("正在审核"));
    }

    @Test
    public void unpaidPostWithoutADistrictIsEdited() {
        // A stored posting may have a city but no district (area ""); editing it must still reach the server.
        ScreenText.user("1131", "0.00", "");
        // Copies job 1003 into a new map, so the seed row itself is not changed. Without its id,
        // the copy is inserted as a separate row owned by user 1131.
        Map<String, Object> job = new LinkedHashMap<>(server.db.first("job", "id", "1003"));
        job.remove("id");
        job.put("user_id", "1131");
        job.put("rechargestu", "0");
        job.put("province", "广东省");
        job.put("city", "东莞市");
        // The case under test: a city is set but the area is the empty string.
        job.put("area", "");
        job.put("address", "东城街道");
        server.db.insert("job", job);
        LoggedIn.as("1131");
        JzFaBuMenuActivity menu = Robolectric.buildActivity(JzFaBuMenuActivity.class).setup().get();
        RecyclerView posts = (RecyclerView) menu.findViewById(R.id.rv_faBuInfoList);
        Settle.until(() -> ScreenText.of(posts).contains("周末传单派发"));
        // The inserted job is user 1131's only post, so position 0 holds it.
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_edit).performClick();
        jz_fabu_select_ok_jianzhi form = ScreenText.next(menu, jz_fabu_select_ok_jianzhi.class);
        TextView type = (TextView) form.findViewById(R.id.tv_jianZhiType);
        // Waits for the form to be filled from the stored post before anything is changed.
        Settle.until(() -> "传单派发".equals(type.getText().toString()));
        pick(form, R.id.tv_zhaoPinType, "4877", "按天");
        set(form, R.id.et_workDaiYu, "包午餐");
        form.findViewById(R.id.tv_ok).performClick();
        // The edit must update welfare while keeping the city and the empty area as they were.
        Settle.until(() -> "包午餐".equals(job.get("welfare")));
        assertEquals("东莞市", job.get("city"));
        assertEquals("", job.get("area"));
    }

    @Test
    public void employerHiresPaysWagesAndGetsTheRestOfTheDepositBack() {
        // Employer 1114 starts with 100.00; workers 1115 and 1116 start with 0.00.
        Map<String, Object> employer = ScreenText.user("1114", "100.00", "");
        Map<String, Object> first = ScreenText.user("1115", "0.00", "");
        Map<String, Object> second = ScreenText.user("1116", "0.00", "");
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("user_id", "1114");
        job.put("cid", "1");
        job.put("name", "超市理货员");
        job.put("sex", "0");
        job.put("nums", "2");
        job.put("type", "2");
        job.put("price", "150");
        // A deposit of 300.00, none of it used yet, with rechargestu "2".
        job.put("rerecharge", "300");
        job.put("deposit_paid", "300.00");
        job.put("deposit_used", "0.00");
        job.put("rechargestu", "2");
        server.db.insert("job", job);
        // The id is read from the map after insert and links the applications below to this job.
        String jobId = String.valueOf(job.get("id"));
        for (String worker : new String[]{"1115", "1116"}) {
            Map<String, Object> resume = new LinkedHashMap<>();
            resume.put("user_id", worker);
            resume.put("name", "测试" + worker);
            resume.put("education", "本科");
            server.db.insert("resume", resume);
        }
        // 1115 has status "0", waiting to be hired; 1116 has status "2", waiting for wages.
        Map<String, Object> hire = application(jobId, "1115", "0");
        Map<String, Object> wages = application(jobId, "1116", "2");
        LoggedIn.as("1114");

        JzUserMyZhaoPinActivity mine = Robolectric.buildActivity(JzUserMyZhaoPinActivity.class).setup().get();
        RecyclerView jobs = (RecyclerView) mine.findViewById(R.id.rv);
        Settle.until(() -> ScreenText.of(jobs).contains("超市理货员"));
        jobs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_baoMingInfo).performClick();
        JzUserBaoMingInfoActivity applicants = ScreenText.next(mine, JzUserBaoMingInfoActivity.class);
        RecyclerView all = tab(applicants, "0");
        Settle.until(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);

        // Row 0 is taken as 1115's application and row 1 as 1116's.
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        JzUserSeeJianLiActivity resume = ScreenText.next(applicants, JzUserSeeJianLiActivity.class);
        resume.findViewById(R.id.tv_btnLuYong).performClick();
        Settle.until(() -> "1".equals(hire.get("status")));
        Settle.until(() -> resume.findViewById(R.id.tv_btnWaitFinish).getVisibility() == View.VISIBLE);
        resume.findViewById(R.id.tv_btnWaitFinish).performClick();
        Settle.until(() -> "3".equals(hire.get("status")));
        // Hiring sets status "1", finishing sets "3", and 1115 receives 150.00, the job's price.
        assertEquals("150.00", first.get("balance"));

        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        JzUserSeeJianLiActivity second2 = ScreenText.next(applicants, JzUserSeeJianLiActivity.class);
        Settle.until(() -> second2.findViewById(R.id.tv_btnFaFangGongZi).getVisibility() == View.VISIBLE);
        second2.findViewById(R.id.tv_btnFaFangGongZi).performClick();
        // The wage screen is started for a result with request code 667.
        ShadowActivity.IntentForResult toWage = ScreenText.forResult(second2, JzUserSeeJianLiFaFangGongZiActivity.class, 667);
        JzUserSeeJianLiFaFangGongZiActivity wage = Robolectric.buildActivity(JzUserSeeJianLiFaFangGongZiActivity.class, toWage.intent).setup().get();
        ((TextView) wage.findViewById(R.id.et_money)).setText("100");
        wage.findViewById(R.id.tv_ok).performClick();
        ScreenText.deliver(second2, toWage, wage);
        Settle.until(() -> "3".equals(wages.get("status")));
        // The wage of 100 reaches 1116, and the employer's balance falls from 100.00 to 0.00.
        assertEquals("100.00", second.get("balance"));
        assertEquals("0.00", employer.get("balance"));

        mine.findViewById(R.id.tv_confirmComplete).performClick();
        Settle.until(() -> "4".equals(job.get("rechargestu")));
        // Confirming completion sets rechargestu to "4" and gives the employer 150.00: the 300.00
        // deposit less the 150 paid to 1115.
        assertEquals("150.00", employer.get("balance"));
    }

    /**
     * Inserts a job_application row with a fixed up_time and returns what db.insert gives back,
     * which is the map the tests then check.
     */
    private Map<String, Object> application(String jobId, String userId, String status) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("job_id", jobId);
        a.put("user_id", userId);
        a.put("status", status);
        a.put("up_time", "2026-12-16 10:00:00");
        return server.db.insert("job_application", a);
    }

    /** The list of the tab whose state is given, once its fragment is up. */
    private static RecyclerView tab(FragmentActivity a, String state) {
        RecyclerView[] rv = new RecyclerView[1];
        // Rescans the fragments on each check. A fragment counts only when its data_bean argument
        // has the wanted state and its view exists; if several match, the last one wins.
        Settle.until(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                tablayout_bean bean = f.getArguments() == null ? null : (tablayout_bean) f.getArguments().getSerializable("data_bean");
                if (bean != null && state.equals(bean.getState()) && f.getView() != null) {
                    rv[0] = (RecyclerView) f.getView().findViewById(R.id.rv);
                }
            }
            return rv[0] != null;
        });
        return rv[0];
    }

    /** Taps a choice field and answers the choice screen it opens. */
    private static void pick(Activity form, int field, String resultCode, String choice) {
        // Taps the field, then expects a SelectActivity request with code 4869 whose strlist
        // offers the choice.
        form.findViewById(field).performClick();
        ShadowActivity.IntentForResult ask = ScreenText.forResult(form, SelectActivity.class, 4869);
        assertTrue(ask.intent.getStringArrayListExtra("strlist").contains(choice));
        // resultCode goes through Integer.parseInt, so it must be numeric. The choice comes back
        // as the "str" extra.
        shadowOf(form).receiveResult(ask.intent, Integer.parseInt(resultCode), new Intent().putExtra("str", choice));
    }

    /**
     * Casts to TextView. A missing id or another view type throws and fails the test.
     */
    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
