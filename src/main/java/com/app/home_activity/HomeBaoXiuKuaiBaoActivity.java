package com.app.home_activity;

import android.os.Bundle;

import com.app.index_home.HomeIndexFragment3;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

/** 一键快报: hosts the one-click repair report (HomeIndexFragment3: book a repair, pay its appointment fee). */
public class HomeBaoXiuKuaiBaoActivity extends myBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_menu);
        // After a recreation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new HomeIndexFragment3()).commit();
        }
    }
}
