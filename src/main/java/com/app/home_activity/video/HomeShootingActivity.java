package com.app.home_activity.video;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.app.index_home.HomeIndexFragment2;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.utils.PermissionUtil;

/**
 * 拍摄视频: hosts the shooting page (HomeIndexFragment2). The page records through the system
 * camera (MediaStore.ACTION_VIDEO_CAPTURE), uploads the file with its thumbnail, publishes it and
 * then closes this screen.
 */
public class HomeShootingActivity extends myBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_shooting);
        // After a recreation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new HomeIndexFragment2()).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The page asks for storage and camera through this activity, so the answers are handed to
        // the listener it registered.
        PermissionUtil.onResult(requestCode, grantResults);
    }
}
