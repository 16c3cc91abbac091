/*
 * Publish screen that inflates the fabu_select_ok layout and sets the shared common_title view to
 * "发布"; it reads no intent extras and keeps the activity as its own context.
 */
package com.app.home_activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class fabu_select_ok extends myBaseActivity
{
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_select_ok);
        context=this;
        TextView common_title=(TextView)findViewById(R.id.common_title);
        common_title.setText("发布");
    }
    public void select_ok(View view)
    {

    }
}
