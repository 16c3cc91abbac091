/*
 * Binds a phone number to a WeChat login: the user asks for an SMS code, then submits phone and
 * code to the server. The request button and the Handler share two fields, a flag that allows a
 * new request and a countdown counter. sendMobileCode clears the flag, a successful send starts
 * the Handler ticking once a second, and the last tick restores the button label and sets the flag
 * again. On a successful bind, the user id, name and head icon are stored under "tcb" before the
 * screen closes. onDestroy drops pending ticks.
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
import com.global.Method;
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

public class UserWechatLoginBindUser extends myBaseActivity {
    /**
     * Set in onCreate and read by the network callbacks here and by RegResultListener, so it must
     * be assigned before any request is sent.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_wechatlogin_binduser);
        context=this;
        ((TextView) findViewById(R.id.common_title)).setText("绑定用户");

        // The listener reads the phone field when the button is clicked, not once here, so later
        // edits are picked up.
        sendMobileCode_vListener(findViewById(R.id.tv_getPhoneVerificationCode), ((TextView) findViewById(R.id.tel)));
    }
    //—————————————————验证码倒数60秒按钮———————————————————
    private boolean isGetPhoneVerificationCode = true;//是否可以获取验证码
    /**
     * Remaining seconds; counts down from 60 and is put back to 60 when the countdown ends.
     */
    private int getPhoneVerificationCode_CoolingTime = 60;//验证码倒数60秒;
    /**
     * Trace: the first tick shows 60 and stores 59, the next shows 59, and so on down to 1. The
     * tick that finds 0, about 60 seconds in, restores the label and allows a new request. Only
     * messages with what == 0 are handled.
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
                    // Each tick schedules the next one; without this the label would stop at 60
                    // and the flag would never be set back.
                    handler.sendEmptyMessageDelayed(0,1000);//发送这个消息是为了让上面if里面能持续执行
                }
            }
        }
    };
    //点击注册
    public void mm_reg(View view){
        String mobile=findEditString(R.id.tel);
        // Checks run in order: empty phone, phone format, empty code. The first failing check
        // shows its prompt and stops, so no request is sent.
        if(mobile.isEmpty()){
            mmdialog.showSuccess("请输入手机号");
            return;
        }
        if(!checkTel(mobile)){
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return;
        }

        String verify_code=findEditString(R.id.code);
        if(verify_code.isEmpty()){
            mmdialog.showSuccess("请输入验证码");
            return;
        }

        wechatLoginBindUser(verify_code,mobile);
    }

    //—————————————————————请求服务器—————————————————————
    /**
     * 微信登录绑定用户
     * @param code 验证码
     * @param mobile
     */
    private void wechatLoginBindUser(String code,String mobile) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("微信登录绑定用户",result);

                Gson gson = new Gson();
                cc_reg_bean bean = gson.fromJson(result,cc_reg_bean.class);
                // Each stored value falls back to "" when missing, so the "tcb" store never gets
                // null. TextUtils.isEmpty treats null and "" the same.
                String userId=bean.getData().getUser_id();
                if(userId==null)userId="";
                SpUtil.spSave(context,"tcb","userId",userId);

                String userName=bean.getData().getTrue_name();
                if(TextUtils.isEmpty(userName))userName="";
                SpUtil.spSave(context,"tcb","userName",userName);

                String userHeadicon=bean.getData().getHead_ico();
                if(TextUtils.isEmpty(userHeadicon))userHeadicon="";
                SpUtil.spSave(context,"tcb","userHeadicon",userHeadicon);

                mmdialog.showSuccess("绑定成功");
                Method.userBindJphshId(context);//极光别名设置
                MyComFunction.yanchi_finish(context);
                // Result code 1 tells the caller that the bind succeeded.
                setResult(1);
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("微信登录绑定用户err", errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });
        // The server expects the keys "code" and "mobile".
        Map<String,String> map1 = new HashMap<>();
        map1.put("code",code);
        map1.put("mobile",mobile);

        Observable observable= HttpMethods.getInstance().getHttpService().jz_loginWechatLoginBindUser(map1);
        // toSubscribe runs the request and passes the reply to the onSuccess or onFault above.
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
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
        // While the flag is false, further taps do nothing, both during the request and during the
        // countdown. The flag is cleared before sending, so a double tap can't send twice.
        if(!isGetPhoneVerificationCode)return;
        isGetPhoneVerificationCode = false;

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("获取验证码", result);
                        // The countdown starts only after the server accepts the send. On a fault
                        // the flag is set back to true, so the user can retry at once.
                        handler.sendEmptyMessage(0);
                        mmdialog.showSuccess("发送成功");
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        isGetPhoneVerificationCode = true;
                        print.string("errorMsg=" + errorMsg);
                        // "json parse err" marks a reply that could not be parsed, not a failed
                        // request, so a general retry message is shown instead of that text.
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

    @Override
    protected void onDestroy() {
        // Removes pending ticks so the Handler doesn't update views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
