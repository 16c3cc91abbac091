/*
 * Checks push handling from end to end: the logged-in user's JPush registration id is bound on the
 * server, then pushes are set off through dev routes called over HTTP. A general message must show
 * the home screen's red dot. An order push for a provider must post a notification on the
 * package-named channel whose content intent opens the order details with its order id. The home
 * activity runs in try-with-resources so its controller is closed at the end.
 */
package com.utils.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.index_home.mm_TabHome;
import com.app.jz2_activity.Jz2FuwushangorderDetailsActivity;
import com.cc_yizhibao.dd_ck.R;
import com.global.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Pushes from the stand-in reach MyReceiver through the JPush stand-in: the red dot, and the order notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void boundProviderGetsTheRedDotAndTheOrderNotification() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LoggedIn.as("2");
        Method.userBindJphshId(app);
        String regId = JPushInterface.getRegistrationID(app);
        // Binding is asynchronous; wait until the user row's jpush_id equals the id JPushInterface
        // reports.
        Settle.until(() -> regId.equals(server.db.first("user", "user_id", "2").get("jpush_id")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try (ActivityController<mm_TabHome> c = Robolectric.buildActivity(mm_TabHome.class).setup()) {
            View dot = c.get().findViewById(R.id.tv_msgRedDot);
            assertEquals(View.GONE, dot.getVisibility());
            // A type=1 message to user 2 must make the red dot visible.
            dev("push?user_id=2&type=1&title=新消息&alert=您有一条新消息");
            Settle.until(() -> dot.getVisibility() == View.VISIBLE);

            // serverp_id=2 addresses the same logged-in user as a service provider, with order 7.
            dev("push?serverp_id=2&order_id=7");
            Settle.until(() -> orderNotification(nm) != null);
            Notification n = orderNotification(nm);
            assertEquals("您有一个新的预约订单,请及时处理", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            NotificationChannel channel = nm.getNotificationChannel(n.getChannelId());
            // The channel sound is the raw resource URI built from the package name and the
            // resource id.
            assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.finish_send_order_sound, channel.getSound().toString());
            // Sending the PendingIntent records the started activity on the application's shadow,
            // which is read next.
            n.contentIntent.send();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(Jz2FuwushangorderDetailsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("7", opened.getStringExtra("order_id"));
        }
    }

    /** MyReceiver's own notification: on the app's channel (named after the package), which carries the order sound. */
    private static Notification orderNotification(NotificationManager nm) {
        // Other notifications may be present; only the one on the package-named channel counts,
        // and null means it is not posted yet.
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (Notification n : all) {
            if (RuntimeEnvironment.getApplication().getPackageName().equals(n.getChannelId())) {
                return n;
            }
        }
        return null;
    }

    private static void dev(String route) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url("http://service.example/__dev/" + route).build()).execute().body().string();
        // The body is the assertion message, so a failed dev route shows the server's reply.
        assertTrue(body, body.contains("\"return_code\":\"success\""));
    }
}
