/*
 * Runs two chat flows against the stub server's chat websocket and backend. The first opens the
 * customer's and the provider's chat screens in one process by switching the logged-in user for
 * one of them, and uses a raw OkHttp socket as the provider's other device; text and picture
 * messages are then read on both screens through their adapters. The second binds a push
 * registration, lets another user's socket send a message, and follows it through the tab-4 red
 * dot, the conversation list and the chat screen.
 */
package com.app.jz2_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.adapter.chat.ImChatChatrecordAdapter;
import com.app.LoggedIn;
import com.app.Settle;
import com.app.index_home.mm_TabHome;
import com.global.Method;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.im.ImageMsgBody;
import com.data_bean.im.Message;
import com.data_bean.im.MsgType;
import com.data_bean.im.TextMsgBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stubserver.StubServer;

/** Chat between a customer and a provider over the stand-in's websocket; the new-message push, conversations, the tab-4 red dot. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * A field initializer, so the server is started for each test instance before any test body
     * runs.
     */
    private final StubServer server = StubServer.start();

    @Test
    public void textAndPictureReachBothSidesAndChattingWithOneselfIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The device is logged in as 508, the customer; 503 is the provider.
        LoggedIn.as("508");
        WebSocket providerPhone = socket("503", "508");
        // Sent before either chat screen exists, so the first wait below checks that both screens
        // still end up holding it.
        providerPhone.send("{\"messageType\":1,\"userId\":1,\"url\":\"您好，请问需要搬什么？\",\"messageDesc\":\"您好，请问需要搬什么？\"}");
        // The customer screen opens as 508 and targets 503; the provider screen is opened as 503
        // and targets 508, after which the login returns to 508.
        try (ActivityController<Jz2ChatActivity> customer = chat("503");
             ActivityController<Jz2ChatActivity> provider = as("503", () -> chat("508"))) {
            Settle.until(() -> messages(customer.get()).size() == 1 && messages(provider.get()).size() == 1);
            ((TextView) customer.get().findViewById(R.id.et_input)).setText("明天上午能来吗？");
            customer.get().findViewById(R.id.tv_rightbottom_sendbtn).performClick();
            Settle.until(() -> messages(customer.get()).size() == 2 && messages(provider.get()).size() == 2);
            Message text = messages(provider.get()).get(1);
            assertEquals(MsgType.TEXT, text.getMsgType());
            assertEquals("明天上午能来吗？", ((TextMsgBody) text.getBody()).getMessage());
            // The customer sent the text, so both screens must record 508 as its sender.
            assertEquals("508", text.getSenderId());
            assertEquals("508", messages(customer.get()).get(1).getSenderId());

            provider.get().findViewById(R.id.iv_leftBottomImg).performClick();
            Intent picker = shadowOf(provider.get()).getNextStartedActivityForResult().intent;
            File picture = new File("stubs/server/seed/upload/provider/p2.png").getAbsoluteFile();
            shadowOf(provider.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            Settle.until(() -> messages(customer.get()).size() == 3 && messages(provider.get()).size() == 3);
            Message image = messages(customer.get()).get(2);
            assertEquals(MsgType.IMAGE, image.getMsgType());
            assertEquals("503", image.getSenderId());
            // The picture's thumbnail must point at the upload path of the service host.
            assertTrue(((ImageMsgBody) image.getBody()).getThumbUrl().startsWith("http://service.example/upload/"));
        } finally {
            // Closed with the normal-closure code 1000 even if an assertion above failed.
            providerPhone.close(1000, null);
        }
        // A fresh chat screen must load all three messages again.
        try (ActivityController<Jz2ChatActivity> again = chat("503")) {
            Settle.until(() -> messages(again.get()).size() == 3);
        }
        // Opening a chat with the logged-in user's own id makes the screen finish itself.
        try (ActivityController<Jz2ChatActivity> self = chat("508")) {
            Settle.until(() -> self.get().isFinishing());
        }
    }

    @Test
    public void aNewMessageIsPushedAsTheRedDotListedOnTab4AndClearedByOpeningIt() {
        LoggedIn.as("504");
        // Binding writes the device's push registration id to user 504, and the wait polls the
        // server row until it matches.
        Method.userBindJphshId(RuntimeEnvironment.getApplication());
        String device = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        Settle.until(() -> device.equals(server.db.first("user", "user_id", "504").get("jpush_id")));
        try (ActivityController<mm_TabHome> c = Robolectric.buildActivity(mm_TabHome.class).setup()) {
            mm_TabHome home = c.get();
            View dot = home.findViewById(R.id.tv_msgRedDot);
            // User 505's own socket writes to 504 while 504 is on the home screen.
            WebSocket other = socket("505", "504");
            other.send("{\"messageType\":1,\"userId\":1,\"url\":\"管道漏水，能修吗\",\"messageDesc\":\"管道漏水，能修吗\"}");
            Settle.until(() -> dot.getVisibility() == View.VISIBLE);
            home.findViewById(R.id.footer_4_linear).performClick();
            // Tab 4 is filled asynchronously, so the wait covers both the list's creation and its
            // one row.
            Settle.until(() -> home.findViewById(R.id.rv) != null && ((RecyclerView) home.findViewById(R.id.rv)).getChildCount() == 1);
            RecyclerView rv = (RecyclerView) home.findViewById(R.id.rv);
            assertEquals("吴刚", ((TextView) rv.getChildAt(0).findViewById(R.id.mm_title)).getText().toString());
            // The row's unread counter shows the one message sent by the socket.
            assertEquals("1", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_msg_num)).getText().toString());
            rv.getChildAt(0).findViewById(R.id.click_item).performClick();
            Settle.until(() -> dot.getVisibility() == View.GONE);
            // The intent the row started must carry 505 in both extras, and it is used as is to
            // open the chat screen.
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals("505", open.getStringExtra("mTargetId"));
            assertEquals("505", open.getStringExtra("targetServerpId"));
            try (ActivityController<Jz2ChatActivity> chat = Robolectric.buildActivity(Jz2ChatActivity.class, open).setup()) {
                // Opening the chat must also hide the row's unread counter on the home list.
                Settle.until(() -> messages(chat.get()).size() == 1
                        && rv.getChildAt(0).findViewById(R.id.tv_msg_num).getVisibility() == View.GONE);
            }
            other.close(1000, null);
        }
    }

    private static ActivityController<Jz2ChatActivity> chat(String target) {
        return Robolectric.buildActivity(Jz2ChatActivity.class, new Intent().putExtra("mTargetId", target)).setup();
    }

    /** Starts the screen as another user of the same device, then logs back in as the first. */
    private static <T> T as(String user, java.util.function.Supplier<T> start) {
        // Reads the current userId ("" if none), and the finally block logs it back in even if
        // start throws; the started screen keeps what it read during setup.
        String me = RuntimeEnvironment.getApplication().getSharedPreferences("tcb", 0).getString("userId", "");
        LoggedIn.as(user);
        try {
            return start.get();
        } finally {
            LoggedIn.as(me);
        }
    }

    /** The other person's own phone: a chat socket of its own on the stand-in. */
    private static WebSocket socket(String me, String peer) {
        // The path is /userChat/{me}/{peer}/7; the listener is empty, so the socket only sends and
        // ignores what it receives.
        return new OkHttpClient().newWebSocket(new Request.Builder().url("ws://chat-server.example:9000/userChat/" + me + "/" + peer + "/7").build(),
                new WebSocketListener() {
                });
    }

    /**
     * Reads items from the adapter rather than from laid-out rows, so messages scrolled off screen
     * still count; the list is empty while no adapter is set.
     */
    private static List<Message> messages(Jz2ChatActivity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        List<Message> out = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            out.add(((ImChatChatrecordAdapter) rv.getAdapter()).getItem(i));
        }
        return out;
    }
}
