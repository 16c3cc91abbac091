/*
 * Logs the server's reply when a third-party payment report succeeds, and prints the error text
 * when that request fails.
 */
package com.app.user_activity;

import com.utils.LogUtils;

import zalreno.OnSuccessAndFaultListener;

import zsapp.myTools.print;

final class ThirdPartyPayLogListener implements OnSuccessAndFaultListener {
    @Override
    public void onSuccess(String result) {
        LogUtils.print_e("第三方支付成功时响应后台", result);
    }

    @Override
    public void onFault(String errorMsg) {
      print.string("errorMsg=" + errorMsg);
    }
}
