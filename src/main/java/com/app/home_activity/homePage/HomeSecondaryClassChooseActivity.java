/*
 * Lets the user pick a second-level category under a first-level category and then opens the
 * matching list screen. onCreate reads the "flag", "id" and "p_id" extras in initData, then
 * initView sets up the list and getData posts the id to tcbGetClass. On success the parsed
 * categories fill the RecyclerView. A tap on an item maps the numeric flag to a target activity
 * and passes it the tapped item's id, plus the flag and p_id for some targets. The extras are kept
 * in fields because the click handler reads flag and p_id long after onCreate has returned.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.adapter.HomeFaBuTwoStageRvAdapter;
import com.app.home_activity.HomeErShouWuPinActivity;
import com.app.home_activity.HomeQiuZhiActivity;
import com.app.home_activity.HomeZhaoPinActivity;
import com.app.home_activity.home.HomeChe2ListActivity;
import com.app.home_activity.home.HomeFang2ListActivity;
import com.app.home_activity.home.HomeJiaZhuangListActivity;
import com.app.home_activity.home.HomeZuFangListActivity;
import com.app.jiadian.HomeJiaDianActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 二级分类选择页面
 */
public class HomeSecondaryClassChooseActivity extends myBaseActivity {

    /**
     * Held so the anonymous callbacks can build adapters and intents without referring to an outer
     * "this".
     */
    private Context context;
    private RecyclerView rv;
    private String flag;//一级分类的标识
    private String id;//二级item点击传值
    /**
     * Only passed through to the job-seeking, appliance and second-hand targets; the request
     * itself never uses it.
     */
    private String p_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_secondaryclass_choose);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("选择类别");
        // initData runs first because getData, reached through initView, sends the id field that
        // initData fills.
        initData();
        initView();
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(linearLayoutManager);

        getData();
    }

    private void initData() {
        flag = getIntent().getStringExtra("flag");
        id = getIntent().getStringExtra("id");
        // Null extras become "" so the later equals calls and the request map never see null.
        if (flag == null) {
            flag = "";
        }
        if (id == null) {
            id = "";
        }

        p_id = getIntent().getStringExtra("p_id");
        if (p_id == null) {
            p_id = "";
        }

        // When either required extra is empty, a message is shown and the screen closes one second
        // later through a main-thread Handler, which gives the message time to be seen.
        if (flag.equals("") || id.equals("")) {
            mmdialog.showSuccess("该分类类型不存在,请检查您的网路情况");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();

                }
            }, 1000L);
        }
    }

    public void select_ok(View view) {
    }

    /**
     * Sends {"id": id} and installs a fresh adapter when the reply arrives; initView is the only
     * caller here, so this runs once per screen.
     */
    public void getData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Gson maps the whole reply to HomeClassListBean; a missing data array becomes an
                // empty list, so the adapter always gets a non-null list.
                List<HomeClassListBean.DataBean> dataBeans = new Gson().fromJson(result, HomeClassListBean.class).getData();
                if (dataBeans == null) {
                    dataBeans = new ArrayList<>();
                }
                HomeFaBuTwoStageRvAdapter adapter = new HomeFaBuTwoStageRvAdapter(context, dataBeans);
                rv.setAdapter(adapter);
                List<HomeClassListBean.DataBean> finalDataBeans = dataBeans;//变量不能在匿名内部类里面直接引用
                adapter.setItemClickListener(new HomeFaBuTwoStageRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // This local shadows the id field. It holds the tapped child category's
                        // id, which the target screens receive, not the parent id that was used
                        // for the request.
                        String id = finalDataBeans.get(position).getId();

                        if (TextUtils.isEmpty(id)) {
                            mmdialog.showSuccess("该分类不存在,请检查您的网路情况");
                            return;
                        }

                        // flag arrives as text. A non-numeric value such as "" makes
                        // Integer.valueOf throw, so the tap shows a message and stops instead of
                        // navigating.
                        int intentClass = 0;
                        try {
                            intentClass = Integer.valueOf(flag);
                        } catch (Exception e) {
                            mmdialog.showSuccess("该分类不存在,请检查您的网路情况");
                            return;
                        }

                        Intent intent;
                        Log.e("debug", "二级分类id=" + id);
                        // Only flags 1, 2, 3, 5, 6, 7, 8 and 9 lead anywhere; any other number,
                        // such as 4, makes the tap do nothing. For example, flag "3" with tapped
                        // id "12" starts HomeQiuZhiActivity with flag "3", id "12" and the p_id
                        // received here.
                        switch (intentClass) {
                            case 1://租房
                                intent = new Intent(context, HomeZuFangListActivity.class);
                                intent.putExtra("id", "" + id);
                                startActivity(intent);
                                break;
                            case 2://房地产
                                intent = new Intent(context, HomeFang2ListActivity.class);
                                intent.putExtra("id", "" + id);
                                startActivity(intent);
                                break;
                            case 3://求职
                                intent = new Intent(context, HomeQiuZhiActivity.class);
                                // "" + intentClass turns the parsed number back into a string, so
                                // the target can read the flag with getStringExtra just as this
                                // screen did.
                                intent.putExtra("flag", "" + intentClass);
                                intent.putExtra("id", "" + id);
                                intent.putExtra("p_id", p_id);
                                startActivity(intent);
                                break;
                            case 5://家电
                                intent = new Intent(context, HomeJiaDianActivity.class);
                                intent.putExtra("flag", "" + intentClass);
                                intent.putExtra("id", "" + id);
                                intent.putExtra("p_id", p_id);
                                startActivity(intent);
                                break;
                            case 6://家装
                                intent = new Intent(context, HomeJiaZhuangListActivity.class);
                                intent.putExtra("id", "" + id);
                                startActivity(intent);
                                break;
                            case 7://车list
                                intent = new Intent(context, HomeChe2ListActivity.class);
                                intent.putExtra("id", "" + id);
                                startActivity(intent);
                                break;
                            case 8://招聘list
                                intent = new Intent(context, HomeZhaoPinActivity.class);
                                intent.putExtra("id", "" + id);
                                startActivity(intent);
                                break;
                            case 9://二手
                                intent = new Intent(context, HomeErShouWuPinActivity.class);
                                intent.putExtra("flag", "" + intentClass);
                                intent.putExtra("id", "" + id);
                                intent.putExtra("p_id", p_id);
                                startActivity(intent);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                // Failures are only printed; the list stays unset and no dialog appears.
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = HttpMethods.getInstance().getHttpService().tcbGetClass(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
}
