/*
 * Shows one image full screen and closes when the image or its surrounding layout is tapped. Glide
 * loads the picture from the imgUrl extra after netUrlAllPath processes it.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

public class HomeImgBigImgActivity extends myBaseActivity implements View.OnClickListener{

    private Context context;
    private String imgUrl;
    private ImageView iv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_imgbigimg);
        context = this;
        fullScreen(this);
        initData();
        initView();
    }

    private void initData(){
        imgUrl = getIntent().getStringExtra("imgUrl");
        // Turns a null extra into an empty string before the emptiness check.
        if(TextUtils.isEmpty(imgUrl))imgUrl="";
        if(TextUtils.isEmpty(imgUrl)){
            Toast.makeText(context,"图片相关信息不存在无法查看原图",Toast.LENGTH_SHORT).show();
            // finish does not stop onCreate, so initView still runs afterwards. The empty check in
            // createNetImg is what keeps it from loading anything.
            finish();
            return;
        }
    }
    private void initView(){
         iv = (ImageView)findViewById(R.id.iv);
         iv.setOnClickListener(this);
        findViewById(R.id.ll_all).setOnClickListener(this);
         createNetImg();
    }






    /**
     * 创建
     */
    private void createNetImg(){

        if(TextUtils.isEmpty(imgUrl))return;
        Glide.with(context).load(netUrlAllPath(imgUrl)).into(iv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv:
            case R.id.ll_all:
                finish();
                break;
        }
    }
}
