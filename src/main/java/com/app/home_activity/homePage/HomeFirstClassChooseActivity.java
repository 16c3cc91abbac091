/*
 * Lets the user pick a top-level category. It fetches the category list from the server, shows it
 * in a vertical RecyclerView, and on a tap opens HomeSearchGoodsListActivity with the category id,
 * its position, the keyword this screen was started with, and a menu name looked up by position in
 * HomeIndexFragment1.firstLevelMenuNames. onCreate calls initData before initView because initView
 * starts the request whose click handler reads keyword.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.adapter.HomeFaBuTwoStageRvAdapter;
import com.app.index_home.HomeIndexFragment1;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class HomeFirstClassChooseActivity extends myBaseActivity {

    private Context context;
    /**
     * Search keyword passed in by the caller; initData sets it to an empty string when absent, so
     * it is never null afterwards.
     */
    private String keyword;
    private RecyclerView rv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_firstclass_choose);
        context = this;
        ((TextView)findViewById(R.id.common_title)).setText("选择类别");
        initData();
        initView();
    }

    private void initView(){
        rv = (RecyclerView)findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        getData();
    }
    private void initData(){
        keyword = getIntent().getStringExtra("keyword");
        if(keyword == null)keyword = "";
    }
    /***
     * 列表
     */
    public  void getData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeClassListBean dd = gson.fromJson(result,HomeClassListBean.class);
                List<HomeClassListBean.DataBean> dataBeans = dd.getData();
                // A missing data array becomes an empty list, so the adapter and the click handler
                // get a list rather than null.
                if(dataBeans == null)
                {
                    dataBeans = new ArrayList<>();
                }
                HomeFaBuTwoStageRvAdapter moreRvAdapter = new HomeFaBuTwoStageRvAdapter(context, dataBeans);
                rv.setAdapter(moreRvAdapter);
                List<HomeClassListBean.DataBean> finalDataBeans = dataBeans;
                moreRvAdapter.setItemClickListener(new HomeFaBuTwoStageRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The switch has only a default branch, so every position takes the same
                        // path.
                        switch (position){
                            default:

                                    String sortId = finalDataBeans.get(position).getId();
                                    // An item without an id shows a message and does not navigate.
                                    if(TextUtils.isEmpty(sortId)){
                                        mmdialog.showSuccess("该分类不存在,请检查您的网路情况");
                                    }else{

                                        Log.e("debug", "一级分类id="+sortId);
                                        Intent intent = new Intent(context, HomeSearchGoodsListActivity.class);
                                        // Values are joined with an empty string, so the receiving
                                        // activity gets all four as string extras. The keyword
                                        // cannot become the text "null" here because initData
                                        // replaces a null keyword.
                                        intent.putExtra("flag", ""+position);
                                        intent.putExtra("cid", ""+sortId);
                                        intent.putExtra("keyword", ""+keyword);
                                        // Position is checked against the length of the static
                                        // firstLevelMenuNames array: with 5 names, position 7
                                        // sends an empty name instead of indexing past the end.
                                        intent.putExtra("firstLevelMenuName", position> HomeIndexFragment1.firstLevelMenuNames.length-1?"":HomeIndexFragment1.firstLevelMenuNames[position]);
                                        startActivity(intent);
                                    }
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                // Failures are only logged; the list stays unset and no message is shown.
                print.string("errorMsg="+errorMsg);

            }
        });

        HashMap<String, String> mdp = new HashMap<>();


        Observable ob = HttpMethods.getInstance().getHttpService().tcbGetClass(mdp);
        HttpMethods.getInstance().toSubscribe(ob, onSuccessAndFaultSub);
    }


    public void select_ok(View view){


    }
}
