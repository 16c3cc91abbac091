/*
 * Handles the server reply to a WeChat payment request. On success it parses the reply into
 * WechatPayParamBean and passes it to UserThirdPartyPayActivity.wechat_pay_public with the upgrade
 * activity. It then registers a WechatResponseListener that reaches back to this object for the
 * order id and activity. On failure it shows the error in the activity's dialog and logs it.
 */
package com.app.user_activity;

import android.app.Activity;

import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.utils.LogUtils;

import zalreno.OnSuccessAndFaultListener;

import zsapp.myTools.print;

class WechatPaySuccessListener implements OnSuccessAndFaultListener {

    final user_shengji activity;
    final String orderId;

    WechatPaySuccessListener(user_shengji paramuser_shengji, String paramString) {
    this.activity = paramuser_shengji;
    this.orderId = paramString;
  }

    public void onSuccess(String result) {
        LogUtils.print_e("唤醒微信支付", result);

        WechatPayParamBean wechatPayParamBean = new Gson().fromJson(result, WechatPayParamBean.class);

        UserThirdPartyPayActivity.wechat_pay_public(wechatPayParamBean, (Activity) this.activity.context);

        UserThirdPartyPayActivity.setResponseListener(new WechatResponseListener(this));
    }

    public void onFault(String errorMsg) {
        this.activity.mmdialog.showError(errorMsg);
    LogUtils.print_e("唤醒微信支付err", errorMsg);

    print.string("errorMsg=" + errorMsg);
  }
}
