/*
 * Shows another user's résumé as read-only text. The user id arrives as the Intent extra
 * "jianLiUserId". initData stores it, and initView binds every label and then calls getJianLiData.
 * That method sends the id to the server, parses the JSON reply with Gson into JzUserMyJianLiBean
 * and copies each field into its label. If the reply has no data block, an error dialog appears
 * and the labels keep their layout text. No clicks or activity results are acted on.
 */
package com.app.jz2_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserMyJianLiBean;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/*
    查看简历
 */

public class Jz2SeeJianLiActivity extends myBaseActivity implements View.OnClickListener
{

    private Context context;
    /**
     * Every field here is a TextView whatever its prefix; all are written only by the success
     * callback in getJianLiData.
     */
    private TextView et_realName;
    private TextView tv_sex;
    private TextView tv_dateOfBirth;
    private TextView et_contactInformation;
    private TextView et_school;
    private TextView tv_education;
    private TextView tv_ruXueTime;
    private TextView tv_biYeTime;
    private TextView et_workExperience;
    private TextView et_selfEvaluation;
    /**
     * Sent as user_id in the résumé request; "" when the extra is missing.
     */
    private String jianLiUserId;
    private TextView tv_addressOfOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_see_jianli);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("查看简历");
        // initData comes first because the request fired from initView reads jianLiUserId.
        initData();
        initView();
    }

    private void initData()
    {
        // The id of the user whose résumé is shown, not of the logged-in user.
        jianLiUserId = getIntent().getStringExtra("jianLiUserId");

        if (TextUtils.isEmpty(jianLiUserId))
        {
            jianLiUserId = "";
        }

    }

    private void initView()
    {
        tv_sex = (TextView)findViewById(R.id.tv_sex);
        tv_dateOfBirth = (TextView)findViewById(R.id.tv_dateOfBirth);
        tv_addressOfOrigin = (TextView) findViewById(R.id.tv_addressOfOrigin);
        tv_education = (TextView)findViewById(R.id.tv_education);
        tv_ruXueTime = (TextView)findViewById(R.id.tv_ruXueTime);
        tv_biYeTime = (TextView)findViewById(R.id.tv_biYeTime);
        et_realName = (TextView) findViewById(R.id.et_realName);
        et_contactInformation = (TextView)findViewById(R.id.et_contactInformation);
        et_school = (TextView)findViewById(R.id.et_school);
        et_workExperience = (TextView)findViewById(R.id.et_workExperience);
        et_selfEvaluation = (TextView)findViewById(R.id.et_selfEvaluation);

        // The request starts only after all labels are bound, because the success callback writes
        // to each of them.
        getJianLiData();
    }


    @Override
    public void onClick(View v)
    {
        // No view ids are handled, so clicks routed here do nothing.
        switch (v.getId())
        {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // Only the base class handling runs; no request code is checked here.
        super.onActivityResult(requestCode, resultCode, data);


    }

    private void getJianLiData()
    {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener()
        {
            @Override

            public void onSuccess(String result)
            {
                // The whole response body is mapped by Gson onto JzUserMyJianLiBean; its data
                // member holds the résumé fields.
                JzUserMyJianLiBean jzUserMyJianLiBean = new Gson().fromJson(result,JzUserMyJianLiBean.class);

                JzUserMyJianLiBean.DataBean dataBean = jzUserMyJianLiBean.getData();
                // A response without data leaves every label unchanged and only shows the error
                // dialog.
                if (dataBean == null)
                {
                    mmdialog.showError("简历信息获取异常,请检查您的网络情况");
                    return;
                }
                String realName = dataBean.getName();
                String sex = dataBean.getSex();
                String dateOfBirth = dataBean.getBrithday();
                String contactInformation = dataBean.getMobile();
                String school = dataBean.getSchool();
                String xueli = dataBean.getEducation();
                String ruxueTime = dataBean.getEnroll();
                String biyeTime = dataBean.getGraduation();
                String workExperience = dataBean.getExperience();
                String selfEvaluation = dataBean.getEvaluation();
                String province = dataBean.getProvince();
                String city = dataBean.getCity();
                String area = dataBean.getArea();

                // Each null or empty value is replaced by "" before use, so every label gets a
                // string.
                if (TextUtils.isEmpty(realName))
                {
                    realName = "";
                }
                if (TextUtils.isEmpty(sex))
                {
                    sex = "";
                }
                if (TextUtils.isEmpty(dateOfBirth))
                {
                    dateOfBirth = "";
                }
                if (TextUtils.isEmpty(contactInformation))
                {
                    contactInformation = "";
                }
                if (TextUtils.isEmpty(school))
                {
                    school = "";
                }
                if (TextUtils.isEmpty(xueli))
                {
                    xueli = "";
                }
                if (TextUtils.isEmpty(ruxueTime))
                {
                    ruxueTime = "";
                }
                if (TextUtils.isEmpty(biyeTime))
                {
                    biyeTime = "";
                }
                if (TextUtils.isEmpty(workExperience))
                {
                    workExperience = "";
                }
                if (TextUtils.isEmpty(selfEvaluation))
                {
                    selfEvaluation = "";
                }
                if (TextUtils.isEmpty(province))
                {
                    province = "";
                }
                if (TextUtils.isEmpty(city))
                {
                    city = "";
                }
                if (TextUtils.isEmpty(area))
                {
                    area = "";
                }



                et_realName.setText(realName);
                tv_sex.setText(sex);
                tv_dateOfBirth.setText(dateOfBirth);
                et_contactInformation.setText(contactInformation);
                et_school.setText(school);
                tv_education.setText(xueli);
                tv_ruXueTime.setText(ruxueTime);
                tv_biYeTime.setText(biyeTime);
                et_workExperience.setText(workExperience);
                et_selfEvaluation.setText(selfEvaluation);


                // The place of origin is set only when a province is present; empty city or area
                // parts remain as gaps, e.g. province "P", city "C", area "" gives "P-C-".
                if (!TextUtils.isEmpty(province))
                {
                    tv_addressOfOrigin.setText(province + "-" + city + "-" +area);
                }


            }

            @Override
            public void onFault(String errorMsg)
            {
                print.string("errorMsg=" + errorMsg);
                // The fault message is shown as received, with no substitute text when it is
                // empty.
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> params = new HashMap<>();
        // The résumé owner's id is the only request parameter.
        params.put("user_id", jianLiUserId);
        // jz_userMyZhaoPinSeeJianLi builds the request and toSubscribe runs it with the callbacks
        // above.
        Observable observable = HttpMethods.getInstance().getHttpService().jz_userMyZhaoPinSeeJianLi(params);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

}
