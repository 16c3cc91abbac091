/*
 * Shows a screen of four clickable categories plus a text line describing the user's membership.
 * On creation it requests the member level for the userId stored in preferences. It builds the
 * description from one of two prefix/suffix text pairs, chosen by the returned vip flag. When the
 * userId is missing, the data is empty or the request fails, the line shows "--" instead. Clicking
 * a category opens wodefabu with that category's code and title, then highlights the clicked item
 * one second later.
 */
package com.app.home_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserMemberLevelBean;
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
 * The only state the methods share is the four category views, the description view and the
 * context captured in onCreate.
 */
public class wodefabu_select extends myBaseActivity implements View.OnClickListener{

    private Context context;

    private TextView tv_myfabu_jiazhuang;
    private TextView tv_myfabu_che2;
    private TextView tv_myfabu_zhaopin;
    private TextView tv_myfabu_wu2;

    private TextView tv_description;      //描述

    /**
     * Each array is a pair: index 0 goes before the vip name and index 1 after it. The non-member
     * pair is used when vip is "0" and the other pair for every other value.
     */
    private String descrptionStrCombination_notVip[] = {"您当前是","，每年有5次发布机会，升级VIP会员后不限制发布次数，已发布的信息每3个月需要刷新一次，否则会自动取消"};
    private String descrptionStrCombination_vip[] = {"您当前是","，不限制发布次数，已发布的信息每3个月需要刷新一次，否则会自动取消"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wodefabu_select);

        context = this;
        //公共标题bar
        TextView tv = (TextView) findViewById(R.id.common_title);
        tv.setText("我的发布");

        // initData is empty, so all setup happens in initView.
        initData();
        initView();

    }

    private void initView() {

        tv_description = (TextView) findViewById(R.id.tv_description);
        // tv_description must be assigned before this call, because both callbacks and the early
        // no-login return write to it.
        getMemberLevel();

        tv_myfabu_jiazhuang = (TextView) findViewById(R.id.tv_myfabu_jiazhuang);
        tv_myfabu_che2 = (TextView) findViewById(R.id.tv_myfabu_che2);
        tv_myfabu_zhaopin = (TextView) findViewById(R.id.tv_myfabu_zhaopin);
        tv_myfabu_wu2 = (TextView) findViewById(R.id.tv_myfabu_wu2);

        tv_myfabu_jiazhuang.setOnClickListener(this);
        tv_myfabu_che2.setOnClickListener(this);
        tv_myfabu_zhaopin.setOnClickListener(this);
        tv_myfabu_wu2.setOnClickListener(this);

    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_myfabu_jiazhuang:
                // Each category passes a fixed code as "data" together with its page title: 4, 8,
                // 2 and 3 for the four items in switch order.
                jumpMyFaBu("我的家装","4");
                // The highlight is scheduled after startActivity, so it is applied one second
                // later while the new screen is already on top.
                itemClickUiCreate(0);
                break;

            case R.id.tv_myfabu_che2:
                jumpMyFaBu("我的二手车","8");
                itemClickUiCreate(1);
                break;

            case R.id.tv_myfabu_zhaopin:
                jumpMyFaBu("我的招聘","2");
                itemClickUiCreate(2);
                break;

            case R.id.tv_myfabu_wu2:
                jumpMyFaBu("旧爱物品","3");
                itemClickUiCreate(3);
                break;
        }

    }

    /**
     * Every category opens wodefabu with "type" fixed at "0"; only "data" and "pageTitle" differ
     * between clicks.
     */
    private void jumpMyFaBu(String pageTitle , String data) {
        Intent toWodefabu = new Intent(context , wodefabu.class);
        toWodefabu.putExtra("type" , "0");
        toWodefabu.putExtra("data" , data);
        toWodefabu.putExtra("pageTitle" , pageTitle);
        startActivity(toWodefabu);
    }

    /**
     * One posted runnable repaints all four items: the item whose index equals position gets the
     * highlight colour and the other three revert to white, so at most one stays highlighted. For
     * example, position 2 highlights only tv_myfabu_zhaopin.
     */
    private void itemClickUiCreate(final int position) {

        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //0 家装
                tv_myfabu_jiazhuang.setBackgroundResource( position == 0 ?
                        R.color.myFaBuSelectItemCheckBg :R.color.mm_white  );

                //1 二手车
                tv_myfabu_che2.setBackgroundResource( position == 1 ?
                        R.color.myFaBuSelectItemCheckBg :R.color.mm_white  );

                //2 招聘
                tv_myfabu_zhaopin.setBackgroundResource( position == 2 ?
                        R.color.myFaBuSelectItemCheckBg :R.color.mm_white  );

                //3 旧爱物品
                tv_myfabu_wu2.setBackgroundResource( position == 3 ?
                        R.color.myFaBuSelectItemCheckBg :R.color.mm_white  );
            }
        }, 1000);

    }

    //获取会员等级
    private void getMemberLevel(){

        //网络请求回调接口-----------------------------------------------------------------------------
        OnSuccessAndFaultSub onSuccessAndFaultSub  = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener(){
            @Override
            public void  onSuccess(String result){

                //到这里就代表网络访问成功了------------------------------------------------------------------

                //使用Gson
                UserMemberLevelBean bean = new Gson().fromJson(result, UserMemberLevelBean.class);

                // data may be null. The description is built only when data exists and its vip
                // name is non-empty; otherwise "--" is shown.
                UserMemberLevelBean.DataBean data = bean.getData();

                //拼接字段
                if (data != null && !TextUtils.isEmpty(data.getVipname())){

                    // 0 没开通会员
                    String vip = data.getVip();
                    // A missing vip value counts as "0", so the user gets the non-member text.
                    if (TextUtils.isEmpty(vip))
                        vip = "0";

                    String vipName = data.getVipname();

                    String finalString = "";
                    // Example: vip "0" with name N gives notVip[0] + N + notVip[1]; vip "1" with
                    // the same name gives vip[0] + N + vip[1].
                    if (vip.equals("0")){
                        finalString = descrptionStrCombination_notVip[0] + vipName + descrptionStrCombination_notVip[1];
                    }else {
                        finalString = descrptionStrCombination_vip[0] + vipName + descrptionStrCombination_vip[1];
                    }

                    tv_description.setText(finalString);

                }else {
                    tv_description.setText("--");
                }
            }

            //数据请求失败 其他原因错误
            @Override
            public void onFault(String errorMsg) {
                tv_description.setText("--");
                //请求失败----------------------------------------------------------------------------------------
                print.string("errorMsg="+errorMsg);
            }
        });
        //网络请求回调接口-------------------------------------------------------------------------------------------------------------

        Map<String , String> map = new HashMap<>();
        //1、键值设置网络请求的参数----------------------------------------------------------------------
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        // Without a stored userId the method returns before any request is made, leaving "--" as
        // the description.
        if (TextUtils.isEmpty(userId)){
            tv_description.setText("--");
            return;
        }

        // The request carries only the user_id parameter.
        map.put("user_id" , userId);
        //2、键值设置网络请求的参数----------------------------------------------------------------------
        Observable observable = HttpMethods.getInstance().getHttpService().getMemberLevel(map);

        //网络请求数据-------------------------------------------------------------------------------
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
}
