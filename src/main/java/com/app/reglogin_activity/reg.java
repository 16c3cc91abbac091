/*
 * Registers an account with a phone number, an SMS code and a password typed twice. The code
 * button works as on the code-login screen: a flag blocks repeat requests, and a handler counts
 * down 60 seconds, one tick a second, before reopening it. mm_reg validates the form locally
 * before posting it to cc_reg. On return code "1" it blanks the saved cookie and calls
 * yanchi_finish. No result is set, so the password screen that opened this one with request code 1
 * stays open.
 */
package com.app.reglogin_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.mmApplication;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.cc_reg_bean;
import com.google.gson.Gson;
import com.utils.LogUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.CookiesSaveInterceptor;
import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;
import zalreno.SharePreferencesUtils;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

public class reg extends myBaseActivity {

    private Context context ;

    /**
     * True while a code may be requested; cleared on send, restored on failure or at the end of
     * the countdown.
     */
    private boolean isGetPhoneVerificationCode = true;
    /**
     * Remaining seconds, counted down by the handler and reset to 60 when it runs out.
     */
    private int getPhoneVerificationCode_CoolingTime = 60 ;

    /**
     * Shows the remaining seconds and reposts itself every 1000 ms, decrementing after each
     * display. Starting from 60 the button shows 60 down to 1, and the tick that finds 0 restores
     * the text, the counter and the flag.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (getPhoneVerificationCode_CoolingTime<=0) {
                    isGetPhoneVerificationCode = true ;
                    getPhoneVerificationCode_CoolingTime = 60 ;
                    ((TextView) findViewById(R.id.tv_getPhoneVerificationCode)).setText("获取验证码");
                } else {
                    ((TextView) findViewById(R.id.tv_getPhoneVerificationCode)).setText(""+getPhoneVerificationCode_CoolingTime);
                    getPhoneVerificationCode_CoolingTime-- ;
                    handler.sendEmptyMessageDelayed(0,1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_reg);
        context = this ;

        TextView titleTextView = findViewById(R.id.common_title);
        titleTextView.setText("注册");

        sendMobileCode_vListener(findViewById(R.id.tv_getPhoneVerificationCode),(TextView) findViewById(R.id.tel));
    }

    /**
     * Checks run in this order and stop at the first failure: empty phone, checkTel, empty code,
     * empty password, password length, then a matching confirmation.
     */
    public void mm_reg(View v) {
        String tel = findEditString(R.id.tel) ;
        if (tel.isEmpty()) {
            mmdialog.showSuccess("请输入手机号");
            return ;
        }

        if (!checkTel(tel)) {
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return ;
        }

        String code = findEditString(R.id.code) ;
        if (code.isEmpty()) {
            mmdialog.showSuccess("请输入验证码");
            return ;
        }

        String password = findEditString(R.id.password) ;
        if (password.isEmpty()) {
            mmdialog.showSuccess("请输入密码");
            return ;
        }

        // Length is counted in chars and both bounds are allowed: 6 or 32 pass, 5 or 33 are
        // rejected.
        if (password.length()<6 || password.length()>32) {
            mmdialog.showSuccess("密码格式不正确,请输入6-32个字符");
            return ;
        }

        String passwordAgain = findEditString(R.id.password_again) ;
        // An empty confirmation also fails here, since password is already known to be non-empty.
        if (!password.equals(passwordAgain)) {
            mmdialog.showSuccess("两次输入密码不一致");
            return ;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                cc_reg_bean cc_reg_bean = new Gson().fromJson(result, com.data_bean.cc_reg_bean.class);

                // Return code "1" counts as success. The blanked cookie then fails login_tel's
                // onResume check, so that screen does not close itself after registration.
                if (cc_reg_bean.getReturn_code().equals("1")) {//成功
                    mmdialog.showSuccess("注册成功");

                    // 清除本地保存的cookie
                    SharePreferencesUtils.setString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string, "");

                    MyComFunction.yanchi_finish(context);
                } else {
                    mmdialog.showError(cc_reg_bean.getReturn_message());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg) ;
                mmdialog.showError(errorMsg);
            }
        }) ;

        Map<String, Object> map = new HashMap<>();
        // The confirmation has already matched, so rpassword and password carry the same value.
        map.put("rpassword",password) ;
        map.put("verify_code",code) ;
        map.put("mobile",tel) ;
        map.put("password",password) ;

        Observable observable = HttpMethods.getInstance().getHttpService().cc_reg(map) ;
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /**
     * The phone number is read from the field at tap time, not when the listener is set.
     */
    private void sendMobileCode_vListener(View view,final TextView telTextView) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMobileCode(telTextView.getText().toString()) ;
            }
        });
    }

    /**
     * Same gate and countdown as code login, but the number is posted under the key mobile. An
     * empty number returns before the gate is closed.
     */
    public void sendMobileCode(String phoneNumber){
        if(TextUtils.isEmpty(phoneNumber)){
            mmdialog.showError("手机号不能为空") ;
            return ;
        }

        // Taps are ignored while a request or a countdown is running.
        if (!isGetPhoneVerificationCode) return ;
        isGetPhoneVerificationCode = false ;

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取验证码",result);
                // The gate stays closed during the countdown; a failed request reopens it so it
                // can be retried.
                handler.sendEmptyMessage(0);

                mmdialog.showSuccess("发送成功");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg) ;
                isGetPhoneVerificationCode = true ;
                if (errorMsg.equals("json parse err")) mmdialog.showError("获取验证码失败,请稍后再试");
                else mmdialog.showError(errorMsg);
            }
        }) ;

        Map<String, String> map = new HashMap<>();
        map.put("mobile",phoneNumber);

        Observable observable = HttpMethods.getInstance().getHttpService().sendMobileCode(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    @Override
    protected void onDestroy() {
        // Removes queued countdown ticks so the handler does not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
