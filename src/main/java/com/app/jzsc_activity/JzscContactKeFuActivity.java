/*
 * Shows the customer-service contact screen: it sets the layout and calls the base activity's
 * fullScreen, and does nothing else.
 */
package com.app.jzsc_activity;

import android.content.Context;
import android.os.Bundle;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

/**
 * 联系客服
 */
public class JzscContactKeFuActivity extends myBaseActivity {


    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_contact_kefu);
        context = this;
        fullScreen(this);
    }


}
