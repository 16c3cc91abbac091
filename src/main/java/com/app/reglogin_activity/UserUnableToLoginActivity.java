/*
 * Static screen shown when the user cannot log in: it inflates its layout and sets the common
 * header title, with no other behaviour in this class.
 */
package com.app.reglogin_activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class UserUnableToLoginActivity extends myBaseActivity
{
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_unable_to_login);
        context = this;
        TextView t = (TextView) findViewById(R.id.common_title);
        t.setText("无法登录");
    }
}
