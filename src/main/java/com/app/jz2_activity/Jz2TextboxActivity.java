/*
 * Shows the text passed as the Intent extra "text" on a full screen; a tap on the root layout
 * closes the screen.
 */
package com.app.jz2_activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

/*
    文本框
 */

public class Jz2TextboxActivity extends Activity implements View.OnClickListener
{

    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activtiy_textbox);
        initData();
        initView();
    }

    private void initView()
    {
        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText(text);
        // Setting a click listener, even null, makes the TextView clickable, so taps on the text
        // itself stay there and do not close the screen.
        tv.setOnClickListener(null);

        findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

    }

    private void initData()
    {
        // "" when the extra is missing, so the label shows nothing.
        text = getIntent().getStringExtra("text");
        if (TextUtils.isEmpty(text))
        {
            text = "";
        }

    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        }
    }
}
