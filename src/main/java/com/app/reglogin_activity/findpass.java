/*
 * Screen for resetting a forgotten password with a phone number, an SMS code and a new password
 * entered twice. The title defaults to the forgot-password text and is replaced by a "pageTitle"
 * intent extra when one is given. SMS sending uses a flag and a 60-second Handler countdown:
 * sendMobileCode clears the flag, a successful send starts the ticks, and the final tick sets the
 * flag again. mm_find checks the fields and posts the reset. It closes the screen only when the
 * code is "1" and the message has no error or failure words.
 */
package com.app.reglogin_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.common_bean;
import com.google.gson.Gson;
import com.utils.LogUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

public class findpass extends myBaseActivity{
    private Context context;
    /**
     * Filled by initData from the intent; "" means keep the default title.
     */
    private String pageTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpass);
        context=this;
        ((TextView) findViewById(R.id.common_title)).setText("忘记密码");

        // Must run after the default title is set, so a non-empty extra can replace it.
        initData();
        //设置页面title
        if (!TextUtils.isEmpty(pageTitle)) {
            ((TextView) findViewById(R.id.common_title)).setText(pageTitle);
        }

        sendMobileCode_vListener(findViewById(R.id.tv_getPhoneVerificationCode), ((TextView) findViewById(R.id.tel)));
    }
    private void initData(){
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that becomes "" below.
        pageTitle =intent.getStringExtra("pageTitle");
        if(TextUtils.isEmpty(pageTitle)){
            pageTitle ="";
        }
    }


    /**
     * Opens the login_yanzhengma screen without closing this one.
     */
    public void login_yanzhengma(View v){
        startActivity(new Intent(this,login_yanzhengma.class));
    }

    //—————————————————验证码倒数60秒按钮———————————————————
    private boolean isGetPhoneVerificationCode = true;//是否可以获取验证码
    /**
     * Seconds left before the button can be used again; starts at 60.
     */
    private int getPhoneVerificationCode_CoolingTime = 60;//验证码倒数60秒;
    /**
     * Trace: the first tick shows 60 and stores 59, and the ticks go down to showing 1. The tick
     * that finds 0 restores the label, resets the counter to 60 and allows a new request.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                if(getPhoneVerificationCode_CoolingTime<=0){
                    isGetPhoneVerificationCode=true;
                    getPhoneVerificationCode_CoolingTime=60;
                    ((TextView) findViewById(R.id.tv_getPhoneVerificationCode)).setText("获取验证码");
                }else{
                    ((TextView) findViewById(R.id.tv_getPhoneVerificationCode)).setText(getPhoneVerificationCode_CoolingTime+"");
                    getPhoneVerificationCode_CoolingTime--;
                    // Each tick schedules the next, one second later, until the counter reaches 0.
                    handler.sendEmptyMessageDelayed(0,1000);//发送这个消息是为了让上面if里面能持续执行
                }
            }
        }
    };

    //点击找回
    public void mm_find(View view){
        // Fields are checked in order: phone, code, new password, then the repeat. The first
        // problem shows a prompt and no request is sent.
        String tel=findEditString(R.id.tel);
        if(tel.isEmpty()){
            mmdialog.showSuccess("请输入手机号");
            return;
        }
        String verify_code=findEditString(R.id.code);
        if(verify_code.isEmpty()){
            mmdialog.showSuccess("请输入验证码");
            return;
        }
        String new_pass=findEditString(R.id.new_pass);
        if(new_pass.isEmpty()){
            mmdialog.showSuccess("请输入新密码");
            return;
        }
        String password_again=findEditString(R.id.password_again);
        // An empty repeat field also fails here, because new_pass is known to be non-empty.
        if(!new_pass.equals(password_again)){
            mmdialog.showSuccess("两次输入密码不一致");
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                common_bean bean = gson.fromJson(result,common_bean.class);
                // A return code of "1" is not enough by itself: a message containing 错误 (error) or
                // 失败 (failure) is still shown as an error, and the screen stays open.
                if(bean.getReturn_code().equals("1")){
                    String msg = bean.getReturn_message();
                    // A null message becomes "" so the contains checks below can run.
                    if(msg==null)msg="";
                    if(msg.contains("错误")||msg.contains("失败")){
                        mmdialog.showError(msg);
                    }else{
                        mmdialog.showSuccess("操作成功");
                        MyComFunction.yanchi_finish(context);
                    }
                }else{
                    mmdialog.showError(bean.getReturn_message());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // A fault text of exactly "0" is shown as a prompt to check the SMS code; any
                // other text is shown as given.
                if (errorMsg.equals("0")) {
                    mmdialog.showError("请检查手机验证码是否正确");
                } else {
                    mmdialog.showError(errorMsg);
                }

            }
        });

        Map<String, Object> map = new HashMap<>();
        map.put("mobile",tel);
        map.put("verify_code",verify_code);
        map.put("password",new_pass);
        // rpassword gets new_pass, which is already known to match the repeat field.
        map.put("rpassword",new_pass);
        Observable observable = HttpMethods.getInstance().getHttpService().cc_find(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    //———————————————————请求服务器获取验证码———————————————————
    private void sendMobileCode_vListener(View getPhoneVerificationCode, TextView tel){
        getPhoneVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMobileCode(tel.getText().toString());
            }
        });
    }

    public void sendMobileCode(String tel){
        if(TextUtils.isEmpty(tel)){
            mmdialog.showError("手机号不能为空");
            return;
        }
        // While the flag is false, both during the request and during the countdown, taps are
        // ignored. It is cleared before sending, so a quick second tap sends nothing.
        if(!isGetPhoneVerificationCode)return;
        isGetPhoneVerificationCode = false;

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("获取验证码", result);
                        // The countdown starts only after the server accepts the send; onFault
                        // sets the flag back, so the user can retry at once.
                        handler.sendEmptyMessage(0);
                        mmdialog.showSuccess("发送成功");
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        print.string("errorMsg=" + errorMsg);
                        isGetPhoneVerificationCode = true;
                        // This marker means the reply could not be parsed; a general retry message
                        // replaces it.
                        if (errorMsg.equals("json parse err")) {//这个是判断json解析出错,而不是请求出错
                            mmdialog.showError("获取验证码失败,请稍后再试");
                        } else {
                            mmdialog.showError(errorMsg);
                        }
                    }
                }
        );

        Map<String, String> map = new HashMap<>();
        map.put("mobile", tel);
        Observable observable = HttpMethods.getInstance().getHttpService().sendMobileCode(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    public void wangji(View v) {

    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so none run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
