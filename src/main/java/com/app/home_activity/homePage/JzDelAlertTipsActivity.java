/*
 * Shows a confirm-or-cancel prompt whose title, message and optional button label come from Intent
 * extras. OK returns result code 1 and closes; cancel just closes, leaving the default result so
 * the caller can tell the two apart.
 */
package com.app.home_activity.homePage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

public class JzDelAlertTipsActivity extends Activity {
    private Context context;
    /**
     * Each value becomes "" when its extra is missing or empty, so setText never gets null.
     */
    private String title, content, okText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_del_alerttips);
        context = this;
        initData();
        initView();
    }

    private void initView() {
        TextView tv_ok = findViewById(R.id.tv_ok);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 is the only signal of confirmation; cancel sets no result.
                setResult(1);
                finish();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(title);
        tv_content.setText(content);
        // An empty okText keeps the label that the layout defines.
        if(!TextUtils.isEmpty(okText)){
            tv_ok.setText(okText);
        }
    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        content = getIntent().getStringExtra("content");
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        okText = getIntent().getStringExtra("okText");
        if (TextUtils.isEmpty(okText)) {
            okText = "";
        }

    }
}
