/*
 * Complaint and feedback form: the user picks a type through SelectActivity and types an opinion,
 * then submit posts both with the stored user id. The type picker is started for a result with
 * request_code, and the same number is passed as SelectActivity's result code, so onActivityResult
 * accepts a pick only when both codes match. submit rejects an empty type or opinion before any
 * request is made. On success it shows a message and closes the screen one second later; on
 * failure the form stays open.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class JzUserTouSuFanKuiActivity extends myBaseActivity implements View.OnClickListener{

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_tousufankui);
        context = this;

        /**
         * setTitle
         */
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("投诉反馈");

        initView();
    }

    private TextView tv_chooseType;
    private TextView et_opinion;

    private void initView() {

        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_chooseType = (TextView) findViewById(R.id.tv_chooseType);
        tv_chooseType.setOnClickListener(this);
        et_opinion = (TextView) findViewById(R.id.et_opinion);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.tv_chooseType:

                Intent intent = new Intent(context, SelectActivity.class);
                // The options go as a serializable list under SelectActivity's data key; no
                // multiple-choice flag is sent, so the picker works in single-choice mode and
                // returns the tapped text.
                List strlist = new ArrayList<String>();
                strlist.add("举报");
                strlist.add("其他");

                intent.putExtra(SelectActivity.PreIntentPutDataKey, (Serializable) strlist);
                // Sent as a string because SelectActivity parses it with Integer.parseInt and uses
                // it as its setResult code; 0x1305 travels as "4869".
                intent.putExtra(SelectActivity.PreIntentPutResultCodeKey, request_code + "");
                startActivityForResult(intent, request_code);


                break;

            case R.id.tv_ok:

                submit();


                break;
        }
    }


    /**
     * Used both as the request code and as the expected result code.
     */
    private static final int request_code = 0x1305;

    /**
     * 提交
     */
    private void submit() {

        String chooseType = tv_chooseType.getText().toString();
        String opinion = et_opinion.getText().toString();
        // Trimming first means a value of only spaces counts as missing.
        chooseType = chooseType.trim();
        opinion = opinion.trim();
        if (TextUtils.isEmpty(chooseType) || TextUtils.isEmpty(opinion)) {
            mmdialog.showSuccess("您还没有相关信息未填写");
            return;
        }


        LogUtils.print_e("兼职投诉反馈提交入参", "chooseType=" + chooseType + ",opinion=" + opinion);
        OnSuccessAndFaultListener onSuccessAndFault = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                mmdialog.showSuccess("提交成功");
                // Delayed by 1000 ms so the success message can be seen before the screen closes.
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
        // Falls back to "" when no user id is stored, for example after logout.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");

        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // The chosen type goes as "title" and the text as "content", through the same endpoint the
        // plain feedback screen uses.
        map.put("title", chooseType);
        map.put("content", opinion);

        Observable ob = HttpMethods.getInstance().getHttpService().jz_userFanKui(map);
        HttpMethods.getInstance().toSubscribe(ob, new OnSuccessAndFaultSub(onSuccessAndFault));


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_code) {
            // A cancelled picker finishes without setResult, which gives RESULT_CANCELED; that
            // does not equal request_code, so the label stays unchanged.
            if (resultCode == request_code) {
                String str = data.getStringExtra(SelectActivity.AfterIntentPutKey);
                tv_chooseType.setText(str);
            }
        }
    }


}
