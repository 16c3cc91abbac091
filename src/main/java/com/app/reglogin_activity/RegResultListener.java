/*
 * Handles the reply to a registration request for a UserWechatLoginBindUser screen, showing the
 * outcome through that activity's mmdialog and finishing it through its context field.
 */
package com.app.reglogin_activity;

import com.base.mmApplication;
import com.data_bean.cc_reg_bean;
import com.google.gson.Gson;

import zalreno.CookiesSaveInterceptor;
import zalreno.OnSuccessAndFaultListener;
import zalreno.SharePreferencesUtils;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

//注册结果回调
class RegResultListener implements OnSuccessAndFaultListener{
    final UserWechatLoginBindUser activity;
    RegResultListener(final UserWechatLoginBindUser activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        cc_reg_bean bean = gson.fromJson(result,cc_reg_bean.class);
        // Only a return code of exactly "1" counts as success; any other code shows the server's
        // return_message as the error.
        if(bean.getReturn_code().equals("1")){
            activity.mmdialog.showSuccess("注册成功");
            // Clears the saved cookie string on success, before the screen closes.
            SharePreferencesUtils.setString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string,"");
            //强制结束自己
            MyComFunction.yanchi_finish(activity.context);
        }else{
            activity.mmdialog.showError(bean.getReturn_message());
        }
    }

    @Override
    public void onFault(String errorMsg) {
        print.string("errorMsg="+errorMsg);
        activity.mmdialog.showError(errorMsg);
    }
}
