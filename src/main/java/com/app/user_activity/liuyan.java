/*
 * Message screen that shows its layout with the title set to a fixed text; initView only looks up
 * the name, phone, content and submit views and attaches nothing to them.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class liuyan extends myBaseActivity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liuyan);
        // Kept as the Context for this activity; nothing else in the class reads it.
        context=this;
        TextView title_tv= findViewById(R.id.common_title);
        title_tv.setText("留言");
        initView();
    }

    private void initView() {
        EditText et_name=findViewById(R.id.et_name);
        EditText et_tel=findViewById(R.id.et_tel);
        EditText et_content=findViewById(R.id.et_content);
        TextView tv_submit=findViewById(R.id.tv_submit);

    }
}
