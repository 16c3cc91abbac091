/*
 * Tests recording, publishing and deleting a video for user 2001. Setup grants storage and camera
 * permissions, mounts external storage and makes every media file report 15 seconds. The test
 * picks the video kind in a picker, whose answer answerFragment hands back to the shooting page.
 * It fakes the camera by writing a seed video to the given output URI, then submits and checks the
 * stored row. It ends by deleting all of the user's videos in one go from the my-videos page.
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.LoggedIn;
import com.app.Settle;
import com.app.home_activity.video.HomeShootingActivity;
import com.app.user_activity.SelectActivity;
import com.app.user_activity.UserPaiSheActivity;
import com.cc_yizhibao.dd_ck.R;

import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/** A video recorded with the camera is uploaded with its first frame and published; my videos are deleted in a batch. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        LoggedIn.as("2001");
        Ui.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Duration 15000 ms for any source; the stored length below comes from it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    @Test
    public void recordedVideoIsPublishedAndMyVideosAreDeleted() throws Exception {
        HomeShootingActivity shoot = Ui.start(HomeShootingActivity.class);
        ((TextView) shoot.findViewById(R.id.et_title)).setText("我家小院");
        shoot.findViewById(R.id.rl_type).performClick();
        SelectActivity kinds = Ui.open(shoot, SelectActivity.class);
        Ui.clickText(kinds, "租房拍房");
        // The picker's choice must reach the shooting page before the video is taken.
        answerFragment(shoot, kinds);
        shoot.findViewById(R.id.iv_shiPin).performClick();
        Intent camera = shadowOf(shoot).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // Writes the seed video to the output URI named in the camera intent, as a camera would.
        try (OutputStream os = shoot.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            os.write(Files.readAllBytes(new java.io.File("stubs/server/seed/upload/seed/video1.mp4").toPath()));
        }
        // Delivering RESULT_OK makes the page upload the file.
        shadowOf(shoot).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Settle.until(() -> Ui.texts(shoot.getWindow().getDecorView()).contains("上传成功"));
        long end = System.currentTimeMillis() + 1500;
        Settle.until(() -> System.currentTimeMillis() > end);
        shoot.findViewById(R.id.tv_submit).performClick();
        Settle.until(shoot::isFinishing);

        List<Map<String, Object>> mine = server.db.find("video", "user_id", "2001");
        assertEquals(1, mine.size());
        // The picked kind is stored as type 2.
        assertEquals("2", mine.get(0).get("type"));
        // 15000 ms is 15 seconds, stored as 00:15.
        assertEquals("00:15", mine.get(0).get("vlength"));
        // The upload yields a video file and a JPEG image stored with it.
        assertTrue(String.valueOf(mine.get(0).get("url")).endsWith(".mp4") && String.valueOf(mine.get(0).get("img")).endsWith(".jpg"));

        UserPaiSheActivity videos = Ui.start(UserPaiSheActivity.class, "user_id", "2001");
        RecyclerView rv = videos.findViewById(R.id.rv);
        Settle.until(() -> Ui.texts(rv).contains("我家小院"));
        // Manage mode, then select all, then delete.
        videos.findViewById(R.id.guanli).performClick();
        videos.findViewById(R.id.ll_allCheck).performClick();
        videos.findViewById(R.id.tv_del).performClick();
        Settle.until(() -> server.db.find("video", "user_id", "2001").isEmpty());
    }

    /** The picker's answer goes to the fragment that asked (as the system routes it through the host). */
    private static void answerFragment(Activity host, Activity done) {
        Settle.until(done::isFinishing);
        // The host's next started-for-result intent carries the fragment's request code, so
        // receiveResult delivers the picker's code and data to that fragment.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }
}
