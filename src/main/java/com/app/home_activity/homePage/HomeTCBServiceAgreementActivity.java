/*
 * Shows a static agreement screen: onCreate only inflates the layout and sets the title, and it
 * reads no extras and loads no data.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

//同城帮服务协议页面
public class HomeTCBServiceAgreementActivity extends myBaseActivity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tcb_service_agreement);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("同城帮手服务协议");
    }
}
