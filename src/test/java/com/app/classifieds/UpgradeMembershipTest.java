/*
 * Buys the gold level on user_shengji for user 2001 and checks vip and balance on that user's stub
 * row, which the test both sets and reads. buyGold chooses the second level, pays through
 * Ui.payFromBalance and then waits. @After sets vip back to "0" and balance to "1000.00".
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.user_activity.user_shengji;
import com.cc_yizhibao.dd_ck.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A level is bought from the balance after the pay password; a short balance buys nothing. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeMembershipTest {
    private Map<String, Object> user;

    @Before
    public void startServer() {
        user = StubServer.start().db.first("user", "user_id", "2001");
        LoggedIn.as("2001");
    }

    @After
    public void restore() {
        user.put("vip", "0");
        user.put("balance", "1000.00");
    }

    @Test
    public void goldMembershipIsPaidFromTheBalance() {
        // With a balance of 50.00 the purchase must fail, leaving vip at "0" and the balance
        // unchanged.
        user.put("balance", "50.00");
        buyGold();
        assertEquals("0", user.get("vip"));
        assertEquals("50.00", user.get("balance"));

        user.put("balance", "300.00");
        buyGold();
        Settle.until(() -> "2".equals(user.get("vip")));
        // 300.00 − 101.00 = 199.00, which is the gold price this test expects.
        assertEquals("101.00", user.get("balance"));
    }

    private void buyGold() {
        user_shengji levels = Ui.start(user_shengji.class);
        TextView gold = levels.findViewById(R.id.tv_costName2);
        Settle.until(() -> gold.getText().toString().equals("金牌会员"));
        levels.findViewById(R.id.ll_cost2).performClick();
        levels.findViewById(R.id.tv_submit).performClick();
        Ui.payFromBalance(levels);
        // Waits a fixed 800 ms after paying. In the short-balance case, this gives any request
        // time to change the row before the asserts read it.
        long end = System.currentTimeMillis() + 800;
        Settle.until(() -> System.currentTimeMillis() > end);
    }
}
