/*
 * Screen that inflates the activity_developing layout on top of myBaseActivity and sets its shared
 * common_title header to "详情"; it keeps a context reference and does nothing else.
 */
package com.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class DevelopingActivity extends myBaseActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developing);
        context = DevelopingActivity.this;
        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("详情");
    }
}
