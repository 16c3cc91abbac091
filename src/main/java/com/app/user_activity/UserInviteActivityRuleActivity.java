/*
 * Shows a fixed rule screen: it sets the layout and the title bar text, and it loads no data and
 * handles no input of its own.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class UserInviteActivityRuleActivity extends myBaseActivity  {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_unable_to_login);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("活动规则");
    }
}
