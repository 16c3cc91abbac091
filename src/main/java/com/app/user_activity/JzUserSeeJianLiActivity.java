/*
 * Shows one applicant's resume for a job posting and lets the posting user act on it. onCreate
 * reads the applicant id, job id and status from the intent, binds the views, and then
 * getJianLiData fetches the resume by user id and fills the fields. When the resume arrives,
 * bottomBtnUiCreate shows the buttons that fit the current status. The reject, hire, confirm and
 * pay actions each call their own endpoint; on success they write a new status code and rebuild
 * the bottom bar. Paying goes through JzUserSeeJianLiFaFangGongZiActivity, whose money and
 * pay_type result is passed to faFangGongZi.
 */
package com.app.user_activity;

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
import com.utils.LogUtils;
import com.utils.timeSelect.CustomDatePicker;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 作用: 普通用户,我的招聘中,查看简历 界面
 */
public class JzUserSeeJianLiActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Both the sex and education selection screens use this request code, so onActivityResult
     * tells them apart by the result code (4869 or 4870), which is also passed to each launch as
     * the "resultCode" extra.
     */
    private static final int request_code = 4869;
    private CustomDatePicker customDatePicker;//日期滚动选择器

    /***
     * other
     */
    private String jianLiUserId, job_id, status;//当前简历useid,招聘id

    /***
     * ui控件
     */
    private TextView
            tv_sex, tv_dateOfBirth, tv_addressOfOrigin,//性别,出生时间,出生地点
            tv_education, tv_ruXueTime, tv_biYeTime,//学历,入学时间,毕业时间
            et_realName, et_contactInformation, et_school,//姓名,联系方式,毕业学校
            et_workExperience, et_selfEvaluation;//工作经验,自我评价

    //bottombar btns
    private TextView tv_btnInfoGuoQi, tv_btnLuYongNo, tv_btnLuYong, tv_btnWaitFinish, tv_btnTouSuFanKui, tv_btnFaFangGongZi, tv_btnDone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_see_jianli);
        this.context = this;
        ((TextView) findViewById(R.id.common_title)).setText("查看简历");
        // initData has to run first, because initView starts the resume request that reads
        // jianLiUserId, and the later button rebuild calls status.equals.
        initData();
        initView();
    }


    private void initData() {
        jianLiUserId = getIntent().getStringExtra("jianLiUserId");//简历user_id
        job_id = getIntent().getStringExtra("job_id");
        status = getIntent().getStringExtra("status");//招聘状态

        // Missing extras become empty strings, so status.equals in bottomBtnUiCreate is never
        // called on null and the request maps never hold a null value.
        if (TextUtils.isEmpty(jianLiUserId)) jianLiUserId = "";
        if (TextUtils.isEmpty(job_id)) job_id = "";
        if (TextUtils.isEmpty(status)) status = "";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT OK的值是-1
        if (requestCode == request_code && resultCode == 4869) {
            String str = data.getStringExtra("str");
            tv_sex.setText(str);

        } else if (requestCode == request_code && resultCode == 4870) {
            String str = data.getStringExtra("str");
            tv_education.setText(str);

        } else if (requestCode == 0) {
            if (resultCode != 1) return;
            String id = data.getStringExtra("areaId");
            String name = data.getStringExtra("areaName");
            id.replace("_", ",");
            // The area name arrives joined with underscores and is shown with dashes, for example
            // "A_B_C" becomes "A-B-C"; the first three parts are used.
            String[] arr = name.split("_");
            tv_addressOfOrigin.setText(arr[0] + "-" + arr[1] + "-" + arr[2]);

        } else if (requestCode == 666 && resultCode == 1) {//输入金额后发放工资
            String text = data.getStringExtra("inputText");
            // Double.valueOf only checks that the input is a number; the original text is sent as
            // the amount, with pay_type "1" (balance, according to the comment in faFangGongZi).
            try {
                Double aDouble = Double.valueOf(text);
                faFangGongZi(text, "1");
            } catch (Exception e) {
                // Non-numeric or empty input shows this error and sends no request.
                mmdialog.showError("发放金额输入异常,请重新输入");
            }

        } else if (requestCode == 667 && resultCode == 1) {//选择支付方式回调支付
            String money = data.getStringExtra("money");
            String pay_type = data.getStringExtra("pay_type");//选择的支付方式id
            LogUtils.print_e("我的招聘发放工资输入金额和选择支付方式后的回调", "money=" + money + ",pay_type=" + pay_type);
            faFangGongZi(money, pay_type);
        }

    }


    @Override
    public void onClick(View v) {
        // Each case that opens another screen creates its own Intent; the other cases run a
        // network action or the date picker directly.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_btnLuYongNo://拒绝录用
                luYongNo();
                break;
            case R.id.tv_btnLuYong://录用
                luYong();
                break;
            case R.id.tv_btnWaitFinish://确认完成
                confirmComplete();
                break;
            case R.id.tv_btnTouSuFanKui://投诉反馈
                intent = new Intent(context, JzUserUserFanKuiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_btnFaFangGongZi://发放工资
                intent = new Intent(context, JzUserSeeJianLiFaFangGongZiActivity.class);
                // Started for a result so that onActivityResult's 667 branch receives the amount
                // and payment method.
                startActivityForResult(intent, 667);
                break;

            case R.id.rl_sex://性别
                intent = new Intent(context, SelectActivity.class);
                ArrayList<String> strlist = new ArrayList<>();
                strlist.add("男");
                strlist.add("女");
                intent.putExtra("strlist", strlist);
                // Passed as a string; it is the result code the 4869 branch of onActivityResult
                // expects for the sex choice.
                intent.putExtra("resultCode", "4869");
                startActivityForResult(intent, request_code);
                break;
            case R.id.rl_dateOfBirth://出生日期
                // The argument picks the target field: 0 birth date, 1 enrollment, 2 graduation.
                initDatePicker(0);
                break;

            case R.id.rl_addressOfOrigin://地点
                intent = new Intent(context, UserArea1Activity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_education://学历
                intent = new Intent(context, SelectActivity.class);
                ArrayList<String> strlist2 = new ArrayList<>();
                strlist2.add("本科以上");
                strlist2.add("本科");
                strlist2.add("专科");
                strlist2.add("专科以下");
                intent.putExtra("strlist", strlist2);
                // Result code 4870 lets onActivityResult route this choice to the education field
                // instead of the sex field.
                intent.putExtra("resultCode", "4870");
                startActivityForResult(intent, request_code);
                break;

            case R.id.rl_ruXueTime://入学时间
                initDatePicker(1);
                break;
            case R.id.rl_biYeTime://毕业时间
                initDatePicker(2);
                break;
        }//end switch
    }

    /**
     * Binds all views before the resume request, because its success callback writes into these
     * fields and buttons.
     */
    private void initView() {
        tv_sex = findViewById(R.id.tv_sex);
        tv_dateOfBirth = findViewById(R.id.tv_dateOfBirth);
        tv_addressOfOrigin = findViewById(R.id.tv_addressOfOrigin);
        tv_education = findViewById(R.id.tv_education);
        tv_ruXueTime = findViewById(R.id.tv_ruXueTime);
        tv_biYeTime = findViewById(R.id.tv_biYeTime);

        et_realName = findViewById(R.id.et_realName);
        et_contactInformation = findViewById(R.id.et_contactInformation);
        et_school = findViewById(R.id.et_school);
        et_workExperience = findViewById(R.id.et_workExperience);
        et_selfEvaluation = findViewById(R.id.et_selfEvaluation);

        tv_btnInfoGuoQi = findViewById(R.id.tv_btnInfoGuoQi);
        tv_btnLuYongNo = findViewById(R.id.tv_btnLuYongNo);
        tv_btnLuYong = findViewById(R.id.tv_btnLuYong);
        tv_btnWaitFinish = findViewById(R.id.tv_btnWaitFinish);
        tv_btnTouSuFanKui = findViewById(R.id.tv_btnTouSuFanKui);
        tv_btnFaFangGongZi = findViewById(R.id.tv_btnFaFangGongZi);
        tv_btnDone = findViewById(R.id.tv_btnDone);

        // Only the five action buttons get click listeners here; the info, done and form rows are
        // not registered in this method.
        tv_btnLuYongNo.setOnClickListener(this);
        tv_btnLuYong.setOnClickListener(this);
        tv_btnWaitFinish.setOnClickListener(this);
        tv_btnTouSuFanKui.setOnClickListener(this);
        tv_btnFaFangGongZi.setOnClickListener(this);

        // Started last, after every view it fills has been found.
        getJianLiData();
    }


    /**
     * 时间滚轮
     *
     * @param type 0出生时间,1入学时间,2毕业时间
     */
    private void initDatePicker(final int type) {
        // Formatted the same way as the range bounds below, so the picker opens on the current
        // date and time.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        // The callback runs once a date is chosen; the final else catches every type other than 0
        // and 1, so any other value writes the graduation field.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口
                //处理返回的时间,去掉时分
                String repalcestr = " ";
                // Drops the time part, for example "1995-06-01 00:00" becomes "1995-06-01"; a
                // string without a space is kept whole.
                int position = time.indexOf(repalcestr);
                if (position != -1) {//去掉空格及其后的内容
                    time = time.substring(0, position);
                }
                if (type == 0) {//出生时间
                    tv_dateOfBirth.setText(time);
                } else if (type == 1) {//入学时间
                    tv_ruXueTime.setText(time);
                } else {//毕业时间
                    tv_biYeTime.setText(time);
                }
            }
        }, "1900-01-01 00:00", "2100-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.show("" + now); // 打开
    }

    /***
     * 作用:接口;获取简历数据
     */
    private void getJianLiData() {
        // The success callback parses the JSON into JzUserMyJianLiBean, fills the form, and only
        // then builds the bottom bar.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                JzUserMyJianLiBean detailbean = gson.fromJson(result, JzUserMyJianLiBean.class);
                JzUserMyJianLiBean.DataBean data = detailbean.getData();
                // With no data object the method returns early, so the form stays empty and
                // bottomBtnUiCreate is not called, leaving the bar as the layout defines it.
                if (data==null) {
                    mmdialog.showError("简历信息获取异常,请检查您的网络情况");
                    return;
                }
                String name = data.getName();
                String sex = data.getSex();
                String brithday = data.getBrithday();
                String mobile = data.getMobile();
                String school = data.getSchool();
                String education = data.getEducation();
                String enroll = data.getEnroll();
                String graduation = data.getGraduation();
                String experience = data.getExperience();
                String evaluation = data.getEvaluation();
                String province = data.getProvince();
                String city = data.getCity();
                String area = data.getArea();
                // Missing fields are shown as empty text instead of null.
                if (TextUtils.isEmpty(name)) name = "";
                if (TextUtils.isEmpty(sex)) sex = "";
                if (TextUtils.isEmpty(brithday)) brithday = "";
                if (TextUtils.isEmpty(mobile)) mobile = "";
                if (TextUtils.isEmpty(school)) school = "";
                if (TextUtils.isEmpty(education)) education = "";
                if (TextUtils.isEmpty(enroll)) enroll = "";
                if (TextUtils.isEmpty(graduation)) graduation = "";
                if (TextUtils.isEmpty(experience)) experience = "";
                if (TextUtils.isEmpty(evaluation)) evaluation = "";
                if (TextUtils.isEmpty(province)) province = "";
                if (TextUtils.isEmpty(city)) city = "";
                if (TextUtils.isEmpty(area)) area = "";
                //set数据,控件和赋值
                et_realName.setText(name);
                tv_sex.setText(sex);
                tv_dateOfBirth.setText(brithday);
                et_contactInformation.setText(mobile);
                et_school.setText(school);
                tv_education.setText(education);
                tv_ruXueTime.setText(enroll);
                tv_biYeTime.setText(graduation);
                et_workExperience.setText(experience);
                et_selfEvaluation.setText(evaluation);

                // The address is set only when a province is present; if city or area are empty it
                // reads like "P--".
                if (!TextUtils.isEmpty(province))
                    tv_addressOfOrigin.setText(province + "-" + city + "-" + area);

                bottomBtnUiCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> params = new HashMap<>();
        // The resume is looked up by the applicant's user id alone; job_id is not sent.
        params.put("user_id", jianLiUserId);//简历getUid

        Observable observable = HttpMethods.getInstance().getHttpService().jz_userMyZhaoPinSeeJianLi(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /***
     * 作用:底部内容按钮的创建
     */
    private void bottomBtnUiCreate() {
        //隐藏全部,再显示符合状态的编辑区域内容
        tv_btnInfoGuoQi.setVisibility(View.GONE);
        tv_btnLuYongNo.setVisibility(View.GONE);
        tv_btnLuYong.setVisibility(View.GONE);
        tv_btnWaitFinish.setVisibility(View.GONE);
        tv_btnTouSuFanKui.setVisibility(View.GONE);
        tv_btnFaFangGongZi.setVisibility(View.GONE);
        tv_btnDone.setVisibility(View.GONE);

        if (status.equals("0")) {//未录用
            tv_btnLuYongNo.setVisibility(View.VISIBLE);
            tv_btnLuYong.setVisibility(View.VISIBLE);
        } else if (status.equals("1")) {//录用中
            // In the hired state the reject button is reused with the label "取消录用"; it still calls
            // luYongNo, which moves the status to 5.
            tv_btnLuYongNo.setVisibility(View.VISIBLE);
            tv_btnLuYongNo.setText("取消录用");
            tv_btnWaitFinish.setVisibility(View.VISIBLE);
        } else if (status.equals("2")) {//待发工资
            tv_btnTouSuFanKui.setVisibility(View.VISIBLE);
            tv_btnFaFangGongZi.setVisibility(View.VISIBLE);
        } else if (status.equals("3")) {//已完成
            tv_btnDone.setVisibility(View.VISIBLE);
        } else if (status.equals("4")) {//已过期
            tv_btnInfoGuoQi.setVisibility(View.VISIBLE);
        } else if (status.equals("5")) {//不录用
            tv_btnInfoGuoQi.setVisibility(View.VISIBLE);
        } else if (status.equals("6")) {
            tv_btnInfoGuoQi.setVisibility(View.VISIBLE);
        }
        //endif
    }


    /***
     * 作用:接口;不录用
     */
    private void luYongNo() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的招聘不录用", result);
                // Sets status to 5 locally, matching the status-5 branch of bottomBtnUiCreate, so
                // the bar changes without reloading the resume.
                status = "5";
                bottomBtnUiCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("job_id", job_id);//招聘信息id
        params.put("user_id", jianLiUserId);//简历用户id

        Observable observable = HttpMethods.getInstance().getHttpService().jz_userMyZhaoPinLuYongNo(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /***
     * 作用:接口;录用
     */
    private void luYong() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的招聘录用", result);
                // Status 1 replaces hire/reject with cancel and confirm-complete.
                status = "1";
                bottomBtnUiCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("job_id", job_id);//招聘信息id
        params.put("user_id", jianLiUserId);//简历用户id

        Observable observable = HttpMethods.getInstance().getHttpService().jz_userMyZhaoPinLuYong(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /***
     * 作用:接口;发放工资
     */
    private void faFangGongZi(String money, String pay_type) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的招聘发放工资", result);
                // A successful payment moves to status 3, which shows only the done button.
                status = "3";
                bottomBtnUiCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("job_id", job_id);//招聘信息id
        params.put("user_id", jianLiUserId);//简历用户id
        params.put("money", money);//金额
        params.put("pay_type", pay_type);//支付方式,1 余额，14 微信，10 支付宝

        Observable observable = HttpMethods.getInstance().getHttpService().jz_userMyZhaoPinFaFangGongZi(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /***
     * 作用:接口;确认完成
     */
    private void confirmComplete() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("确认完成", result);
                // Confirming also sets status 3 locally, so the bar shows the done button after
                // this call.
                status = "3";
                bottomBtnUiCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("job_id", job_id);//招聘信息id
        params.put("user_id", jianLiUserId);//简历用户id

        Observable observable = HttpMethods.getInstance().getHttpService().jz_userMyZhaoPinConfirmComplete(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


}
