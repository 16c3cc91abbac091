/*
 * Lets a logged-in user set a six-digit payment password confirmed by an SMS code. The send-code
 * button reads the phone field at click time and calls sendMobileCode, which closes a gate flag
 * until the server answers. On success it starts a 60-second countdown, driven by handler
 * messages, that later reopens the gate. mm_find checks the form fields in order and stops at the
 * first problem with a dialog. It then posts the user id, password, phone and code, and closes the
 * screen a second after success.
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
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserSetPayPwdActivity extends myBaseActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_paypwd);
        context=this;
        ((TextView) findViewById(R.id.common_title)).setText("设置支付密码");
        initData();

        View v = findViewById(R.id.tv_getPhoneVerificationCode);    //获取验证码按钮   发送验证码
        TextView telTextView = (TextView) findViewById(R.id.tel);  //手机号码
        sendMobileCode_vListener(v, telTextView);   //发送验证码
    }


    public void wangji(View view)
    {
    }

    /**
     * Opens login by verification code without finishing this screen, so Back returns here.
     */
    public void login_yanzhengma(View view)
    {
        //验证码登录
        startActivity(new Intent(context,login_yanzhengma.class));
    }

    //设置支付密码  给服务器传递的值:user_id   tpossword   mobile   verify_code
    public void mm_find(View view)
    {
        // Checks run in this order and each failure returns; checkTel comes from the base
        // activity.
        String tel = findEditString(R.id.tel);
        if (tel.isEmpty())
        {
            mmdialog.showSuccess("请输入手机号");
            return;
        }
        if (!checkTel(tel))
        {
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return;
        }
        String code = findEditString(R.id.code);
        if (code.isEmpty())
        {
            mmdialog.showSuccess("请输入验证码");
            return;
        }
        String pass = findEditString(R.id.new_pass);
        if (pass.isEmpty())
        {
            mmdialog.showSuccess("请输入新密码");
            return;
        }
        String passAgain = findEditString(R.id.new_pass_again);
        if (passAgain.isEmpty())
        {
            mmdialog.showSuccess("请输入确认密码");
            return;
        }
        if (!pass.equals(passAgain))
        {
            mmdialog.showSuccess("两次输入密码不一致");
            return;
        }

        // Length is checked after the two entries match, so for example "12345" typed twice passes
        // the equality test and is rejected here.
        if (pass.length()!=6) {
            mmdialog.showError("支付密码需要设置成6位");
            return;
        }

        // Without a stored userId nothing is sent and the login screen opens instead.
        String id = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(id))
        {
            startActivity(new Intent(context, login.class));
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("设置支付密码", result);
                mmdialog.showSuccess("设置成功");
                // finish runs one second after the success dialog is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("user_id",id);
        stringMap.put("tpossword",pass);
        stringMap.put("mobile",tel);
        stringMap.put("verify_code",code);
        Observable observable = HttpMethods.getInstance().getHttpService().setPayPwd(stringMap);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /**
     * False from the moment a code is requested until the countdown ends or the request fails.
     */
    private boolean isGetPhoneVerificationCode = true;  //是否可以获取验证码
    /**
     * Seconds left on the countdown; reset to 60 once it reaches zero.
     */
    private int getPhoneVerificationCode_CoolingTime = 60;    //获取验证码冷却时间  60秒
    /**
     * Message 0 is one tick: while time is left it shows the number, decrements it and schedules
     * the next tick a second later. Starting from 60, ticks display 60, 59 and so on down to 1.
     * The tick after 1, about 60 seconds after the first, reopens the gate, resets the counter and
     * restores the button label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (getPhoneVerificationCode_CoolingTime > 0) {
                    ((TextView) findViewById(R.id.tv_getPhoneVerificationCode)).setText("" + getPhoneVerificationCode_CoolingTime);     //倒计时开启
                    getPhoneVerificationCode_CoolingTime--;
                    handler.sendEmptyMessageDelayed(0, 1000);     //发送信息 让其执行handler 消息处理机制
                } else {
                    isGetPhoneVerificationCode = true;    //设置可以获取验证码
                    getPhoneVerificationCode_CoolingTime = 60;  //倒计时复原
                    ((TextView) findViewById(R.id.tv_getPhoneVerificationCode)).setText("获取验证码");
                }
            }
        }
    };

    //监听器,获取手机验证码
    private void sendMobileCode_vListener(View v, TextView t) {     //获取验证码按钮   ,发送验证码的手机号码
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone text is read when the button is clicked, not when the listener is set,
                // so later edits to the field are used.
                sendMobileCode(t.getText().toString());      //发送验证码
            }
        });
    }


    public void sendMobileCode(String phone) {

        // The empty-number check comes before the gate, so its error also appears during the
        // cooldown.
        if (TextUtils.isEmpty(phone)) {
            mmdialog.showError("手机号不能为空");
            return;
        }

        // While a send or the countdown runs, taps are ignored without a message.
        if (!isGetPhoneVerificationCode) {    //冷却中不再获取
            return;
        }
        // The gate closes before the request is sent, so a second tap during the network call does
        // nothing.
        isGetPhoneVerificationCode = false;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取验证码",result);
                    // The cooldown starts only after the server confirms; a failed send reopens the
                    // gate, so it can be retried at once.
                    handler.sendEmptyMessage(0);     //开始倒计时
                    mmdialog.showSuccess("发送成功");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // Reopening the gate here lets the user request a code again straight away.
                isGetPhoneVerificationCode = true;
                // A "json parse err" message is replaced with a general retry text; any other
                // message is shown as received.
                if (errorMsg.equals("json parse err")) {
                    mmdialog.showError("获取验证码失败,请稍后再试");
                } else {
                    mmdialog.showError(errorMsg);
                }
            }
        });

        // The number is sent under the key phone exactly as typed; no format check is made on this
        // path.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        Observable observable = HttpMethods.getInstance().getHttpService().sendMobileCode(params);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    private void initData()
    {
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so that none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
