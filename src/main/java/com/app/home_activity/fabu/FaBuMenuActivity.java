package com.app.home_activity.fabu;

import android.os.Bundle;

import com.app.index_home.HomeIndexFragment4;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

/**
 * 发布信息: hosts the publish page (HomeIndexFragment4: banner, category menu, recent posts) with
 * its close button shown.
 */
public class FaBuMenuActivity extends myBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_menu);
        // After a recreation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            HomeIndexFragment4 fragment = new HomeIndexFragment4();
            fragment.setIs_showReturnBtn(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
