package com.app.home_activity.fabu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.user_activity.user_shengji;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

/**
 * Shown instead of a publish form when the user's member level allows no such post. It offers the
 * VIP upgrade or closes.
 */
public class FaBuInterceptToastActivity extends myBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_intercept_toast);
        findViewById(R.id.tv_upgrade).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upgrade:
                startActivity(new Intent(this, user_shengji.class));
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
