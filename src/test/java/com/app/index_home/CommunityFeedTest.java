/*
 * Exercises the community feed tab under Robolectric: publishing a photo post and a video post,
 * liking, commenting, deleting and sharing. Each test opens mm_TabHome on tab 2 as a given user,
 * with its city stored in the "tcb" preferences, then drives the screens through shared helpers.
 * next opens the screen just started, back returns a finished screen's result, publish walks the
 * publish, file-type and picker screens, and pull refreshes the list. Checks then read the feed
 * rows and the StubServer database.
 */
package com.app.index_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.home_activity.fabu.jz_fabu_select_ok_bianmin;
import com.app.home_activity.homePage.HomeImgBigImgsActivity;
import com.app.home_activity.homePage.JzDelAlertTipsActivity;
import com.app.jz2_activity.Jz2BianminfabuFiletypeChoiceActtivity;
import com.app.jz2_activity.Jz2VideoDetailsActivity;
import com.app.user_activity.JzInputTranslucentActivity;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.cc_yizhibao.dd_ck.R;
import com.global.ApiConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Publish to the community feed (photos or a video), like, comment, delete, share. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {
    private StubServer server;

    @Before
    public void start() {
        server = StubServer.start();
        // Granting these permissions up front lets the feed and the publish screens open without
        // waiting on a grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Tab 2 as the user, in the city the location gave (each test its own city). */
    private mm_TabHome feed(String userId, String city) {
        LoggedIn.as(userId);
        // commit writes synchronously, so both city keys are stored before the activity reads them
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("tcb", 0).edit().putString("city", city).putString("locCity", city).commit();
        mm_TabHome a = open(mm_TabHome.class, new Intent().putExtra("select", 2));
        Settle.until(() -> rows(a).getAdapter() != null);
        // Drains every intent the tab started on launch, so next() later sees only screens the
        // test itself triggers.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the start's permission prompts
        }
        return a;
    }

    private <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The screen the activity started last, opened. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from, Class<T> c) {
        // Peeking first means a wrong screen fails the class check before the intent is consumed;
        // the second call then removes it from the queue.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull(intent);
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return open(c, shadowOf(from).getNextStartedActivity());
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void back(Activity to, Activity done) {
        // A result is only read from a finishing screen. Passing its own launch intent lets the
        // shadow match the original request and route the result to it.
        assertTrue(done.isFinishing());
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static RecyclerView rows(mm_TabHome a) {
        return (RecyclerView) a.findViewById(R.id.rv);
    }

    private static View row(mm_TabHome a, int position) {
        // A view holder is null until its row is laid out, so this waits for binding before
        // returning the row view.
        Settle.until(() -> rows(a).findViewHolderForAdapterPosition(position) != null);
        return rows(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A pull down on the feed and let go, as the user refreshes it. */
    private static void pull(mm_TabHome a) {
        View v = a.findViewById(R.id.xRefreshView);
        // The drag goes down at y 5, moves 30 px every 20 ms for ten steps to y 305, and lifts at
        // 240 ms, a 300 px pull.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, 5 + 30 * i, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 10, 305, 0));
    }

    /** From tab 2: the publish screen with the text typed, then photos (choice 1) or a video (choice 2) picked. */
    private jz_fabu_select_ok_bianmin publish(mm_TabHome home, String text, int choice, File... files) {
        home.findViewById(R.id.iv_shooting).performClick();
        jz_fabu_select_ok_bianmin pub = next(home, jz_fabu_select_ok_bianmin.class);
        ((TextView) pub.findViewById(R.id.et_describe)).setText(text);
        pub.findViewById(R.id.iv).performClick();
        Jz2BianminfabuFiletypeChoiceActtivity type = next(pub, Jz2BianminfabuFiletypeChoiceActtivity.class);
        // Choice 1 taps the photo option; any other value taps the video option.
        type.findViewById(choice == 1 ? R.id.ll_choose1 : R.id.ll_choose2).performClick();
        // Returning the choice screen's result makes the publish screen start the system content
        // picker, fetched next.
        back(pub, type);
        Intent picker = shadowOf(pub).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The first file is both the intent's data and the first clip item, and the rest follow as
        // extra items. Readers of either a single or a multiple selection get the files.
        Intent picked = new Intent().setData(Uri.fromFile(files[0]));
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        picked.setClipData(clip);
        // The picked files reach the publish screen as an OK result for the picker's request.
        shadowOf(pub).receiveResult(picker, Activity.RESULT_OK, picked);
        return pub;
    }

    private static int cells(jz_fabu_select_ok_bianmin pub) {
        // Counts the cells in the publish screen's media grid.
        return ((GridView) pub.findViewById(R.id.gv)).getAdapter().getCount();
    }

    private void submitAndRefresh(jz_fabu_select_ok_bianmin pub, mm_TabHome home, String text) {
        pub.findViewById(R.id.tv_ok).performClick();
        // Publishing finishes the publish screen once the server accepts it; the feed only shows
        // the post after a pull refresh. The wait ends when the first row carries the posted text.
        Settle.until(pub::isFinishing);
        pull(home);
        Settle.until(() -> rows(home).getAdapter().getItemCount() > 0 && text.equals(text(row(home, 0), R.id.tv_content)));
    }

    private static File seedImage(String name) {
        // Files are resolved under the stub.dir property, or under stubs/server when it is unset.
        // They are made absolute so the picked Uri holds a full path.
        return new File(System.getProperty("stub.dir", "stubs/server"), "seed/upload/seed/" + name).getAbsoluteFile();
    }

    @Test
    public void photosPostHeadsTheCityFeedAndItsImagesOpenFullScreen() {
        mm_TabHome home = feed("1", "南京市");
        jz_fabu_select_ok_bianmin pub = publish(home, "周末帮忙搬家，价格公道", 1, seedImage("cover1.png"), seedImage("goods2.png"));
        // Two picked photos must give two grid cells before submitting.
        Settle.until(() -> cells(pub) == 2);
        submitAndRefresh(pub, home, "周末帮忙搬家，价格公道");

        Map<String, Object> post = server.db.first("dynamic", "content", "周末帮忙搬家，价格公道");
        assertEquals("南京市", post.get("address"));
        // Image paths are stored comma-separated; two distinct entries show that each photo was
        // uploaded separately.
        String[] imgs = post.get("imgs").toString().split(",");
        assertEquals(2, imgs.length);
        assertNotEquals(imgs[0], imgs[1]);
        View first = row(home, 0);
        assertEquals("张师傅", text(first, R.id.tv_title));
        RecyclerView images = (RecyclerView) first.findViewById(R.id.rv_img);
        // The post's images sit in a nested list. Tapping the second opens the viewer, whose
        // counter reads "2/2": the 1-based position over the count.
        Settle.until(() -> images.getChildCount() == 2);
        images.getChildAt(1).findViewById(R.id.iv).performClick();

        HomeImgBigImgsActivity big = next(home, HomeImgBigImgsActivity.class);
        assertEquals("2/2", ((TextView) big.findViewById(R.id.tv_alert)).getText().toString());
    }

    @Test
    public void videoPostGetsItsThumbnailAndOpensTheVideo() throws Exception {
        // External storage is marked mounted before the feed and publish screens open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // A small file with an .mp4 name in the cache directory serves as the picked video.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        mm_TabHome home = feed("1", "苏州市");
        jz_fabu_select_ok_bianmin pub = publish(home, "新店开业视频", 2, clip);
        // The video is uploaded, then its first frame as the thumbnail, which fills the video's cell.
        Settle.until(() -> cells(pub) == 1 && !firstCell(pub).isEmpty());
        submitAndRefresh(pub, home, "新店开业视频");

        Map<String, Object> post = server.db.first("dynamic", "content", "新店开业视频");
        // The stored post keeps the video and its thumbnail as separate paths, one ending in .mp4
        // and the other in .jpg.
        assertTrue(post.get("video").toString().endsWith(".mp4"));
        assertTrue(post.get("video_img").toString().endsWith(".jpg"));
        RecyclerView media = (RecyclerView) row(home, 0).findViewById(R.id.rv_img);
        Settle.until(() -> media.getChildCount() == 1);
        media.getChildAt(0).findViewById(R.id.iv).performClick();

        // Tapping a video cell starts the video details screen, and its videoUrl must equal the
        // stored video path.
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(Jz2VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(post.get("video"), video.getStringExtra("videoUrl"));
    }

    @SuppressWarnings("unchecked")
    private static String firstCell(jz_fabu_select_ok_bianmin pub) {
        try {
            java.lang.reflect.Field cells = jz_fabu_select_ok_bianmin.class.getDeclaredField("imgArrayList");
            cells.setAccessible(true);
            return ((List<String>) cells.get(pub)).get(0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void likeCommentAndDeleteInTheFeed() {
        // As user 2, the first row is the seeded post 700, whose likes and comments are checked
        // below.
        mm_TabHome home = feed("2", "杭州市");
        View post = row(home, 0);
        assertEquals("谁家有闲置的婴儿车？想买一辆。", text(post, R.id.tv_content));
        post.findViewById(R.id.ll_zan).performClick();
        // Liking twice toggles the count from (1) back to (0) and leaves no like row for post 700.
        Settle.until(() -> "(1)".equals(text(post, R.id.tv_zanNumber)));
        post.findViewById(R.id.ll_zan).performClick();
        Settle.until(() -> "(0)".equals(text(post, R.id.tv_zanNumber)));
        assertTrue(server.db.find("dynamic_like", "dynamic_id", "700").isEmpty());

        // Someone else's comment: a long press does nothing.
        RecyclerView comments = (RecyclerView) row(home, 0).findViewById(R.id.rv);
        // The post has one seeded comment, written by another user.
        Settle.until(() -> comments.getChildCount() == 1);
        comments.getChildAt(0).findViewById(R.id.ll).performLongClick();
        // No confirm screen starts, because the comment is not this user's.
        assertNull(shadowOf(home).peekNextStartedActivity());

        row(home, 0).findViewById(R.id.ll_pinpai).performClick();
        JzInputTranslucentActivity input = next(home, JzInputTranslucentActivity.class);
        ((TextView) input.findViewById(R.id.et_input)).setText("已经买到了，谢谢");
        input.findViewById(R.id.tv_ok).performClick();
        // The typed comment comes back as the input screen's result and is posted. The count then
        // shows (2), with the new comment second and prefixed by the commenter's name.
        back(home, input);
        Settle.until(() -> "(2)".equals(text(row(home, 0), R.id.tv_pingLunNumber)));
        RecyclerView now = (RecyclerView) row(home, 0).findViewById(R.id.rv);
        Settle.until(() -> now.getChildCount() == 2);
        assertEquals("李阿姨：已经买到了，谢谢", ((TextView) now.getChildAt(1).findViewById(R.id.tv)).getText().toString());

        // The user's own comment opens the delete confirmation on a long press; confirming brings
        // the count back to (1).
        now.getChildAt(1).findViewById(R.id.ll).performLongClick();
        JzDelAlertTipsActivity confirm = next(home, JzDelAlertTipsActivity.class);
        confirm.findViewById(R.id.tv_ok).performClick();
        back(home, confirm);
        Settle.until(() -> "(1)".equals(text(row(home, 0), R.id.tv_pingLunNumber)));

        // Deleting the post empties this city's feed and removes the post row and all its comment
        // rows from the database.
        row(home, 0).findViewById(R.id.iv_del).performClick();
        JzDelAlertTipsActivity confirmPost = next(home, JzDelAlertTipsActivity.class);
        assertEquals("确认删除这条动态？", ((TextView) confirmPost.findViewById(R.id.tv_content)).getText().toString());
        confirmPost.findViewById(R.id.tv_ok).performClick();
        back(home, confirmPost);
        Settle.until(() -> rows(home).getAdapter().getItemCount() == 0);
        assertNull(server.db.first("dynamic", "id", "700"));
        assertTrue(server.db.find("dynamic_comment", "dynamic_id", "700").isEmpty());
    }

    @Test
    public void sharingAPostSendsTheDownloadPage() throws Exception {
        mm_TabHome home = feed("1", "北京市");
        row(home, 0).findViewById(R.id.ll_share).performClick();
        ShareSelectPlatformActivity platforms = next(home, ShareSelectPlatformActivity.class);
        platforms.findViewById(R.id.ll_wechat).performClick();
        // Choosing the ll_wechat option finishes the platform screen at once; the toast confirms
        // that the share went through.
        assertTrue(platforms.isFinishing());
        Settle.until(() -> "成功了".equals(ShadowToast.getTextOfLatestToast()));

        // Fetches the share download page synchronously with OkHttp to check that the server
        // serves it as UTF-8 HTML containing the download text.
        Response page = new OkHttpClient().newCall(new Request.Builder().url(ApiConfig.shareInviteDownloadH5Url).build()).execute();
        assertEquals("text/html; charset=utf-8", page.header("Content-Type"));
        assertTrue(page.body().string().contains("下载"));
    }
}
