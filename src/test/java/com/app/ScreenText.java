package com.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.StubServer;

/** Test helpers: what a screen shows, the screen it opens next, and stand-in users made for one test. */
public class ScreenText {

    /** The texts a view and its children show, joined by '|'. */
    public static String of(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    public static String of(Activity a) {
        return of(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static final Map<Activity, List<Intent>> STARTS = new WeakHashMap<>();

    private static List<Intent> starts(Activity from) {
        List<Intent> list = STARTS.computeIfAbsent(from, k -> new ArrayList<>());
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            list.add(i);
        }
        return list;
    }

    private static Intent last(Activity from, Class<? extends Activity> type) {
        Intent found = null;
        for (Intent i : starts(from)) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /** Whether the activity has started a screen of that class (other starts, e.g. permission prompts, are passed over). */
    public static boolean started(Activity from, Class<? extends Activity> type) {
        return last(from, type) != null;
    }

    /** Builds the last screen of that class the activity started, waiting for the start. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Settle.until(() -> started(from, type));
        Intent found = last(from, type);
        starts(from).clear();
        return Robolectric.buildActivity(type, found).setup().get();
    }

    /** The screen of that class the activity starts for a result (waiting for it), checking the request code. */
    public static ShadowActivity.IntentForResult forResult(Activity from, Class<? extends Activity> type, int requestCode) {
        List<ShadowActivity.IntentForResult> hit = new ArrayList<>();
        Settle.until(() -> {
            ShadowActivity.IntentForResult r;
            while ((r = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (r.intent.getComponent() != null && type.getName().equals(r.intent.getComponent().getClassName())) {
                    hit.add(r);
                    return true;
                }
            }
            return false;
        });
        assertEquals(requestCode, hit.get(0).requestCode);
        return hit.get(0);
    }

    /** Grants every permission the manifest asks for, as a user who allowed them before. */
    public static void allowPermissions() {
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    public static void deliver(Activity to, ShadowActivity.IntentForResult asked, Activity done) {
        shadowOf(to).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** A stand-in user of this test (ids 1100-1199), with a balance and optionally a pay password. */
    public static Map<String, Object> user(String id, String balance, String payPassword) {
        StubServer s = StubServer.start();
        Map<String, Object> u = s.db.first("user", "user_id", id);
        if (u == null) {
            u = new LinkedHashMap<>();
            u.put("id", id);
            u.put("user_id", id);
            s.db.insert("user", u);
        }
        u.put("mobile", "1380000" + id);
        u.put("true_name", "测试" + id);
        u.put("head_ico", "");
        u.put("sex", "男");
        u.put("balance", balance);
        u.put("tpossword", payPassword);
        u.put("real_name", "");
        u.put("idcard", "");
        return u;
    }

    /** The shown view with that text (trimmed), or its nearest ancestor that takes clicks. */
    public static View shownText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().trim().equals(text)) {
            View c = v;
            while (!c.hasOnClickListeners() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            return c.hasOnClickListeners() ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shownText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** All texts under the view, shown or not, joined with '|'. */
    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }

    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void answer(Activity from, Activity done) {
        Settle.until(done::isFinishing);
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Answers the system picker the activity asked for with a file. */
    public static void pick(Activity a, File file) {
        Intent[] request = new Intent[1];
        Settle.until(() -> {
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null && request[0] == null; i = shadowOf(a).getNextStartedActivity()) {
                request[0] = Intent.ACTION_GET_CONTENT.equals(i.getAction()) ? i : null;
            }
            return request[0] != null;
        });
        shadowOf(a).receiveResult(request[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A seed picture the pickers can answer with. */
    public static File seedImage() {
        return new File(System.getProperty("stub.dir", "stubs/server"), "seed/upload/seed/cover1.png").getAbsoluteFile();
    }

    /** Drags the container up (-1, load more) or down (1, refresh), first scrolling its content (or the list itself) to that end. */
    public static void pull(View v, int direction) {
        (v instanceof RecyclerView ? v : ((ViewGroup) v).getChildAt(0)).scrollBy(0, -direction * 100000);
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + direction * i * v.getHeight() / 4f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + direction * v.getHeight(), 0));
    }
}
