/*
 * Lets the user pick a second-level publish category and opens the matching publish screen.
 * onCreate calls initData first, which reads the "flag" and "id" intent extras. Then initView sets
 * up the list and calls getData, which sends id to tcbGetClass. The JSON reply is parsed with Gson
 * into HomeClassListBean, and its data list fills the RecyclerView through
 * HomeFaBuTwoStageRvAdapter. A tap on an item reads that item's id and name. The tap then parses
 * flag as an integer and starts one of the fabu_select_ok_* activities, or HomeShootingActivity,
 * passing the category id and an optional page title. Because of that order, id and flag are
 * already set before the request is sent or any item is tapped.
 */
package com.app.home_activity;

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
import com.app.home_activity.fabu.fabu_select_ok_ershouche;
import com.app.home_activity.fabu.fabu_select_ok_ershoufang;
import com.app.home_activity.fabu.fabu_select_ok_ershouwupin;
import com.app.home_activity.fabu.fabu_select_ok_jiazhuang;
import com.app.home_activity.fabu.fabu_select_ok_jingjiren;
import com.app.home_activity.fabu.fabu_select_ok_qiuzhi;
import com.app.home_activity.fabu.fabu_select_ok_tongchengfuwu;
import com.app.home_activity.fabu.fabu_select_ok_zhaopin;
import com.app.home_activity.fabu.fabu_select_ok_zufang;
import com.app.home_activity.video.HomeShootingActivity;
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

public class fabu_select extends myBaseActivity {
    private Context context;
    private RecyclerView rv;
    /**
     * Parent category id from the intent, sent as the "id" request parameter; initData sets it to
     * "" when the extra is missing.
     */
    private String id;
    /**
     * Publish kind as a string from the intent; it is parsed to an int only when an item is
     * tapped, and that int selects the switch branch.
     */
    private String flag;

    //设计师
    private String faBuDesignerTypeId = "faBuDesignerTypeId";
    //经纪人
    private String faBuAgentTypeId = "faBuAgentTypeId";
    //租房   拍摄为小视频
    private String faBuZuFangPaiFangTypeId = "faBuZuFangPaiFangTypeId";
    //二手房  拍摄为小视频
    private String faBuFang2PaiFangTypeId = "faBuFang2PaiFangTypeId";
    private void chooseFaBuTypeExpand(List<HomeClassListBean.DataBean> dataBeans){
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_select);
        context=this;
        TextView common_title=findViewById(R.id.common_title);
        common_title.setText("选择发布类别");
        // initData must run before initView, because initView's getData sends id in the request.
        initData();
        initView();
    }
    private void initView()
    {
        rv=(RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);
        getData();
    }
    private void initData(){
        flag=getIntent().getStringExtra("flag");
        id=getIntent().getStringExtra("id");
        if(flag==null)
            flag="";
        if(id==null)
            id="";
        // A missing extra shows a message and closes the screen after 1000 ms. onCreate still goes
        // on to initView, so the request is sent anyway, with an empty id.
        if(flag.equals("") || id.equals("")){
            mmdialog.showSuccess("发布类型不存在,请检查您的网路情况");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }
    public void getData(){
        // The listener handles the outcome of the tcbGetClass request built at the end of this
        // method: onSuccess fills the list and wires its clicks, onFault only reports the failure.
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener()
        {
            /**
             flag==0
             同城服务

             flag==1
             做租房发布
             特例:租房拍摄类别跳转小视频拍摄

             flag==2
             做二手房发布
             特例:二手房拍摄类别跳转小视频拍摄,
             经纪人跳转经纪人发布

             flag==3
             做求职发布

             flag==6
             做家装发布
             特例:选择设计师,跳转经纪人发布,
             选择其余的就跳转家装发布

             flag==7
             做二手车发布

             flag==8
             做招聘发布

             flag==9
             做二手物品发布
             */
            @Override
            public void onSuccess(String result)
            {
                // The reply is expected to be JSON matching HomeClassListBean; only its data list
                // is used.
                Gson gson=new Gson();
                HomeClassListBean homeClassListBean=gson.fromJson(result, HomeClassListBean.class);
                List<HomeClassListBean.DataBean> dataBeans=homeClassListBean.getData();
                // A reply without data becomes an empty list, so the adapter always gets a
                // non-null list and simply shows no rows.
                if(dataBeans==null)
                    dataBeans=new ArrayList<>();
                chooseFaBuTypeExpand(dataBeans);
                // dataBeans is reassigned above, so it is not effectively final; this final copy
                // lets the anonymous click listener below capture it.
                final List<HomeClassListBean.DataBean> finalDataBeans = dataBeans;
                HomeFaBuTwoStageRvAdapter adapter=new HomeFaBuTwoStageRvAdapter(context,finalDataBeans);
                rv.setAdapter(adapter);
                adapter.setItemClickListener(new HomeFaBuTwoStageRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes the same list given to the adapter, so the tapped row
                        // maps straight to its DataBean.
                        String bufuTypedId=finalDataBeans.get(position).getId();
                        // Blank category ids are rejected before any screen opens; null and ""
                        // both count as empty here.
                        if(TextUtils.isEmpty(bufuTypedId)){
                            mmdialog.showSuccess("该发布不存在,请检查您的网路情况");
                            return;
                        }
                        int flagTemp=0;
                        // flag is parsed on every tap, not once. A value like "2" gives 2. A
                        // non-numeric value such as "" makes Integer.valueOf throw, so the user
                        // sees a message and nothing opens.
                        try {
                            flagTemp=Integer.valueOf(flag);
                        }catch (Exception e){
                            mmdialog.showSuccess("该发布不存在,请检查您的网路情况");
                            return;
                        }
                        String name=finalDataBeans.get(position).getName();
                        // A null name is turned into "", so pageTitle below never contains the
                        // text "null".
                        if(name==null){
                            name="";
                        }
                        // For example, a name of "A" gives the title "发布A". A blank name leaves
                        // the prefix alone, and each branch below then leaves out the pageTitle
                        // extra.
                        String pageTitle="发布"+name;
                        Log.e("debug","发布二级分类id="+bufuTypedId);
                        // Only flag values 0, 1, 2, 3, 6, 7, 8 and 9 have a branch. Any other
                        // number, such as 4, falls through the switch and the tap does nothing.
                        switch(flagTemp){
                            case 0:
                                //同城服务
                                Intent tcfw_intent=new Intent(context,fabu_select_ok_tongchengfuwu.class);
                                // Every branch sends the category id under "id", plus "pageTitle"
                                // only when the name is non-empty; the target screen receives a
                                // title only when one exists.
                                tcfw_intent.putExtra("id",""+bufuTypedId);
                                if(!TextUtils.isEmpty(name)) {
                                    tcfw_intent.putExtra("pageTitle", "" + pageTitle);
                                }
                                startActivity(tcfw_intent);
                                break;
                            case 1:
                                //做租房发布
                                if(bufuTypedId.equals(faBuZuFangPaiFangTypeId)){
                                    //跳转拍摄小视屏
                                    mmdialog.showSuccess("开发中,拍摄为小视频拍摄");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(new Intent(context, HomeShootingActivity.class));
                                        }
                                    }, 1000);
                                }else {
                                    Intent intent=new Intent(context,fabu_select_ok_zufang.class);
                                    intent.putExtra("id",""+bufuTypedId);
                                    if(!TextUtils.isEmpty(name)) {
                                        intent.putExtra("pageTitle", "" + pageTitle);
                                    }
                                    startActivity(intent);
                                }
                                break;
                            case 2:
                                //做二手房发布
                                if(bufuTypedId.equals(faBuFang2PaiFangTypeId)){
                                    //跳转拍摄小视屏
                                    mmdialog.showSuccess("开发中,拍摄为小视频拍摄");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(new Intent(context, HomeShootingActivity.class));
                                        }
                                    }, 1000);
                                }else if(bufuTypedId.equals(faBuAgentTypeId)){//经纪人
                                    Intent intent=new Intent(context,fabu_select_ok_jingjiren.class);
                                    intent.putExtra("id",""+bufuTypedId);
                                    if(!TextUtils.isEmpty(name)) {
                                        intent.putExtra("pageTitle", "" + pageTitle);
                                    }
                                    startActivity(intent);
                                }else {
                                    Intent intent=new Intent(context,fabu_select_ok_ershoufang.class);
                                    intent.putExtra("id",""+bufuTypedId);
                                    if(!TextUtils.isEmpty(name)) {
                                        intent.putExtra("pageTitle", "" + pageTitle);
                                    }
                                    startActivity(intent);
                                }
                                break;
                            case 3:
                                //做求职发布
                                Intent tcfw_qiuzhi_intent=new Intent(context,fabu_select_ok_qiuzhi.class);
                                tcfw_qiuzhi_intent.putExtra("id",""+bufuTypedId);
                                if(!TextUtils.isEmpty(name)) {
                                    tcfw_qiuzhi_intent.putExtra("pageTitle", "" + pageTitle);
                                }
                                startActivity(tcfw_qiuzhi_intent);
                                break;
                            case 6:
                                //做家装发布  特例
                                if(bufuTypedId.equals(faBuDesignerTypeId)) {
                                    //选择设计师,跳转经纪人发布
                                    Intent tcfw_jiazhuang_intent = new Intent(context, fabu_select_ok_jingjiren.class);
                                    tcfw_jiazhuang_intent.putExtra("id", "" + bufuTypedId);
                                    if (!TextUtils.isEmpty(name)) {
                                        tcfw_jiazhuang_intent.putExtra("pageTitle", "" + pageTitle);
                                    }
                                    startActivity(tcfw_jiazhuang_intent);
                                }else{
                                    //跳转家装发布
                                    Intent tcfw_jiazhuang_intent=new Intent(context,fabu_select_ok_jiazhuang.class);
                                    tcfw_jiazhuang_intent.putExtra("id",""+bufuTypedId);
                                    if(!TextUtils.isEmpty(name)) {
                                        tcfw_jiazhuang_intent.putExtra("pageTitle", "" + pageTitle);
                                    }
                                    startActivity(tcfw_jiazhuang_intent);
                                }
                                break;
                            case 7:
                                //做二手车发布
                                Intent tcfw_je_2_intent=new Intent(context,fabu_select_ok_ershouche.class);
                                tcfw_je_2_intent.putExtra("id",""+bufuTypedId);
                                if(!TextUtils.isEmpty(name)) {
                                    tcfw_je_2_intent.putExtra("pageTitle", "" + pageTitle);
                                }
                                startActivity(tcfw_je_2_intent);
                                break;
                            case 8:
                                //做招聘发布
                                Intent tcfw_je_3_intent=new Intent(context,fabu_select_ok_zhaopin.class);
                                tcfw_je_3_intent.putExtra("id",""+bufuTypedId);
                                if(!TextUtils.isEmpty(name)) {
                                    tcfw_je_3_intent.putExtra("pageTitle", "" + pageTitle);
                                }
                                startActivity(tcfw_je_3_intent);
                                break;
                            case 9:
                                //做二手物品发布
                                Intent tcfw_je_4_intent=new Intent(context,fabu_select_ok_ershouwupin.class);
                                tcfw_je_4_intent.putExtra("id",""+bufuTypedId);
                                if(!TextUtils.isEmpty(name)) {
                                    tcfw_je_4_intent.putExtra("pageTitle", "" + pageTitle);
                                }
                                startActivity(tcfw_je_4_intent);
                                break;
                        }
                    }
                });
            }
            @Override
            public void onFault(String errorMsg)
            {
                // A failed request is logged and a message tells the user the list could not load.
                print.string("errorMsg="+errorMsg);
                mmdialog.showSuccess("发布类别加载失败,请检查您的网路情况");
            }
        });
        // The only request parameter is the parent id read in initData.
        Map<String,String> map=new HashMap<>();
        map.put("id",id);
        Observable fly=HttpMethods.getInstance().getHttpService().tcbGetClass(map);
        // Only this call sends the request; the result comes back through onSuccessAndFaultSub, so
        // the list stays empty until onSuccess runs.
        HttpMethods.getInstance().toSubscribe(fly,onSuccessAndFaultSub);
    }
    public void select_ok(View view)
    {

    }
}
