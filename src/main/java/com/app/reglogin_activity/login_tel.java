/*
 * Runs the password login screen, which also offers WeChat login through the UMeng share SDK and
 * opens several other screens. Both login paths post to the server through HttpMethods. On success
 * they save the user id, name and avatar under the "tcb" preferences, call Method.userBindJphshId
 * and MyComFunction.yanchi_finish, and set result 1. onResume closes the screen at once when a
 * stored cookie and a stored user id are both non-empty. Child screens started with request code 1
 * close this screen through onActivityResult when they return result 1.
 */
package com.app.reglogin_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.mmApplication;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.cc_reg_bean;
import com.global.Method;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.utils.LogUtils;
import com.utils.SpUtil;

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

public class login_tel extends myBaseActivity implements View.OnClickListener {

    private Context context ;

    /**
     * Receives the outcome of the WeChat authorization started in wechat_login. Only onComplete
     * carries on, handing the SDK's user info map to wechatLogin; errors and cancels just show a
     * toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            print.string("----------");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            print.string("----------");
            wechatLogin(data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            print.string("----------");
            Toast.makeText(login_tel.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            print.string("----------");
            Toast.makeText(login_tel.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Message 0 is posted half a second after every resume and then calls
     * createStatusBarTextIconColorDepth(false); other message codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                createStatusBarTextIconColorDepth(false) ;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_tel);
        context = this ;
        fullScreen(this);

        TextView titleTextView = findViewById(R.id.common_title);
        titleTextView.setText("登陆");

        findViewById(R.id.tv_unableToLogin).setOnClickListener(this);
        findViewById(R.id.tv_userPrivacyAgreement).setOnClickListener(this);

        initView() ;
    }

    private void initView() {
        findViewById(R.id.ll_wechat_login).setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessageDelayed(0,500) ;

        // A non-empty cookie together with a non-empty stored user id counts as already logged in,
        // so the screen closes itself; if either is empty it stays open. Registration blanks the
        // cookie, so coming back from it does not pass this check on its own.
        String localCookie = SharePreferencesUtils.getString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string,"");
        String localUserId = SpUtil.spGet(context,"tcb","userId","");

        if (!localCookie.isEmpty() && !localUserId.isEmpty()) {
            finish();
            return ;
        }
    }


    /**
     * Takes the clicked View, the form a layout onClick handler uses. findpass is started without
     * a request code, so its result never reaches onActivityResult.
     */
    public void wangji(View v) {
        startActivity(new Intent(this,findpass.class));
    }

    /**
     * Started with request code 1: when the code-login screen returns result 1, onActivityResult
     * finishes this screen too.
     */
    public void login_yanzhengma(View v) {
        startActivityForResult(new Intent(this,login_yanzhengma.class),1);
    }

    /**
     * Checks that the phone and the password are non-empty, in that order, and sends nothing if
     * either is missing. Otherwise it posts them as mobile and password to cc_tel_login.
     */
    public void mm_login_tel(View v) {
        String tel = findEditString(R.id.tel) ;
        if (tel.isEmpty()) {
            mmdialog.showSuccess("请输入手机号");
            return ;
        }

        String password = findEditString(R.id.pasword) ;
        if (password.isEmpty()) {
            mmdialog.showSuccess("请输入密码");
            return ;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                cc_reg_bean cc_reg_bean = new Gson().fromJson(result, com.data_bean.cc_reg_bean.class);

                // Only return code "1" counts as success, and getData() is read only in this
                // branch; any other code shows the server's return_message.
                if (cc_reg_bean.getReturn_code().equals("1")) {//成功
                    String userId = cc_reg_bean.getData().getUser_id();//user_id 用户id
                    // A null user id is stored as an empty string, which onResume treats as logged
                    // out.
                    userId = userId==null?"":userId ;
                    SpUtil.spSave(context,"tcb","userId",userId);

                    String userName = cc_reg_bean.getData().getTrue_name();//true_name 可能为空
                    userName = TextUtils.isEmpty(userName)?"":userName ;
                    SpUtil.spSave(context,"tcb","userName",userName);

                    String userHeadicon = cc_reg_bean.getData().getHead_ico();//head_ico 可能为空      用户头像
                    userHeadicon = TextUtils.isEmpty(userHeadicon)?"":userHeadicon ;
                    SpUtil.spSave(context,"tcb","userHeadicon",userHeadicon);

                    mmdialog.showSuccess("登陆成功");

                    Method.userBindJphshId(context);

                    MyComFunction.yanchi_finish(context);

                    setResult(1);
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
        map.put("mobile",tel) ;
        map.put("password",password) ;

        Observable observable = HttpMethods.getInstance().getHttpService().cc_tel_login(map) ;
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result, whatever its request code, is also passed to the UMeng SDK, which needs it
        // to finish the WeChat authorization and call authListener.
        super.onActivityResult(requestCode, resultCode, data);

        /** 回调 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Request code 1 is used for the code-login, registration and WeChat phone-binding
        // screens; result 1 from any of them closes this screen as well.
        if (requestCode==1 && resultCode==1) {
            finish();
        }
    }

    /**
     * Dispatches clicks from the three views given this listener in onCreate and initView by id;
     * any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId() ;
        if (viewId == R.id.ll_wechat_login) {
            wechat_login();
        } else if (viewId == R.id.tv_unableToLogin) {
            startActivity(new Intent(context,UserUnableToLoginActivity.class));
        } else if (viewId == R.id.tv_userPrivacyAgreement) {
            startActivity(new Intent(context, UserPrivacyAgreementActivity.class));
        }
    }

    /**
     * Also uses request code 1, but reg sets no result, so this screen stays open after
     * registration.
     */
    public void reg(View v) {
        startActivityForResult(new Intent(context,reg.class),1);
    }

    /**
     * The config is applied before getPlatformInfo so that it covers this request. The answer
     * comes back through onActivityResult to authListener.
     */
    private void wechat_login() {
        Log.e("debug","设置每次登录拉取确认界面");
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true); //每次都需要拉取确认界面
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);

        // 微信登录 授权
        print.string("----------") ;
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * 微信登录
     */
    private void wechatLogin(Map<String, String> infoMap) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                cc_reg_bean cc_reg_bean = new Gson().fromJson(result, com.data_bean.cc_reg_bean.class);
                LogUtils.print_e("微信登录", result);

                // Return code "100" opens the phone-binding screen with request code 1, so a
                // result 1 from it closes this screen. Any other code is handled like a successful
                // password login and reads getData().
                if (cc_reg_bean.getReturn_code().equals("100")) {
                    /** 绑定手机号 */
                    Intent intent = new Intent(context,UserWechatLoginBindUser.class);
                    startActivityForResult(intent,1);
                } else {
                    String userId = cc_reg_bean.getData().getUser_id();//user_id 用户id
                    userId = userId == null ? "" : userId;
                    SpUtil.spSave(context, "tcb", "userId", userId);

                    String userName = cc_reg_bean.getData().getTrue_name();//true_name 可能为空
                    userName = TextUtils.isEmpty(userName) ? "" : userName;
                    SpUtil.spSave(context, "tcb", "userName", userName);

                    String userHeadicon = cc_reg_bean.getData().getHead_ico();//head_ico 可能为空      用户头像
                    userHeadicon = TextUtils.isEmpty(userHeadicon) ? "" : userHeadicon;
                    SpUtil.spSave(context, "tcb", "userHeadicon", userHeadicon);

                    mmdialog.showSuccess("登陆成功");

                    Method.userBindJphshId(context);

                    MyComFunction.yanchi_finish(context);

                    setResult(1);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("微信登录err", errorMsg);
                print.string("errorMsg=" + errorMsg) ;
                mmdialog.showError(errorMsg);
            }
        }) ;

        // The SDK's accessToken and openid entries are posted under the keys access_token and
        // openid to jz_loginWechatLogin; uid is only logged.
        Map<String, Object> map = new HashMap<>();
        map.put("access_token",infoMap.get("accessToken"));
        map.put("openid",infoMap.get("openid"));
        LogUtils.print_e("微信登录uid",infoMap.get("uid"));

        Observable observable = HttpMethods.getInstance().getHttpService().jz_loginWechatLogin(map) ;
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /**
     * 微信登录绑定用户
     */
    private void wechatLoginBindUser(String openId,String userMob) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("微信登录", result);
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("微信登录err", errorMsg);
                print.string("errorMsg=" + errorMsg) ;
            }
        }) ;

        Map<String, String> map = new HashMap<>();
        map.put("code",openId);
        map.put("mobile",userMob);

        Observable observable = HttpMethods.getInstance().getHttpService().jz_loginWechatLoginBindUser(map) ;
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

}
