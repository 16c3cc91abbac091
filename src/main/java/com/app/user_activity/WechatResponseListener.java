/*
 * Receives the third-party payment result for the order held by its parent listener. Only response
 * type 0 acts: it finishes the activity after 1000 ms through handler_thirdPartyPay and reports
 * the order id to the background success call. Other types are only logged.
 */
package com.app.user_activity;

import com.utils.LogUtils;

class WechatResponseListener implements UserThirdPartyPayActivity.ResponseListener {

    final WechatPaySuccessListener parent;

    WechatResponseListener(WechatPaySuccessListener paramWechatPaySuccessListener) {
      this.parent = paramWechatPaySuccessListener;
    }

    public void resposeListener(int responseType) {
      LogUtils.print_e("第三方支付结果响应", "responseType=" + responseType + ",order_id=" + this.parent.orderId + ",type=");
      if (responseType != 0) {
        return;
      }
      this.parent.activity.handler_thirdPartyPay.postDelayed(new FinishActivityRunnable(this), 1000L);

      UserThirdPartyPayActivity.thirdPartyPaySuccessResponsebackground(this.parent.orderId, "");
    }
  }
