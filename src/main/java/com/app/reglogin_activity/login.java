/*
 * Login entry screen that forwards to login_tel and closes itself as soon as it is created. Its
 * other members handle registering, phone login, the privacy agreement and WeChat authorization
 * through UMShareAPI. Child screens are started with request code 1, and a child that returns
 * result code 1 closes this screen too. WeChat results reach the Umeng SDK through
 * onActivityResult, which then calls authListener.
 */
package com.app.reglogin_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import zsapp.myTools.print;

public class login extends myBaseActivity implements View.OnClickListener {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        context=this;
        initView();
    }
    private void initView(){
        // Because initView starts login_tel and finishes at once, this screen's layout is only
        // shown briefly, if at all.
        startActivity(new Intent(context,login_tel.class));
        finish();
    }

    public void reg(View v) {
        // Request code 1 is matched in onActivityResult to close this screen after a successful
        // registration.
        startActivityForResult(new Intent(context, reg.class),1);
    }
    public void user_login_tel(View v){
        startActivityForResult(new Intent(context, login_tel.class),1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //微信登录回调
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);

        // Both codes must be 1; any other result leaves this screen open.
        if(requestCode==1&&resultCode==1){
            finish();
        }
    }

    //微信登录回调监听
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            print.string("----------");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only logs; the user data in the map is not read here.
            print.string("----------");
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            print.string("----------");
            // Shows the throwable's message to the user in a long toast.
            Toast.makeText(login.this,"失败："+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            print.string("----------");
            Toast.makeText(login.this,"取消了",Toast.LENGTH_LONG).show();

        }
    };

    @Override
    public void onClick(View v) {
        // Only the privacy agreement link and the WeChat login view are handled; clicks on other
        // views do nothing.
        switch (v.getId()) {
            case R.id.tv_userPrivacyAgreement:
                startActivity(new Intent(context,UserPrivacyAgreementActivity.class));
                break;
            case R.id.ll_wechat_login://微信登录
                wechat_login();
                break;
        }
    }
    //微信登录
    private void wechat_login(){
        Log.e("debug","设置每次登录拉取确认界面");
        UMShareConfig config = new UMShareConfig();//微信登录
        // As the log line above says, this makes the confirmation page appear on every login.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI api = UMShareAPI.get(this);
        api.setShareConfig(config);

        print.string("----------");
        // Starts the WeChat authorization; its outcome arrives in authListener.
        api.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);//微信
    }
}
