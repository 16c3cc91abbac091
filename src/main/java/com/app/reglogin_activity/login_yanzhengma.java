/*
 * Logs in with a phone number and an SMS code. sendMobileCode requests a code for the number in
 * the tel field. A shared flag and a counter then make the button count down 60 seconds before
 * another request is allowed. mm_login_tel posts the phone and the code to cc_code_login. On
 * return code "success" it stores only the user id, calls yanchi_finish and sets result 1, which
 * the password screen that opened this one uses to close itself.
 */
package com.app.reglogin_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.cc_reg_bean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

public class login_yanzhengma extends myBaseActivity {
    private Context context ;

    /**
     * True while a new code may be requested. Cleared when a request goes out; set again on
     * failure or when the countdown ends.
     */
    private boolean isGetPhoneVerificationCode = true;
    /**
     * Seconds left in the countdown; put back to 60 each time it runs out.
     */
    private int getPhoneVerificationCode_CoolingTime = 60 ;

    /**
     * Each message 0 shows the current count and posts the next tick a second later. Trace: the
     * first tick shows 60 and leaves 59, the sixtieth shows 1 and leaves 0, and the next tick,
     * about 60 s after the first, reopens the gate and restores the button text.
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
        setContentView(R.layout.user_login_yzm);
        context = this ;

        TextView titleTextView = findViewById(R.id.common_title);
        titleTextView.setText("验证码登陆");

        // The listener reads the tel field at click time, so the number sent is whatever was typed
        // last.
        sendMobileCode_vListener(findViewById(R.id.tv_getPhoneVerificationCode),(TextView) findViewById(R.id.tel));
    }

    public void mm_login_tel(View v) {
        String tel = findEditString(R.id.tel) ;
        if (tel.isEmpty()) {
            mmdialog.showSuccess("请输入手机号");
            return ;
        }

        String code = findEditString(R.id.code) ;
        if (code.isEmpty()) {
            mmdialog.showSuccess("请输入验证码");
            return ;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                cc_reg_bean cc_reg_bean = new Gson().fromJson(result, com.data_bean.cc_reg_bean.class);

                // Here only "success" counts, unlike the "1" the password login expects; any other
                // code shows return_message.
                if (cc_reg_bean.getReturn_code().equals("success")) {//成功
                    String userId = cc_reg_bean.getData().getUser_id();//user_id 用户id
                    userId = userId==null?"":userId ;
                    SpUtil.spSave(context,"tcb","userId",userId);

                    mmdialog.showSuccess("登陆成功");

                    MyComFunction.yanchi_finish(context);

                    setResult(1);
                } else {
                    mmdialog.showError(cc_reg_bean.getReturn_message());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg) ;
                // An error message of exactly "0" is replaced by a prompt to check the code; any
                // other message is shown as it is.
                if (errorMsg.equals("0")) mmdialog.showError("请检查手机验证码是否正确");
                else mmdialog.showError(errorMsg);
            }
        }) ;

        Map<String, Object> map = new HashMap<>();
        map.put("phone",tel) ;
        map.put("verify_code",code) ;

        Observable observable = HttpMethods.getInstance().getHttpService().cc_code_login(map) ;
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    private void sendMobileCode_vListener(View view,final TextView telTextView) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMobileCode(telTextView.getText().toString()) ;
            }
        });
    }

    /**
     * Requests an SMS code for the given number under the key phone. An empty number is rejected
     * before the gate is touched, so it starts no countdown and leaves the flag open.
     */
    public void sendMobileCode(String phoneNumber){
        if(TextUtils.isEmpty(phoneNumber)){
            mmdialog.showError("手机号不能为空") ;
            return ;
        }

        // Repeated taps while a request is in flight or a countdown is running return here without
        // sending.
        if (!isGetPhoneVerificationCode) return ;
        isGetPhoneVerificationCode = false ;

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取验证码",result);
                // The gate closed when the request was sent and reopens if it fails, so a failed
                // send can be retried at once.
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
        map.put("phone",phoneNumber);

        Observable observable = HttpMethods.getInstance().getHttpService().sendMobileCode(map) ;
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so no message reaches the handler, or its views, after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
