// Stand-in for JPush (cn.jpush.*): written for this project from the app's callers; not the library's code.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Push set-up. The registration id is made here, once per install (random), and kept in the app's
 * SharedPreferences file "jpush_standin". init connects to the push service stand-in, a websocket
 * at ws://api.example:9000/jpush/&lt;registration id&gt; (system property "jpush.server" changes the
 * base), and reconnects after a drop. Each frame it sends is one push,
 * {"id":n,"title":..,"alert":..,"extras":"&lt;json&gt;"} (or "message" for a custom message); the
 * {@link PushDelivery} turns it into what the real SDK does on the phone: the notification and the
 * broadcasts to the app's receivers.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String HEX = "0123456789abcdef";
    private static final long RECONNECT_MS = 2000;

    private static Context appContext;
    private static BasicPushNotificationBuilder defaultBuilder;
    private static OkHttpClient client;
    private static WebSocket socket;
    /** Bumped by each init, so callbacks of an older connection are dropped. */
    private static int generation;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        generation++;
        if (socket != null) {
            socket.cancel();
            socket = null;
        }
        connect(generation, new Handler(Looper.getMainLooper()));
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    static BasicPushNotificationBuilder getDefaultBuilder() {
        return defaultBuilder;
    }

    /** The id of this install, made and stored on first use. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        // On first call the id is made on the phone, a "1" followed by 18 random hex digits, and
        // saved to preferences, so it stays the same until the app's data is cleared; the real SDK
        // gets its registration id from the JPush server instead.
        if (id == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder("1");
            for (int i = 0; i < 18; i++) {
                sb.append(HEX.charAt(random.nextInt(HEX.length())));
            }
            id = sb.toString();
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    private static synchronized void connect(final int gen, final Handler main) {
        if (gen != generation) {
            return;
        }
        if (client == null) {
            client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        }
        final Context context = appContext;
        final String regId = getRegistrationID(context);
        String base = System.getProperty("jpush.server", "ws://api.example:9000/jpush/");
        socket = client.newWebSocket(new Request.Builder().url(base + regId).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                post(gen, main, new Runnable() {
                    @Override
                    public void run() {
                        PushDelivery.registered(context, regId);
                        PushDelivery.connection(context, true);
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                post(gen, main, new Runnable() {
                    @Override
                    public void run() {
                        PushDelivery.deliver(context, text);
                    }
                });
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                dropped(gen, main, context);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                dropped(gen, main, context);
            }
        });
    }

    private static void dropped(final int gen, final Handler main, final Context context) {
        post(gen, main, new Runnable() {
            @Override
            public void run() {
                PushDelivery.connection(context, false);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(RECONNECT_MS);
                } catch (InterruptedException e) {
                    return;
                }
                connect(gen, main);
            }
        }).start();
    }

    private static void post(final int gen, Handler main, final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation) {
                    r.run();
                }
            }
        });
    }
}
