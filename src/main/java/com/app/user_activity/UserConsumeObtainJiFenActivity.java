/*
 * Shows a fixed layout and sets its common title text when created; nothing else happens
 * afterward.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class UserConsumeObtainJiFenActivity extends myBaseActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_consume_obtain_jifen);

        context = this;

        ((TextView) findViewById(R.id.common_title)).setText("消费得积分");
    }

}
