package com.app.jz2_activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ScreenText;
import com.app.Settle;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Db;
import stubserver.StubServer;

/** Follows the app from screen to screen (as the system would) in the service-order and provider tests, and makes their rows. */
class Flow extends ScreenText {
    static final Db db = StubServer.start().db;
    private static final Map<Activity, ActivityController<?>> screens = new WeakHashMap<>();

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.put(c.get(), c);
        return c.get();
    }

    /** The screen comes to the front again (a screen it started has closed). */
    static void returnTo(Activity a) {
        screens.get(a).pause().resume();
    }

    /** Waits for the activity to start a screen of that class, and starts it. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent[] next = new Intent[1];
        Settle.until(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && next[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                next[0] = i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()) ? i : null;
            }
            return next[0] != null;
        });
        return start(cls, next[0]);
    }
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, then the frame after it (butterknife takes the next tap only once that frame has run). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a visible text of the screen (a prompt included) is this. */
    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Taps the shown text (or the nearest view above it that takes taps). */
    static void tap(Activity a, String text) {
        Settle.until(() -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
    /** The list row's view with this id, once the list has laid it out. */
    static View row(RecyclerView rv, int position, int id) {
        Settle.until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void namedUser(String id, String name, String balance) {
        if (db.first("user", "user_id", id) == null) {
            db.insert("user", row("id", id, "user_id", id, "mobile", "13900000" + id, "true_name", name, "balance", balance, "city", "北京市"));
        }
    }

    /** An approved provider of the user; its shop is not listed, so it stays off the home lists. */
    static void provider(String id, String userId) {
        if (db.first("serverp", "id", id) == null) {
            db.insert("serverp", row("id", id, "user_id", userId, "serverp_name", "测试家政" + id, "sname", "周师傅", "mobile", "1370000" + id,
                    "province", "北京市", "city", "北京市", "area", "朝阳区", "cover_img", "upload/seed/cover1.png", "detail_img", "", "checked", "1",
                    "is_up", "0", "serverp_type_id", "1", "serverp_type", "家政保洁", "tj_ticket", "0"));
        }
    }

    /** A service order of one line (2 x price) in that state; answers its id. */
    static String order(String userId, String serverpId, String state, String plState, String price) {
        String money = String.format("%.2f", 2 * Double.parseDouble(price));
        Map<String, Object> o = db.insert("serverp_order", row("user_id", userId, "serverp_id", serverpId, "money", money, "lastmoney", money,
                "state", state, "pl_state", plState, "use_quan", "", "pay_type", "", "pay_time", "", "create_time", StubServer.now()));
        db.insert("serverp_order_line", row("order_id", o.get("id"), "product_id", "", "product_name", "上门保洁", "product_price", price,
                "product_img", "", "num", "2"));
        return String.valueOf(o.get("id"));
    }

    static Map<String, Object> row(Object... fieldValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < fieldValues.length; i += 2) {
            r.put((String) fieldValues[i], fieldValues[i + 1]);
        }
        return r;
    }
}
