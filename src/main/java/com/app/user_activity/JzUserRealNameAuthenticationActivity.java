/*
 * Shows the user's real-name verification state and, if they are not yet verified, lets them
 * submit a name and ID number. On creation both fields are locked and the submit button is hidden.
 * get_user_info then fetches the profile: if both name and ID are empty it unlocks the fields and
 * shows the button, otherwise it fills them with masked values and sets the verified notice.
 * Submitting trims both fields, requires both to be non-empty, posts them with the stored user id,
 * and closes the screen one second after success.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user_info_bean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class JzUserRealNameAuthenticationActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    private EditText et_userName, et_iDNumber;
    private TextView tv_alert;
    private View tv_ok;


    /**
     * Index 0 is the not-yet-verified notice and index 1 the verified one; the code only ever sets
     * index 1, once existing verification is found.
     */
    private String[] alertTexts = new String[]{
            "1.请上传真实的姓名和身份证号\n2.实名认证后，您可以发布兼职信息\n3.我们会对您的信息进行保密"
            , "1.您已实名认证\n2.实名认证后，您可以发布兼职信息\n3.我们会对您的信息进行保密"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_realname_authentication);
        context = this;
        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("实名认证");
        initView();

    }

    private void initView() {
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        et_userName = (EditText) findViewById(R.id.et_userName);
        et_iDNumber = (EditText) findViewById(R.id.et_iDNumber);
        tv_alert = (TextView) findViewById(R.id.tv_alert);

        //默认输入框不能输入
        et_userName.setFocusable(false);
        et_userName.setFocusableInTouchMode(false);
        et_iDNumber.setFocusable(false);
        et_iDNumber.setFocusableInTouchMode(false);

        // If the profile fetch fails or returns no data, the fields stay locked and the button
        // stays hidden, so nothing can be submitted from this screen.
        tv_ok.setVisibility(View.GONE);//提交按钮默认不显示

        //查询用户信息
        get_user_info();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String userNameStr = et_userName.getText().toString();
        String iDNumberStr = et_iDNumber.getText().toString();

        userNameStr = userNameStr.trim();
        iDNumberStr = iDNumberStr.trim();

        // Checked after trimming, so input made only of spaces counts as empty; e.g. a filled name
        // with a blank ID shows the error and sends nothing.
        if (TextUtils.isEmpty(userNameStr) || TextUtils.isEmpty(iDNumberStr)) {
            mmdialog.showError("您还有相关信息未填写");
            return;
        }

        // Only the lengths are logged, not the name or ID number themselves.
        LogUtils.print_e("兼职实名认证提交", "userName.length=" + userNameStr.length() + ",idNumber.length=" + iDNumberStr.length());

        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mmdialog.showSuccess("认证成功");

                //过一会儿关闭当前页面
                Handler handler = new Handler();
                // Finishing is delayed 1000 ms so the success message stays visible before the
                // screen closes.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        JzUserRealNameAuthenticationActivity.this.finish();
                    }
                }, 1000);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);

        String userId = SpUtil.spGet(context, "tcb", "userId", "");


        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("real_name", userNameStr);
        map.put("idcard", iDNumberStr);
        Observable observable = HttpMethods.getInstance().getHttpService().jz_userRealNameAuthentication(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);


    }


    public void get_user_info() {

        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                user_info_bean bean = new Gson().fromJson(result, user_info_bean.class);

                //==================用户信息判断是否为null
                if (bean.getData() == null) {
                    // Leaves the locked, no-button state in place.
                    mmdialog.showError("认证信息获取异常");
                    return;
                }


                String realName = bean.getData().getReal_name();
                String idcardStr = bean.getData().getIdcard();

                // Normalised to an empty string so the length checks and substring calls below
                // never see null.
                if (TextUtils.isEmpty(realName)) {
                    realName = "";
                }

                if (TextUtils.isEmpty(idcardStr)) {
                    idcardStr = "";
                }

                // Counted as unverified only when both values are empty; if either one is present,
                // the masked verified view is shown.
                if (TextUtils.isEmpty(realName) && TextUtils.isEmpty(idcardStr)) {
                    //==================未进行实名认证
                    //所有输入框变成可输入状态
                    //提交按钮显示
                    et_userName.setFocusableInTouchMode(true);
                    et_userName.setFocusable(true);
                    et_userName.requestFocus();

                    et_iDNumber.setFocusableInTouchMode(true);
                    et_iDNumber.setFocusable(true);
                    // Both fields request focus in turn, so focus ends on the ID field.
                    et_iDNumber.requestFocus();

                    tv_ok.setVisibility(View.VISIBLE);//显示提交按钮
                } else {
                    //==================已进行实名认证
                    //所有输入框就展示用户信息，脱敏显示
                    tv_alert.setText(alertTexts[1]);

                    // Keeps the first character and appends two asterisks, e.g. a three-character
                    // name becomes its first character plus "**"; a one-character name is shown
                    // unchanged.
                    if (realName.length() > 1) {
                        realName = realName.substring(0, 1) + "**";
                    }

                    // Keeps the first 3 and last 4 characters with 11 asterisks between, so an
                    // 18-character ID is still shown as 18 characters; IDs of 7 characters or
                    // fewer are shown unmasked.
                    if (idcardStr.length() > 7) {
                        idcardStr = idcardStr.substring(0, 3)
                                + "***********"
                                + idcardStr.substring(idcardStr.length() - 4);
                    }


                    et_userName.setText(realName);
                    et_iDNumber.setText(idcardStr);
                }


            }

        };

        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(onSuccessAndFaultListener);

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SpUtil.spGet(context, "tcb", "userId", ""));


        // Fetches the profile for the stored user id; the reply's real_name and idcard fields
        // decide which view is shown.
        Observable observable = HttpMethods.getInstance().getHttpService().cc_get_user_info(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


}
