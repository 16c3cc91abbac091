/*
 * Runs real-name verification, a complaint and the credit rules page in order for user 1117,
 * created with a zero balance. An ID number of 12345 is refused, while a valid one with a
 * lowercase x is stored with an uppercase X. A second verification screen must then show the name
 * and number masked, with submit hidden. The complaint type is handed back by hand as if chosen on
 * SelectActivity, and the complaint row is read from the stub server started in the field.
 */
package com.app.user_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.ScreenText;
import com.app.Settle;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stubserver.StubServer;

/** Real-name verification (a bad ID number is refused; once verified the page only shows it masked), a complaint, the credit rules. */
@RunWith(RobolectricTestRunner.class)
public class RealNameComplaintTest {
    /**
     * Started when the test instance is created, so it is ready before the test body runs.
     */
    private final StubServer server = StubServer.start();

    @Test
    public void verifyOnceThenComplainAndReadTheCreditRules() {
        Map<String, Object> user = ScreenText.user("1117", "0.00", "");
        LoggedIn.as("1117");
        JzUserRealNameAuthenticationActivity auth = Robolectric.buildActivity(JzUserRealNameAuthenticationActivity.class).setup().get();
        // Submit shows only once the screen has loaded the user, who is not yet verified.
        Settle.until(() -> auth.findViewById(R.id.tv_ok).getVisibility() == View.VISIBLE);
        ((TextView) auth.findViewById(R.id.et_userName)).setText("周建国");
        ((TextView) auth.findViewById(R.id.et_iDNumber)).setText("12345");
        auth.findViewById(R.id.tv_ok).performClick();
        Settle.until(() -> ScreenText.of(auth).contains("请输入正确的姓名和身份证号"));
        ((TextView) auth.findViewById(R.id.et_iDNumber)).setText("11010519800101123x");
        auth.findViewById(R.id.tv_ok).performClick();
        // The lowercase x is stored uppercased, which shows the number was accepted.
        Settle.until(() -> "11010519800101123X".equals(user.get("idcard")));

        JzUserRealNameAuthenticationActivity again = Robolectric.buildActivity(JzUserRealNameAuthenticationActivity.class).setup().get();
        // Masking keeps the name's first character, and the ID's first three and last four
        // characters with eleven stars between, eighteen in all.
        Settle.until(() -> "周**".equals(((TextView) again.findViewById(R.id.et_userName)).getText().toString()));
        assertEquals("110***********123X", ((TextView) again.findViewById(R.id.et_iDNumber)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.tv_ok).getVisibility());

        JzUserTouSuFanKuiActivity complaint = Robolectric.buildActivity(JzUserTouSuFanKuiActivity.class).setup().get();
        complaint.findViewById(R.id.tv_chooseType).performClick();
        ShadowActivity.IntentForResult ask = ScreenText.forResult(complaint, SelectActivity.class, 0x1305);
        // The result goes back with code 0x1305 and the chosen type under
        // SelectActivity.AfterIntentPutKey; that type becomes the stored complaint title.
        shadowOf(complaint).receiveResult(ask.intent, 0x1305, new Intent().putExtra(SelectActivity.AfterIntentPutKey, "举报"));
        ((TextView) complaint.findViewById(R.id.et_opinion)).setText("商家未按约定支付工资");
        complaint.findViewById(R.id.tv_ok).performClick();
        Settle.until(() -> !server.db.find("complaint", "user_id", "1117").isEmpty());
        assertEquals("举报", server.db.find("complaint", "user_id", "1117").get(0).get("title"));

        JzUserCreditScoreExplainActivity rules = Robolectric.buildActivity(JzUserCreditScoreExplainActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) rules.findViewById(R.id.rv);
        Settle.until(() -> ScreenText.of(rv).contains("报名后无故缺勤:信用分-10"));
        // At least three rules are listed, one of them for an unexplained absence costing ten
        // points.
        assertTrue(rv.getAdapter().getItemCount() >= 3);
    }
}
