/*
 * Shows the signed-in user's credit score and opens the screens for the score record and the score
 * explanation. onCreate sets the layout and title, then initView wires both rows to onClick and
 * requests the score at once; the success callback writes the score into tv_score. Tapping the
 * record row starts JzUserCreditScoreRecordActivity directly. Tapping the explanation row first
 * fetches a title and content from the server and only then opens JzUserWebViewActivity with them.
 * Both requests go through HttpMethods.toSubscribe, and a failure is shown through
 * mmdialog.showError.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserMyXinYongScoreBean;
import com.data_bean.user.JzUserXinYongShuoMingBean;
import com.google.gson.Gson;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**

 描述：集赚-个人中心-我的信用分
 */
public class JzUserCreditScoreActivity extends myBaseActivity implements View.OnClickListener {

    /**
     * Holds this activity. It is assigned in onCreate before initView runs, because the SpUtil
     * read and the Intents built inside the anonymous callbacks both use it.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_credit_score);
        // Must come before initView, since getMyXinYongScore reads the stored user id through this
        // context.
        context=this;
        ((TextView)(findViewById(R.id.common_title))).setText("我的信用分");

        initView();
    }


    /**
     * Assigned in initView before the score request is sent, so the success callback always has a
     * view to write into.
     */
    private TextView tv_score;
    private void initView() {
        View ll_xinYongRecord = findViewById(R.id.ll_xinYongRecord);
        View ll_xinYongShuoMing = findViewById(R.id.ll_xinYongShuoMing);
        ll_xinYongRecord.setOnClickListener(this);
        ll_xinYongShuoMing.setOnClickListener(this);

        tv_score = (TextView) findViewById(R.id.tv_score);
        // The score is fetched once per onCreate, and nothing reloads it on resume.
        getMyXinYongScore();
    }


    @Override
    public void onClick(View v) {
        // The record row navigates at once, while the explanation row waits for a network round
        // trip before anything opens.
        switch (v.getId()) {//自己组件的点击事件
            case R.id.ll_xinYongRecord://信用记录
                Intent intent = new Intent(context, JzUserCreditScoreRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_xinYongShuoMing://信用说明

                // No screen is started until this request succeeds; a failure only shows the error
                // dialog.
                getUserMyXinYongScoreShuoMing();

                break;
            default:
                break;
        }
    }

    /**
     * 获取我的信用分
     */
    private void getMyXinYongScore() {
        // The user id is read with "" passed as the default and is sent as user_id exactly as
        // returned.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                Gson gsonbase = new Gson();
                JzUserMyXinYongScoreBean bean = gsonbase.fromJson(result, JzUserMyXinYongScoreBean.class);

                // A null or empty data field shows "--" instead. For example, data "85" shows
                // "85", and data "" shows "--".
                String score =bean.getData();
                if(TextUtils.isEmpty(score)){
                    score ="--";
                }
                tv_score.setText(score);

            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // On failure tv_score keeps whatever text the layout gave it.
                mmdialog.showError(errorMsg);
            }
        });


        Map<String,String> map = new HashMap<>();
        map.put("user_id",userId);
        Observable observable = HttpMethods.getInstance().getHttpService()
                .jz_userMyXinYongScore(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * 获取信用说明
     */
    private void getUserMyXinYongScoreShuoMing() {

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                Gson gsonbase = new Gson();
                JzUserXinYongShuoMingBean bean = gsonbase.fromJson(result, JzUserXinYongShuoMingBean.class);
                // Both values start as "" so the Intent extras are strings even when the response
                // carries no data object.
                String title="",content="";
                if(bean.getData()!=null){
                    title = bean.getData().getTitle();
                    content = bean.getData().getContent();

                    if(TextUtils.isEmpty(title)){
                        title="";
                    }
                    if(TextUtils.isEmpty(content)){
                        content="";
                    }
                }
                // When no title comes back, the fixed default title is used. For example, data
                // null gives the default title with content "".
                if(TextUtils.isEmpty(title)){
                    title="信用分说明";
                }

                Intent intent = new Intent(context, JzUserWebViewActivity.class);
                intent.putExtra("pageTitle",title);
                intent.putExtra("content",content);
                startActivity(intent);
            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                mmdialog.showError(errorMsg);
            }
        });


        // The explanation request carries no parameters.
        HashMap<String, String> map = new HashMap<>();

        Observable observable = HttpMethods.getInstance().getHttpService()
                .jz_userMyXinYongScoreShuoMing(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

}
