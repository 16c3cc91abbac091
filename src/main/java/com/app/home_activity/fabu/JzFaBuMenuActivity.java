package com.app.home_activity.fabu;

import android.os.Bundle;

import com.app.index_home.HomeIndexFragment4_jzFuBu;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

/**
 * 兼职 我要发布: hosts the part-time-job publish page (HomeIndexFragment4_jzFuBu: post a job or an
 * urgent one, my posts with edit and delete) with its close button shown.
 */
public class JzFaBuMenuActivity extends myBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_menu);
        // After a recreation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            HomeIndexFragment4_jzFuBu fragment = new HomeIndexFragment4_jzFuBu();
            fragment.setIs_showReturnBtn(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
