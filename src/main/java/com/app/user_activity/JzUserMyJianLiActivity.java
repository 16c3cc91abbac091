/*
 * Lets the user view and edit their part-time job resume. On creation it looks up the form views
 * and fetches the saved resume, then fills the form from the reply. Sex and education are picked
 * in SelectActivity, native place in UserArea1Activity, and the three dates in a wheel picker; the
 * picked values come back through onActivityResult or the picker callback. The submit button trims
 * and checks all eleven fields, then posts them. The fetch and the update both send the user id
 * stored in shared preferences under "tcb"/"userId".
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserMyJianLiBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;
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

//我的简历
public class JzUserMyJianLiActivity extends myBaseActivity implements View.OnClickListener
{
    private Context context;
    /**
     * Both SelectActivity launches use this as the request code. onActivityResult tells them apart
     * by result code: 4869 means a sex choice and 4870 means an education choice. Each launch
     * passes its expected result code as a string extra.
     */
    private static final int request_code=4869;
    private TextView tv_sex;
    private TextView tv_dateOfBirth;
    private TextView tv_addressOfOrigin;
    private TextView tv_education;
    private TextView tv_ruXueTime;
    private TextView tv_biYeTime;
    private EditText et_realName;
    private EditText et_contactInformation;
    private EditText et_school;
    private EditText et_workExperience;
    private EditText et_selfEvaluation;
    /**
     * A new picker is built on every tap of a date row, replacing the previous one.
     */
    private CustomDatePicker customDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_my_jianli);
        context=this;

        TextView common_title= (TextView) findViewById(R.id.common_title);
        common_title.setText("我的简历");

        // initView starts the resume fetch only after every view is bound, so the fetch callback
        // always finds its fields set.
        initView();


    }
    private void initView()
    {
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_dateOfBirth).setOnClickListener(this);
        findViewById(R.id.rl_addressOfOrigin).setOnClickListener(this);
        findViewById(R.id.rl_education).setOnClickListener(this);
        findViewById(R.id.rl_ruXueTime).setOnClickListener(this);
        findViewById(R.id.rl_biYeTime).setOnClickListener(this);

        tv_sex= (TextView) findViewById(R.id.tv_sex);
        tv_dateOfBirth= (TextView) findViewById(R.id.tv_dateOfBirth);
        tv_addressOfOrigin= (TextView) findViewById(R.id.tv_addressOfOrigin);
        tv_education= (TextView) findViewById(R.id.tv_education);
        tv_ruXueTime= (TextView) findViewById(R.id.tv_ruXueTime);
        tv_biYeTime= (TextView) findViewById(R.id.tv_biYeTime);

        findViewById(R.id.tv_ok).setOnClickListener(this);

        et_realName= (EditText) findViewById(R.id.et_realName);
        et_contactInformation= (EditText) findViewById(R.id.et_contactInformation);
        et_school= (EditText) findViewById(R.id.et_school);
        et_workExperience= (EditText) findViewById(R.id.et_workExperience);
        et_selfEvaluation= (EditText) findViewById(R.id.et_selfEvaluation);

        //获取我的简历资料
        getMyJianLiData();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_sex:
                // The list passed as "strlist" holds the options shown. The chosen option comes
                // back in the "str" extra.
                Intent intent=new Intent(context,SelectActivity.class);
                ArrayList<String> strlist=new ArrayList<>();
                strlist.add("男");
                strlist.add("女");
                intent.putExtra("strlist",strlist);
                intent.putExtra("resultCode",request_code+"");
                startActivityForResult(intent,request_code);
                break;

            case R.id.rl_addressOfOrigin:
                // Request code 0 marks the area picker's result. onActivityResult checks it apart
                // from request_code.
                Intent intentpz = new Intent(context,UserArea1Activity.class);
                startActivityForResult(intentpz,0);
                break;

            case R.id.rl_education:
                Intent intent_pz=new Intent(context,SelectActivity.class);
                ArrayList<String> strlist_pz=new ArrayList<>();
                strlist_pz.add("本科以上");
                strlist_pz.add("本科");
                strlist_pz.add("专科");
                strlist_pz.add("专科以下");
                intent_pz.putExtra("strlist",strlist_pz);
                // Education reuses request code 4869 but expects result code 4870. The sex branch
                // in onActivityResult therefore does not catch it.
                intent_pz.putExtra("resultCode",(request_code+1)+"");
                startActivityForResult(intent_pz,request_code);
                break;

            case R.id.rl_dateOfBirth:
                initDatePicker(0);
                break;

            case R.id.rl_ruXueTime:
                initDatePicker(1);
                break;

            case R.id.rl_biYeTime:
                initDatePicker(2);
                break;

            case R.id.tv_ok:
                //提交简历表单
                submit();
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The "str" extra is read without a null check, so a matching result code is assumed to
        // come with an Intent.
        if(requestCode==request_code&&resultCode==request_code)
        {
            String str=data.getStringExtra("str");
            tv_sex.setText(str);
        }


        if(requestCode==request_code&&resultCode==(request_code+1))
        {
            String str=data.getStringExtra("str");
            tv_education.setText(str);
        }

        // Result code 1 carries underscore-joined names. For example, "P_C_A" is shown as "P-C-A".
        // At least three segments are needed, or split[2] throws.
        if(requestCode==0)
        {
            switch(resultCode)
            {
                case 0:
                    //不执行操作

                    break;
                case 1:
                    String areaId = data.getStringExtra("areaId");// 拼接
                    String areaName = data.getStringExtra("areaName");// 拼接
                    areaId = areaId.replace("_", ",");
                    String[] split = areaName.split("_");
                    tv_addressOfOrigin.setText(split[0]+"-"+split[1]+"-"+split[2]);
                    break;
            }

        }

    }

    /**
     * 时间选择器
     * */
    private void initDatePicker(final int type)
    {
        // The picker's initial position is now, formatted in the same "yyyy-MM-dd HH:mm" pattern
        // as its range bounds.
        SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String format = sdfs.format(new Date());
        customDatePicker = new CustomDatePicker(JzUserMyJianLiActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) // 回调接口，获得选中的时间
            {
                // The picker returns date and time, e.g. "1995-06-01 00:00". Cutting at the first
                // space keeps "1995-06-01", the form the fields hold and submit.
                int index = time.indexOf(" ");
                if (index != -1)
                {
                    time = time.substring(0,index);
                }
                //滚轮时间选择
                if(type==0)
                {
                    tv_dateOfBirth.setText(time);
                }else if(type==1)
                {
                    tv_ruXueTime.setText(time);
                }else
                {
                    tv_biYeTime.setText(time);
                }
            }
        }, "1900-01-01 00:00", "2100-01-01 00:00");// 日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.show(format + "");

    }

    /**
     * 简历表单提交
     * */
    private void submit()
    {
        String sex = tv_sex.getText().toString();
        String dateOfBirth = tv_dateOfBirth.getText().toString();
        String addressOfOrigin = tv_addressOfOrigin.getText().toString();
        String education = tv_education.getText().toString();
        String ruXueTime = tv_ruXueTime.getText().toString();
        String biYeTime = tv_biYeTime.getText().toString();
        String realName = et_realName.getText().toString();
        String contactInformation = et_contactInformation.getText().toString();
        String school = et_school.getText().toString();
        String workExperience = et_workExperience.getText().toString();
        String selfEvaluation = et_selfEvaluation.getText().toString();

        // Trimming first means a field holding only spaces counts as empty in the checks below.
        sex=sex.trim();
        dateOfBirth=dateOfBirth.trim();
        addressOfOrigin=addressOfOrigin.trim();
        education=education.trim();
        ruXueTime=ruXueTime.trim();
        biYeTime=biYeTime.trim();
        realName=realName.trim();
        contactInformation=contactInformation.trim();
        school=school.trim();
        workExperience=workExperience.trim();
        selfEvaluation=selfEvaluation.trim();

        // Each empty field only clears the flag, so one generic message covers any number of
        // missing fields. No field is singled out.
        boolean is_ok=true;
        if(TextUtils.isEmpty(sex))
        {
            is_ok=false;
        }
        if(TextUtils.isEmpty(dateOfBirth))
        {
            is_ok=false;
        }

        if(TextUtils.isEmpty(addressOfOrigin))
        {
            is_ok=false;
        }

        if(TextUtils.isEmpty(education))
        {
            is_ok=false;
        }

        if(TextUtils.isEmpty(ruXueTime))
        {
            is_ok=false;
        }

        if(TextUtils.isEmpty(biYeTime))
        {
            is_ok=false;
        }

        if(TextUtils.isEmpty(realName))
        {
            is_ok=false;
        }

        if(TextUtils.isEmpty(contactInformation))
        {
            is_ok=false;
        }

        if(TextUtils.isEmpty(school))
        {
            is_ok=false;
        }

        if(TextUtils.isEmpty(workExperience))
        {
            is_ok=false;
        }

        if(TextUtils.isEmpty(selfEvaluation))
        {
            is_ok=false;
        }

        if(is_ok==false)
        {
            mmdialog.showError("您还有相关信息未填写");
            return;
        }

        // All form values, including name and contact, are written to the log before the request
        // is sent.
        LogUtils.print_e("兼职我的简历表单提交","sex="+sex+",dateOfBirth="
                +dateOfBirth+",addressOfOrigin="+addressOfOrigin+",education="
                +education+",ruXueTime="+ruXueTime+",biYeTime="+biYeTime+",realName="
                +realName+",contactInformation="+contactInformation+",school="+school
                +",workExperience="+workExperience+",selfEvaluation="+selfEvaluation);
        //更新简历
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener()
        {
            @Override
            public void onSuccess(String result)
            {

                LogUtils.print_e("简历更新",result);
                mmdialog.showSuccess("提交成功");
            }

            @Override
            public void onFault(String errorMsg)
            {
                print.string("errorMsg="+errorMsg);
                // Any server error whose text contains "保存" or "失败" is shown as "you have not
                // edited anything" instead of the server's wording.
                if(errorMsg.contains("保存")||errorMsg.contains("失败"))
                {
                    errorMsg="您还没有对任何内容进行编辑";
                }
                mmdialog.showError(errorMsg);
            }
        });

        // The keys are sent as written, including the "brithday" spelling. Renaming one changes
        // the request parameter.
        Map<String, String> map=new HashMap<>();

        //user_id	用户id
        map.put("user_id",SpUtil.spGet(context,"tcb","userId",""));
        //name	姓名
        map.put("name",realName);
        //sex	性别
        map.put("sex",sex);
        //brithday	出生日期
        map.put("brithday",dateOfBirth);
        //mobile	联系方式
        map.put("mobile",contactInformation);
        //school	学校
        map.put("school",school);
        //education	学历
        map.put("education",education);
        //enroll	入学时间
        map.put("enroll",ruXueTime);
        //graduation	毕业
        map.put("graduation",biYeTime);
        //experience	经验
        map.put("experience",workExperience);
        //evaluation	自我评价
        map.put("evaluation",selfEvaluation);

        // The limit of -1 keeps trailing empty parts. For example, "P-C-" yields ["P","C",""], so
        // area is sent as "". A value with fewer than two dashes makes split[1] or split[2] throw.
        // The validation above guarantees non-empty, not three parts.
        String[] split = addressOfOrigin.split("-", -1);

        //province	所在省
        map.put("province",split[0]);

        //city	所在市
        map.put("city",split[1]);

        //area	所在区
        map.put("area",split[2]);


        // The service call only builds the Observable. toSubscribe then runs it and sends the
        // outcome to onSuccessAndFaultSub.
        Observable jz_userMyJianLiUpdate = HttpMethods.getInstance().getHttpService().jz_userMyJianLiUpdate(map);

        HttpMethods.getInstance().toSubscribe(jz_userMyJianLiUpdate,onSuccessAndFaultSub);

    }

    /**
     * 查看我的简历资料
     * */
    private void getMyJianLiData()
    {

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener()
        {
            @Override
            public void onSuccess(String result)
            {
                // If the reply has no data object, an error is shown and the form stays as it was.
                JzUserMyJianLiBean jzUserMyJianLiBean = new Gson().fromJson(result, JzUserMyJianLiBean.class);
                JzUserMyJianLiBean.DataBean data = jzUserMyJianLiBean.getData();
                if(data==null){
                    mmdialog.showError("简历信息获取异常,请检查您的网络情况");
                    return;
                }
                //name	姓名
                String name = data.getName();
                //sex	性别
                String sex = data.getSex();
                //brithday	出生日期
                String brithday = data.getBrithday();
                //mobile	联系方式
                String mobile = data.getMobile();
                //school	学校
                String school = data.getSchool();
                //education	学历
                String education = data.getEducation();
                //enroll	入学时间
                String enroll = data.getEnroll();
                //graduation	毕业
                String graduation = data.getGraduation();
                //experience	经验
                String experience = data.getExperience();
                //evaluation	自我评价
                String evaluation = data.getEvaluation();

                //province	所在省
                String province = data.getProvince();
                //city	所在市
                String city = data.getCity();
                //area	所在区
                String area = data.getArea();

                // TextUtils.isEmpty is also true for null, so a missing JSON field becomes ""
                // before it reaches setText.
                if(TextUtils.isEmpty(name))name="";
                if(TextUtils.isEmpty(sex))sex="";
                if(TextUtils.isEmpty(brithday))brithday="";
                if(TextUtils.isEmpty(mobile))mobile="";
                if(TextUtils.isEmpty(school))school="";
                if(TextUtils.isEmpty(education))education="";
                if(TextUtils.isEmpty(enroll))enroll="";
                if(TextUtils.isEmpty(graduation))graduation="";
                if(TextUtils.isEmpty(experience))experience="";
                if(TextUtils.isEmpty(evaluation))evaluation="";

                if(TextUtils.isEmpty(province))province="";
                if(TextUtils.isEmpty(city))city="";
                if(TextUtils.isEmpty(area))area="";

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

                // Native place is shown only when the province is non-empty. A province with a
                // missing city or area shows as e.g. "P--". That value still passes the submit
                // checks and splits into three parts.
                if(!TextUtils.isEmpty(province)){
                    tv_addressOfOrigin.setText(province+"-"+city+"-"+area);
                }

            }

            @Override
            public void onFault(String errorMsg)
            {
                // A failed fetch is only logged. The form stays blank and the user sees no
                // message.
                print.string("errorMsg="+errorMsg);

            }
        });

        Map<String, String> map=new HashMap<>();

        //user_id	用户id
        map.put("user_id",SpUtil.spGet(context,"tcb","userId",""));
        Observable jz_userMyJianLiSee = HttpMethods.getInstance().getHttpService().jz_userMyJianLiSee(map);
        HttpMethods.getInstance().toSubscribe(jz_userMyJianLiSee,onSuccessAndFaultSub);

    }
}
