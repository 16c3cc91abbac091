/*
 * Screen that inflates the zzz_test layout on top of myBaseActivity and sets the shared
 * common_title header to "同城帮手"; it keeps a context reference and does nothing else.
 */
package com.activity.template;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class zzz_test extends myBaseActivity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzz_test);
        context = zzz_test.this;
        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("同城帮手");
    }
}
