/*
 * Plain feedback form: submit reads the opinion text, refuses it when it is empty after trimming,
 * and posts it with the stored user id. On success a message is shown and the screen closes after
 * one second. On failure the error is shown and the form stays open for another try.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

public class JzUserUserFanKuiActivity extends myBaseActivity implements View.OnClickListener {


    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_userfankui);
        context = this;

        /**
         * setTitle
         */
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("用户反馈");

        initView();
    }

    private TextView et_opinion;

    private void initView() {

        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        et_opinion = (TextView) findViewById(R.id.et_opinion);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                submit();
                break;
        }
    }


    /**
     * 提交
     */
    private void submit() {
        // Text of only spaces becomes empty after trim and is rejected without a request.
        String opinion = et_opinion.getText().toString();
        opinion = opinion.trim();
        if (TextUtils.isEmpty(opinion)) {
            mmdialog.showSuccess("您还没有相关信息未填写");
            return;
        }

        LogUtils.print_e("兼职用户反馈提交入参",  "opinion=" + opinion);
        OnSuccessAndFaultListener onSuccessAndFault = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                mmdialog.showSuccess("提交成功");
                // The 1000 ms delay leaves the success message visible before finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        };
        // Reads the id saved in the "tcb" preferences; "" when none is stored.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");

        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // Unlike the complaint form, no "title" is sent, only user_id and content.
        map.put("content", opinion);

        Observable ob = HttpMethods.getInstance().getHttpService().jz_userFanKui(map);
        HttpMethods.getInstance().toSubscribe(ob, new OnSuccessAndFaultSub(onSuccessAndFault));


    }


}
