/*
 * Exercises the video players against the StubServer as user 2, checking likes, favourites and
 * comments both in server.db and in the counts the player shows. The first test drives
 * douyin_activity and the comment screens through Ui. The second builds VideoPlayActivity and its
 * comment list by hand, so the player can be recreated while the list is open. The @After step
 * deletes user 2's like, comment and video favourite rows, so each test starts without them.
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.home_activity.VideoPlayActivity;
import com.app.home_activity.homePage.HomeVideoPingLunActivity;
import com.app.home_activity.homePage.HomeVideoPingLunListActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserPaiSheListBean;
import com.google.gson.Gson;
import com.utils.douyin_video.douyin_activity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** A video is liked once per user, favourited and commented on; the player's counts follow. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideosTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        LoggedIn.as("2");
    }

    @After
    public void forget() {
        server.db.all("video_like").removeIf(l -> "2".equals(l.get("user_id")));
        server.db.all("video_comment").removeIf(c -> "2".equals(c.get("user_id")));
        // Only favourites of kind "video" are removed; user 2's other favourites stay.
        server.db.all("favourite").removeIf(f -> "2".equals(f.get("user_id")) && "video".equals(f.get("kind")));
    }

    @Test
    public void likeOnceFavouriteAndComment() {
        douyin_activity player = Ui.start(douyin_activity.class, "itemCount", "2", "position", "0", "smallVideoType", "3");
        RecyclerView rv = player.findViewById(R.id.mRecyclerView);
        // Waits for the first page to have a title, since the title decides which video id is
        // checked.
        Settle.until(() -> rv.getChildCount() > 0 && ((TextView) rv.getChildAt(0).findViewById(R.id.news_title)).getText().length() > 0);
        View page = rv.getChildAt(0);
        // The first page can be either seeded video: the title "空调清洗教程" means id 4, and any other
        // title means id 3.
        String videoId = "空调清洗教程".equals(((TextView) page.findViewById(R.id.news_title)).getText().toString()) ? "4" : "3";
        TextView zan = page.findViewById(R.id.tv_zanNumber);
        page.findViewById(R.id.iv_zhan).performClick();
        Settle.until(() -> zan.getText().toString().equals("1"));
        // A second tap on the like button must not add a second row.
        page.findViewById(R.id.iv_zhan).performClick();
        // Waits a fixed 800 ms of wall-clock time after the second tap. After that, the video must
        // still have exactly one like row.
        long end = System.currentTimeMillis() + 800;
        Settle.until(() -> System.currentTimeMillis() > end);
        assertEquals(1, server.db.find("video_like", "video_id", videoId).size());

        page.findViewById(R.id.iv_like).performClick();
        Settle.until(() -> server.db.first("favourite", "user_id", "2", "kind", "video", "target_id", videoId) != null);

        page.findViewById(R.id.iv_pingLun).performClick();
        HomeVideoPingLunListActivity comments = Ui.open(player, HomeVideoPingLunListActivity.class);
        // no_data being shown means the list starts empty, so the comment written next is the only
        // one.
        Settle.until(() -> comments.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        comments.findViewById(R.id.guanli).performClick();
        HomeVideoPingLunActivity write = Ui.open(comments, HomeVideoPingLunActivity.class);
        ((TextView) write.findViewById(R.id.et_content)).setText("讲得清楚");
        write.findViewById(R.id.tv_submit).performClick();
        Settle.until(write::isFinishing);
        assertNotNull(server.db.first("video_comment", "video_id", videoId, "content", "讲得清楚"));

        // A fresh player loads again from the server. Both counts reading "1" show the like and
        // the comment were stored, not just drawn.
        douyin_activity again = Ui.start(douyin_activity.class, "itemCount", "2", "position", "0", "smallVideoType", "3");
        RecyclerView rv2 = again.findViewById(R.id.mRecyclerView);
        Settle.until(() -> rv2.getChildCount() > 0 && count(rv2.getChildAt(0), R.id.tv_zanNumber).equals("1")
                && count(rv2.getChildAt(0), R.id.tv_pingLunNumber).equals("1"));
    }

    /** The player is rebuilt (phone turned) while its comments are open: coming back shows their count, no crash. */
    @Test
    public void commentCountComesBackAfterPlayerIsRecreated() {
        // Seeds a comment by user 2 on video 3 on the server, while the bean handed to the player
        // says pinglun "0". A count of 1 later can therefore only come from the server.
        Map<String, Object> comment = new HashMap<>();
        comment.put("video_id", "3");
        comment.put("user_id", "2");
        comment.put("content", "很实用");
        server.db.insert("video_comment", comment);
        UserPaiSheListBean.DataBean video = new Gson().fromJson("{\"id\":\"3\",\"url\":\"upload/seed/video1.mp4\",\"pinglun\":\"0\"}",
                UserPaiSheListBean.DataBean.class);
        Intent intent = new Intent().putExtra("url", video.getUrl()).putExtra("isVideoUploadedByUser", "1").putExtra("dataBean", video);
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        player.get().findViewById(R.id.iv_pingLun).performClick();
        // The request for the comment list is recorded together with its request code, so it can
        // be answered later on the recreated player.
        ShadowActivity.IntentForResult asked = shadowOf(player.get()).getNextStartedActivityForResult();
        HomeVideoPingLunListActivity comments = Robolectric.buildActivity(HomeVideoPingLunListActivity.class, asked.intent).setup().get();
        Settle.until(() -> Ui.texts(comments.getWindow().getDecorView()).contains("很实用"));

        // recreate rebuilds the player as a configuration change would. From here player.get()
        // returns the new instance, while comments stays open.
        player.recreate();
        Ui.clickText(comments, "返回");
        Ui.deliver(player.get(), asked, comments);
        // The new player's comment count must read "1", the seeded comment, not the bean's "0".
        assertEquals("1", count(player.get().getWindow().getDecorView(), R.id.tv_pingLunNumber));
    }

    /**
     * Reads a TextView's text by id from a page or window view. It is used for both the like and
     * the comment counts.
     */
    private static String count(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
