/*
 * Shows the logged-in user's wallet amounts and starts balance top-ups. Each time the screen
 * resumes, getMyWealthData posts the stored user id and writes the returned balance, waiting and
 * settlement amounts into the amount views, with balance shown twice. The recharge button opens
 * JzUserChongZhiActivity with request code 1. When that screen returns result code 1,
 * onActivityResult reads the pay type and amount and passes them to awakenWechatPay or
 * awakenAliPay. Each of these asks the server for pay parameters, hands them to
 * UserThirdPartyPayActivity and then registers a listener for the payment outcome. Every request
 * reads the user id from the "tcb" preferences under "userId".
 */
package com.app.user_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.AlipayPayParamBean;
import com.data_bean.user.UserWealthBean;
import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 我的财富
 */

public class wodecaifu extends myBaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; the pay callbacks later cast it to Activity when starting
     * a payment.
     */
    private Context context;
    /**
     * Header amount; it receives the same balance string as tv_moneyKeTiXian.
     */
    private TextView tv_money;
    private TextView tv_moneyKeTiXian;//余额
    private TextView tv_moneyDaiFa;//待发
    private TextView tv_moneyDaiJieSuan;//待结算

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wodecaifu);
        context=this;
        ((TextView)findViewById(R.id.common_title)).setText("我的钱包");
        // Runs after setContentView so the lookups find views of R.layout.wodecaifu, and the
        // fields must be filled before onResume's request can answer.
        initView();
    }

    private void initView() {
        // The shared title bar's right-hand view is made visible and reused here as the
        // wallet-detail link.
        findViewById(R.id.tv_title_underline).setVisibility(View.GONE);
        TextView guanli = (TextView) findViewById(R.id.guanli);
        guanli.setVisibility(View.VISIBLE);
        guanli.setText("钱包明细");
        guanli.setOnClickListener(this);
        tv_money = (TextView) findViewById(R.id.tv_money);
        TextView tv_IHaveTiXian = (TextView) findViewById(R.id.tv_IHaveTiXian);
        TextView tv_chongZhi = (TextView) findViewById(R.id.tv_chongZhi);
        tv_IHaveTiXian.setOnClickListener(this);
        tv_chongZhi.setOnClickListener(this);
        tv_moneyKeTiXian = (TextView) findViewById(R.id.tv_moneyKeTiXian);
        tv_moneyDaiFa = (TextView) findViewById(R.id.tv_moneyDaiFa);
        tv_moneyDaiJieSuan = (TextView) findViewById(R.id.tv_moneyDaiJieSuan);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the amounts on return from the
        // withdraw, recharge or detail screens.
        getMyWealthData();//获取余额 待发 待结算
    }

    /**
     * 获取余额 待发 待结算
     * */
    private void getMyWealthData() {
        // The empty default means a missing id is treated the same as a logged-out user.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if(TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("您还没有登录");
            // The one-second delay keeps the notice on screen before the activity closes, and the
            // return stops any request being sent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub_getMyWealthData=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的财富",result);
                // Gson gives null for an empty body and data may be absent; in both cases the
                // views keep their previous text.
                UserWealthBean userWealthBean = new Gson().fromJson(result, UserWealthBean.class);
                if(userWealthBean==null)
                    return;
                if(userWealthBean.getData()==null)
                    return;
                String balance=userWealthBean.getData().getBalance();
                String waiting=userWealthBean.getData().getWaiting();
                String settlement=userWealthBean.getData().getSettlement();
                // Empty or missing amounts display as "0.0", so a partial response still fills
                // every field; for example, balance "12.5" with waiting null shows 12.5 and 0.0.
                if(TextUtils.isEmpty(balance))
                    balance="0.0";
                if(TextUtils.isEmpty(waiting))
                    waiting="0.0";
                if(TextUtils.isEmpty(settlement))
                    settlement="0.0";
                tv_money.setText(balance);
                tv_moneyKeTiXian.setText(balance);
                tv_moneyDaiFa.setText(waiting);
                tv_moneyDaiJieSuan.setText(settlement);
            }
            @Override
            public void onFault(String errorMsg) {
                // Failures are only printed, and the views keep what they showed.
                print.string("errorMsg="+errorMsg);
            }
        });
        Map<String, String> map=new HashMap<>();
        map.put("user_id",userId);
        // The raw Observable is handed to toSubscribe, which drives the listener built above.
        Observable getMyWealthData = HttpMethods.getInstance().getHttpService().getMyWealthData(map);
        HttpMethods.getInstance().toSubscribe(getMyWealthData, onSuccessAndFaultSub_getMyWealthData);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.guanli://钱包明细
                startActivity(new Intent(context, wodezhanghu.class));
                break;

            case R.id.tv_IHaveTiXian://我要提现
                startActivity(new Intent(context,UserTiXianActivity.class));
                break;

            case R.id.tv_chongZhi://我要充值
                Intent intent = new Intent(context, JzUserChongZhiActivity.class);
                // Request code 1 is the value onActivityResult checks before reading the pay
                // extras.
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code must be 1, so any other return, such as a cancel, does
        // nothing.
        if(requestCode==1&&resultCode==1){
            String type = "";
            String recharge = "";
            // Missing extras become empty strings so the equals calls below cannot hit null. An
            // empty type matches neither branch and nothing is sent, while an empty amount reaches
            // the pay methods and is rejected there.
            if(data!=null) {
                type = data.getStringExtra("pay_type");
                if(type==null)
                    type="";
                recharge = data.getStringExtra("money");
                if(recharge==null)
                    recharge="";
            }
            // Type "14" goes to awakenWechatPay and "19" to awakenAliPay, and the type string is
            // also forwarded as the pay_type parameter.
            if(type.equals("14")){//启用微信支付
                awakenWechatPay(recharge,type);
            }else if(type.equals("19")){//启动阿里支付
                awakenAliPay(recharge,type);
            }
        }
    }

    /**
     * 启动微信支付
     * */
    private void awakenWechatPay(final String recharge, String payType) {
        // The amount is checked before the login, so an empty amount shows an error without
        // leaving the screen; a missing user id opens the login screen instead.
        if(TextUtils.isEmpty(recharge)){
            mmdialog.showError("支付金额不能为空");
            return;
        }
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if(TextUtils.isEmpty(userId)){
            startActivity(new Intent(context, login.class));
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub_wechat = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("唤醒微信支付","recharge="+recharge+","+result);
                WechatPayParamBean wechatPayParamBean = new Gson().fromJson(result, WechatPayParamBean.class);
                // The parsed bean is passed straight on, and the result listener is registered
                // after this call through a static setter on UserThirdPartyPayActivity.
                UserThirdPartyPayActivity.wechat_pay_public(wechatPayParamBean,(Activity)context);
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应","responseType="+responseType+",recharge="+recharge+",type=");
                        // Only responseType 0 is acted on: it reports success to the backend with
                        // two empty strings, and this path leaves the activity open.
                        if(responseType==0){//支付成功
                            UserThirdPartyPayActivity.thirdPartyPaySuccessResponsebackground("","");
                        }
                    }
                });
            }
            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("唤醒微信支付err",errorMsg);
                print.string("errorMsg="+errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("recharge", recharge);
        map.put("pay_type", payType);//14微信支付
        // Uses the same parameter map as awakenAliPay but sends it to a different endpoint.
        Observable observable_wechat = HttpMethods.getInstance().getHttpService().awakenWechatPay_balanceRecharge(map);
        HttpMethods.getInstance().toSubscribe(observable_wechat, onSuccessAndFaultSub_wechat);
    }

    /**
     * Its handleMessage only calls the superclass; it serves to post the delayed finish after a
     * successful payment in awakenAliPay.
     */
    private Handler handler_thirdPartyPay=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 启动阿里支付
     * */
    private void awakenAliPay(final String recharge, String payType) {
        if(TextUtils.isEmpty(recharge)){
            mmdialog.showError("支付金额不能为空");
            return;
        }
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if(TextUtils.isEmpty(userId)){
            startActivity(new Intent(context, login.class));
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub_ali = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("唤醒阿里支付",result);
                AlipayPayParamBean alipayPayParamBean=new Gson().fromJson(result,AlipayPayParamBean.class);
                // An empty data string stops here with a toast, so no payment is started.
                String data = alipayPayParamBean.getData();
                if(TextUtils.isEmpty(data)){
                    ToastUtils.toastShort(context,"支付参数获取失败(支付参数空异常)");
                    return;
                }
                UserThirdPartyPayActivity.aliPay_public(data,(Activity)context);
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应","responseType="+responseType+",recharge="+recharge+",type=");
                        if(responseType==0){//支付成功
                            // The wallet closes one second later, while the success report on the
                            // next line runs at once, before the delay ends.
                            handler_thirdPartyPay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                            UserThirdPartyPayActivity.thirdPartyPaySuccessResponsebackground("","");
                        }
                    }
                });
            }
            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("唤醒阿里支付err",errorMsg);
                print.string("errorMsg="+errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("recharge", recharge);
        map.put("pay_type", payType);//14微信支付 19阿里支付
        Observable aliapy_wechat = HttpMethods.getInstance().getHttpService().awakenAliPay(map);
        HttpMethods.getInstance().toSubscribe(aliapy_wechat, onSuccessAndFaultSub_ali);
    }
}
