/*
 * Seeds one message for user 1121 and one for user 1122, then opens the message centre as 1121 and
 * checks its list. It then opens the system messages screen and checks that it shows the user's
 * own message and two broadcast notices but never the other user's message.
 */
package com.app.home_activity.homePage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.LoggedIn;
import com.app.ScreenText;
import com.app.Settle;
import com.app.user_activity.xiaoxi;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

/** The message centre lists the notices; system messages show the user's own and everyone's, nobody else's. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void systemMessagesAreTheUsersAndTheBroadcasts() {
        // Each run starts a server here, so the message rows below go into this test's database.
        StubServer server = StubServer.start();
        ScreenText.user("1121", "0.00", "");
        // The second row belongs to another user, so its title must stay hidden from 1121.
        message(server, "1121", "您已被录用", "请准时到达指定地点。");
        message(server, "1122", "别人的消息", "不应出现");
        LoggedIn.as("1121");

        JzHomeXiaoXiActivity centre = Robolectric.buildActivity(JzHomeXiaoXiActivity.class).setup().get();
        RecyclerView notices = (RecyclerView) centre.findViewById(R.id.rv);
        // The centre's list loads asynchronously; it must settle at exactly four entries, one of
        // them the customer service entry.
        Settle.until(() -> notices.getAdapter() != null && notices.getAdapter().getItemCount() == 4);
        assertTrue(ScreenText.of(notices).contains("平台客服"));

        centre.findViewById(R.id.ll_xiTongTongZhi).performClick();
        // Opens the screen the click just started, failing if it is another class.
        xiaoxi list = ScreenText.next(centre, xiaoxi.class);
        View page = list.findViewById(R.id.viewpage_vp);
        // Text on the pager arrives after loading, so the test waits for the user's own message
        // before reading the whole page once.
        Settle.until(() -> ScreenText.of(page).contains("您已被录用"));
        String shown = ScreenText.of(page);
        // These two titles are not inserted by this test, so they come from the server's own data,
        // shown to every user.
        assertTrue(shown.contains("积分商城上新"));
        assertTrue(shown.contains("服务协议更新"));
        assertFalse(shown.contains("别人的消息"));
    }

    /**
     * Builds a message row with a fixed create_time; LinkedHashMap keeps the columns in insertion
     * order.
     */
    private static void message(StubServer server, String userId, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", userId);
        m.put("title", title);
        m.put("content", content);
        m.put("create_time", "2026-12-16 09:00:00");
        server.db.insert("message", m);
    }
}
