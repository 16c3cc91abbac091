import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the host (Android) for the app. Not a test; no suite runs it.
 * mvn -B -q test -Dtest=StartApp [-Dactivity=class] [-Dextras=k=v,...] [-Duser=id] [-Dsteps="click:id (or outer/id, or a visible text);hold:id (long click);pull:id[:up] (drag down and let go, or up at the end: load more);user:id (log in as another user on this device);type:id=text;item:id:pos (a list row, a pager page or a number wheel's value);back;wait:ms;pick:file;allow;dev:name?query;notification"]
 * Starts the stand-in backend (stubs/server) first; -Duser starts logged in as that user, as the tests do, with the push binding that login makes. click: takes a view id,
 * or else a visible text, on the screen or its open dialog. dev: calls the stand-in's admin route /__dev/name?query (what an admin
 * or another user does meanwhile); allow grants the pending permission request; notification taps the latest notification.
 * Prints the visible texts of the top screen (and of a dialog open over it) after the start and each step (and new notifications), and writes target/screenshots/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();
    private ShadowActivity.IntentForResult pendingSystem;
    private int shot;
    private String lastToast;
    private final Set<String> seen = new LinkedHashSet<>();
    private final Set<String> shownNotes = new LinkedHashSet<>();

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        stubserver.StubServer.start();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        if (!System.getProperty("user", "").isEmpty()) {
            com.app.LoggedIn.as(System.getProperty("user"));
            com.global.Method.userBindJphshId(RuntimeEnvironment.getApplication());
        }
        Intent intent = new Intent();
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activity));
        }
        for (String kv : System.getProperty("extras", "").split(",")) {
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        push(intent, -1);
        settle(1500);
        show("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            doStep(step);
            settle(1500);
            show(step);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        stack.add(Robolectric.buildActivity(c, intent).setup());
        requestCodes.add(requestCode);
        startIntents.add(intent);
    }

    private void doStep(String step) throws Exception {
        Activity a = top();
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("click:")) {
            view(a, arg).performClick();
        } else if (step.startsWith("hold:")) {
            view(a, arg).performLongClick();
        } else if (step.startsWith("pull:")) {
            boolean up = arg.endsWith(":up");
            View v = view(a, up ? arg.substring(0, arg.length() - 3) : arg);
            // up: scroll the content to its end, then drag up from the bottom (load more)
            if (up && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) ((ViewGroup) v).getChildAt(0).scrollBy(0, 1000000);
            long t = android.os.SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f, y0 = up ? v.getHeight() - 5 : 5, dy = up ? -30 : 30;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y0, 0));
            for (int i = 1; i <= 10; i++) {
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y0 + dy * i, 0));
            }
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 240, android.view.MotionEvent.ACTION_UP, x, y0 + dy * 10, 0));
        } else if (step.startsWith("user:")) {
            com.app.LoggedIn.as(arg);
            com.global.Method.userBindJphshId(RuntimeEnvironment.getApplication());
        } else if (step.startsWith("type:")) {
            ((TextView) view(a, arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.startsWith("item:")) {
            String[] p = arg.split(":");
            View list = view(a, p[0]);
            int pos = Integer.parseInt(p[1]);
            if (list instanceof ViewPager) {
                ((ViewPager) list).setCurrentItem(pos);
            } else if (list instanceof android.widget.NumberPicker) {
                android.widget.NumberPicker np = (android.widget.NumberPicker) list;
                int old = np.getValue();
                np.setValue(pos);
                android.widget.NumberPicker.OnValueChangeListener l = shadowOf(np).getOnValueChangeListener();
                if (l != null) l.onValueChange(np, old, np.getValue());
            } else if (list instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) list;
                View row = av.getChildAt(pos - av.getFirstVisiblePosition());
                if (row.hasOnClickListeners()) row.performClick(); // a row that handles its own taps
                else av.performItemClick(row, pos, av.getItemIdAtPosition(pos));
            } else {
                RecyclerView rv = (RecyclerView) list;
                rv.scrollToPosition(pos);
                settle(100);
                View item = rv.findViewHolderForAdapterPosition(pos).itemView;
                clickable(item).performClick();
            }
        } else if (step.equals("back")) {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("dev:")) {
            okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://service.example/__dev/" + arg).build()).execute();
            System.out.println("dev: " + r.body().string());
        } else if (step.equals("allow")) {
            if (pendingSystem == null || pendingSystem.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES") == null) throw new IllegalStateException("no pending permission request");
            String[] perms = pendingSystem.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(a.getApplication()).grantPermissions(perms);
            Intent granted = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", perms)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[perms.length]);
            shadowOf(a).receiveResult(pendingSystem.intent, Activity.RESULT_OK, granted);
            pendingSystem = null;
        } else if (step.equals("notification")) {
            List<android.app.Notification> all = shadowOf((android.app.NotificationManager) a.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
            if (all.isEmpty()) throw new IllegalStateException("no notification");
            all.get(all.size() - 1).contentIntent.send();
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(arg));
        } else if (step.startsWith("pick:")) {
            if (pendingSystem == null) throw new IllegalStateException("no pending request for a file");
            Intent data = new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile()));
            shadowOf(a).receiveResult(pendingSystem.intent, Activity.RESULT_OK, data);
            pendingSystem = null;
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private static View shown(View v, int id, View first) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = shown(((ViewGroup) v).getChildAt(i), id, null);
                if (c != null) return c;
            }
        }
        return first;
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) return v;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = clickable(g.getChildAt(i));
            if (c.hasOnClickListeners()) return c;
        }
        return v;
    }

    /** The first shown view with that id (else the first; "outer/inner" looks for inner inside outer), else the view showing that text; in an open dialog first. */
    private View view(Activity a, String idName) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View[] roots = d != null && d.isShowing() ? new View[]{d.getWindow().getDecorView(), a.getWindow().getDecorView()} : new View[]{a.getWindow().getDecorView()};
        for (View root : roots) {
            View v = root;
            for (String name : idName.split("/")) {
                int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
                v = id == 0 || v == null ? null : shown(v, id, v.findViewById(id));
            }
            if (v == null) v = byText(root, idName);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
    }

    /** The visible view showing that text, or its nearest ancestor that takes clicks. */
    private static View byText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().trim().equals(text)) {
            View c = v;
            while (!c.hasOnClickListeners() && c.getParent() instanceof View) c = (View) c.getParent();
            return c.hasOnClickListeners() ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Runs the main looper for about ms of real time, so background requests can post back; follows started and finished screens. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            if (t % 100 == 0) texts(top().getWindow().getDecorView(), seen);
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                ComponentName cn = next.intent.getComponent();
                if (cn != null && cn.getPackageName().equals(top().getPackageName())) {
                    push(next.intent, next.requestCode);
                } else {
                    System.out.println("-> system: " + next.intent);
                    pendingSystem = next.requestCode >= 0 ? next : pendingSystem;
                }
            }
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).pause().stop().destroy();
                    requestCodes.remove(i);
                    startIntents.remove(i);
                }
            }
            while (top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                Intent startIntent = startIntents.remove(startIntents.size() - 1);
                ShadowActivity sa = shadowOf(done.get());
                done.pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("== the app closed ==");
                    stack.add(done);
                    return;
                }
                if (requestCode >= 0) shadowOf(top()).receiveResult(startIntent, sa.getResultCode(), sa.getResultIntent());
                stack.get(stack.size() - 1).resume();
            }
        }
    }

    private void show(String step) throws Exception {
        Activity a = top();
        System.out.println("== " + (++shot) + " after '" + step + "': " + a.getClass().getName() + " ==");
        List<android.app.Notification> notes = shadowOf((android.app.NotificationManager) a.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (android.app.Notification n : notes) {
            String line = "notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)
                    + (n.getChannelId() == null ? "" : " (channel " + n.getChannelId() + ")");
            if (shownNotes.add(line + n.when)) System.out.println(line);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
        lastToast = toast;
        View decor = a.getWindow().getDecorView();
        Set<String> now = new LinkedHashSet<>();
        texts(decor, now);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            Set<String> inDialog = new LinkedHashSet<>();
            texts(d.getWindow().getDecorView(), inDialog);
            for (String line : inDialog) now.add("dialog: " + line);
        }
        for (String line : now) System.out.println("  " + line);
        seen.removeAll(now);
        for (String line : seen) System.out.println("  (was shown) " + line);
        seen.clear();
        File dir = new File("target/screenshots");
        dir.mkdirs();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            try (FileOutputStream os = new FileOutputStream(new File(dir, String.format("%02d.png", shot)))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        }
    }

    private static void texts(View v, Set<String> out) {
        if (v instanceof android.webkit.WebView && v.isShown()) {
            org.robolectric.shadows.ShadowWebView w = shadowOf((android.webkit.WebView) v);
            String html = w.getLastLoadData() != null ? w.getLastLoadData().data : w.getLastLoadDataWithBaseURL() != null ? w.getLastLoadDataWithBaseURL().data : null;
            if (html != null) out.add("web: " + html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        }
        if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            String text = ((TextView) v).getText().toString().trim();
            String hint = ((TextView) v).getHint() == null ? "" : ((TextView) v).getHint().toString();
            if (!text.isEmpty() || !hint.isEmpty()) {
                String id = "";
                try {
                    id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) + ": " : "";
                } catch (RuntimeException e) {
                    // an id made in code has no name
                }
                out.add(id + (text.isEmpty() ? "[" + hint + "]" : text.replace('\n', ' ')));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
