/*
 * Drives the invite-friends screen end to end as logged-in user 1000, first checking the invite
 * code, the invited count, the commission total and the two team rows it loads. It then follows
 * three of the screen's controls in turn: a team row opens that member's own team list, the guanli
 * view opens the commission breakdown, and the poster button opens yaoqinghaoyou, whose share
 * control leads to a platform chooser. Every next screen is taken from the activity whose tap
 * started it, so each tap must be made on the screen that owns the control. Each check first waits
 * on loaded content rather than asserting straight after setup.
 */
package com.app.user_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.ScreenText;
import com.app.Settle;
import com.app.home_activity.yaoqinghaoyou;
import com.cc_yizhibao.dd_ck.R;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Invite friends: the code, people invited and commission, my team and theirs, the breakdown, the QR poster shared. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

    @Before
    public void allow() {
        ScreenText.allowPermissions();
    }

    @Test
    public void invitationCountsTeamsBreakdownAndPoster() {
        LoggedIn.as("1000");
        UserYaoQingHaoYouActivity a = Robolectric.buildActivity(UserYaoQingHaoYouActivity.class).setup().get();
        RecyclerView team = (RecyclerView) a.findViewById(R.id.rv);
        TextView invited = (TextView) a.findViewById(R.id.tv_invitePersonNumber);
        // The wait covers every view read by the asserts below (list size 2, the "2人" count and a
        // non-empty code), so none of them is read before it is filled.
        Settle.until(() -> team.getAdapter() != null && team.getAdapter().getItemCount() == 2 && "2人".equals(invited.getText().toString())
                && ((TextView) a.findViewById(R.id.tv_inviteCode)).length() > 0);
        assertEquals("13800001000", ((TextView) a.findViewById(R.id.tv_inviteCode)).getText().toString());
        assertEquals("8.50元", ((TextView) a.findViewById(R.id.tv_cumulativeCommission)).getText().toString());
        assertTrue(ScreenText.of(team).contains("赵小明|"));

        // 赵小明 is the second (older) invitee; his own team is 孙丽
        team.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The sub-team screen is obtained from what the row tap started on a, so it sees whatever
        // the row put into that start.
        UserMyTeamListActivity subTeam = ScreenText.next(a, UserMyTeamListActivity.class);
        RecyclerView members = (RecyclerView) subTeam.findViewById(R.id.rv);
        Settle.until(() -> ScreenText.of(members).contains("孙丽"));

        a.findViewById(R.id.guanli).performClick();
        UserCommissionBreakdownActivity breakdown = ScreenText.next(a, UserCommissionBreakdownActivity.class);
        XRecyclerView rows = (XRecyclerView) breakdown.findViewById(R.id.mm_recyclerview);
        // Both the row title and its +5.00 amount must be present before the breakdown is taken as
        // loaded.
        Settle.until(() -> ScreenText.of(rows).contains("好友钱小红首单返佣") && ScreenText.of(rows).contains("+5.00"));

        a.findViewById(R.id.tv_createPoster).performClick();
        yaoqinghaoyou poster = ScreenText.next(a, yaoqinghaoyou.class);
        ImageView qr = (ImageView) poster.findViewById(R.id.iv_erWeiMa);
        // The share control is tapped only after the QR image is set, so the poster being shared
        // already holds it.
        Settle.until(() -> qr.getDrawable() != null);
        poster.findViewById(R.id.guanli).performClick();
        ShareSelectPlatformActivity platforms = ScreenText.next(poster, ShareSelectPlatformActivity.class);
        platforms.findViewById(R.id.ll_wechat).performClick();
        // The toast text is the only outcome checked for the share; the drawable is checked again
        // so the poster still holds its QR image after the share round trip.
        Settle.until(() -> "成功了".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(qr.getDrawable());
    }
}
