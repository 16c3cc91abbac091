package com.app.jzsc_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.ScreenText;
import com.app.Settle;
import com.cc_yizhibao.dd_ck.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/**
 * Mall tests: a user of the stand-in logged in on the app, calls to the stand-in's routes as that
 * user (to set up orders the way the app makes them), and the app's screens one after another.
 */
final class MallSupport extends ScreenText {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Map<Activity, ActivityController<?>> SCREENS = new java.util.WeakHashMap<>();

    private MallSupport() {
    }

    /** Makes the user (ids 850..899 are the mall tests') with this balance and logs the app in as them. */
    static String login(String userId, String balance) {
        StubServer s = StubServer.start();
        Map<String, Object> u = s.db.first("user", "user_id", userId);
        if (u == null) {
            u = new LinkedHashMap<>();
            u.put("id", userId);
            u.put("user_id", userId);
            u.put("mobile", "138000008" + userId.substring(1));
            u.put("true_name", "测试" + userId);
            u.put("head_ico", "");
            s.db.insert("user", u);
        }
        u.put("balance", balance);
        LoggedIn.as(userId);
        return userId;
    }

    /** A stand-in route called as the user; the reply's data (a failure fails the test). */
    static Object call(String userId, String route, String query) {
        JSONObject body = raw(userId, "index.php?controller=" + route.replace(".", "&action=") + "&" + query);
        assertEquals(body.toString(), "success", body.optString("return_code"));
        return body.opt("data");
    }

    static JSONObject raw(String userId, String path) {
        Request req = new Request.Builder().url("http://service.example/" + path).header("Cookie", "PHPSESSID=test" + userId).build();
        try (okhttp3.Response res = HTTP.newCall(req).execute()) {
            return new JSONObject(res.body().string());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An address of the user in Beijing (freight 6.00 below 99.00 of goods); its id. */
    static String address(String userId, String name) {
        call(userId, "shopapi.add_address", "accept_name=" + name + "&mobile=13900000000&province=110000&city=110100&area=110105&address=" + name + "路1号");
        Map<String, Object> a = null;
        for (Map<String, Object> x : StubServer.start().db.find("address", "user_id", userId, "accept_name", name)) {
            a = x;
        }
        return String.valueOf(a.get("id"));
    }

    /** An order bought now (unpaid); its id. */
    static String order(String userId, String addressId, String gid, String type, int num) {
        JSONObject data = (JSONObject) call(userId, "shopapi.cart3", "delivery_id=1&payment=1&message=&radio_address=" + addressId
                + "&direct_gid=" + gid + "&direct_type=" + type + "&direct_num=" + num);
        return data.optString("order_id");
    }

    /** An order bought now and paid from the balance; its id. */
    static String paidOrder(String userId, String addressId, String gid, int num) {
        String id = order(userId, addressId, gid, "goods", num);
        call(userId, "shopapi.pay_new", "order_id=" + id + "&payment_id=1");
        return id;
    }

    /** The shop ships the order (its dev route). */
    static void ship(String orderId) {
        JSONObject r = raw("", "__dev/ship?order_id=" + orderId);
        assertEquals(r.toString(), "success", r.optString("return_code"));
    }

    static Map<String, Object> row(String table, String id) {
        return StubServer.start().db.first(table, "id", id);
    }

    /** The screen, started (the stand-in too, once). */
    static <T extends Activity> T start(Class<T> c, Intent intent) {
        StubServer.start();
        return keep(Robolectric.buildActivity(c, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), c)).setup());
    }

    private static <T extends Activity> T keep(ActivityController<T> c) {
        SCREENS.put(c.get(), c);
        return c.get();
    }

    /** The screen comes to the front again (the one on top of it finished). */
    static void resume(Activity a) {
        SCREENS.get(a).pause().resume();
    }

    /** The screen the activity started last, started for real. */
    public static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return keep(Robolectric.buildActivity(c, i).setup());
    }

    /** Hands the result the activity set back to the one that started it for a result. */
    static void result(Activity from, Activity to) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
        while (!from.getClass().getName().equals(asked.intent.getComponent().getClassName())) {
            asked = shadowOf(to).getNextStartedActivityForResult();
        }
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static void until(java.util.function.BooleanSupplier c) {
        Settle.until(c);
    }

    static void untilShows(Activity a, String text) {
        until(() -> texts(a.getWindow().getDecorView()).contains(text));
    }

    static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The bottom buttons of an order's details (评价商品 is left out: the goods rows' own button has its id). */
    static final int[] DETAILS_BUTTONS = {R.id.tv_bottomBtn_cuifahuo, R.id.tv_bottomBtn_update_address, R.id.tv_bottomBtn_queren_shouhuo,
            R.id.tv_bottomBtn_buy_again, R.id.tv_bottomBtn_chexiao_shenqing, R.id.tv_bottomBtn_update_shenqing};

    /** Which of these views under root (by id name) the user sees: they and each group holding them shown. */
    static String shown(View root, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                sb.append(sb.length() == 0 ? "" : " ").append(root.getResources().getResourceEntryName(id));
            }
        }
        return sb.toString();
    }

    /** The row of a list once it is there. */
    static View rowOf(RecyclerView rv, int pos) {
        until(() -> {
            if (rv.getAdapter() == null || rv.getAdapter().getItemCount() <= pos) {
                return false;
            }
            if (rv.findViewHolderForAdapterPosition(pos) == null) {
                rv.scrollToPosition(pos);
                return false;
            }
            return true;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
