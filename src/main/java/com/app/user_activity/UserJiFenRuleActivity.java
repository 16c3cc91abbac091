/*
 * Shows a fixed points-rule screen: it sets its layout and the title bar text, and it loads no
 * data and handles no input.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class UserJiFenRuleActivity extends myBaseActivity   {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_jifen_rule);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("积分规则");

    }
}
