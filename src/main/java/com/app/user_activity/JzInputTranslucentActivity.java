/*
 * Shows a translucent text-input screen whose hint comes from the optional "inputHint" extra, and
 * hands the typed text back to the caller. Cancel closes it with no result, while OK returns the
 * text under the "inputText" extra with result code 1.
 */
package com.app.user_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

/**
 * 用户自定义输入框
 */
public class JzInputTranslucentActivity extends Activity implements View.OnClickListener {

    private Context context;
    private String inputHint;
    private EditText et_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jz_activity_input_translucent);
        context = JzInputTranslucentActivity.this;

        ((TextView) findViewById(R.id.common_title)).setText("");

        initData();
        initView();


    }

    private void initData() {
        inputHint = getIntent().getStringExtra("inputHint");
        if (TextUtils.isEmpty(inputHint)) {
            // Normalising to an empty string lets initView's isEmpty check skip setHint, so the
            // layout's own hint stays in place.
            inputHint = "";
        }
    }


    private void initView() {
        et_input = (EditText) findViewById(R.id.et_input);
        if (!TextUtils.isEmpty(inputHint)) {
            et_input.setHint(inputHint);
        }


        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_cancel:
                // No setResult here, so the caller receives RESULT_CANCELED (0) with no data.
                finish();
                break;
            case R.id.tv_ok:
                Intent inputTextIntent = new Intent();
                inputTextIntent.putExtra("inputText", et_input.getText().toString());
                // The result code is 1, not RESULT_OK (-1), so a caller must compare against 1 to
                // read "inputText".
                setResult(1, inputTextIntent);
                finish();
                break;

        }
    }
}
