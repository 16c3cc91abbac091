/*
 * Shows a list of short videos fetched from the server in a RecyclerView inside an XRefreshView
 * that handles pull-to-refresh and pull-to-load. initView wires the refresh listener and sends the
 * first request. getXiaoShiPinData sends the request with an empty parameter map and, on success,
 * parses the JSON and passes the data list to xiaoShiPinUiCreate. That method builds a fresh
 * adapter on every response, replacing the list shown before, and opens VideoPlayActivity with the
 * tapped item's url.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.adapter.homePage.HomeZuFangXiaoShiPinMoreRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.VideoPlayActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeZuFangXiaoShiPinListBean;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class HomeFangXiaoShiPinActivity extends myBaseActivity {

    private Context context;
    private RecyclerView rv;
    /**
     * Page counter: reset to 1 on refresh and incremented on load-more, though the request map
     * built in getXiaoShiPinData does not include it.
     */
    private int Page = 1;
    private XRefreshView xRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fang_xiaoshipin);
        context = this;
        ((TextView)findViewById(R.id.common_title)).setText("拍房视频更多");
        initView();
    }

    private void initView(){
        rv = (RecyclerView)findViewById(R.id.rv_xiaoShiPin);
        xRefreshView = (XRefreshView)findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        xRefreshView.setPullRefreshEnable(true);//刷新
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getXiaoShiPinData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                getXiaoShiPinData();
            }

        });


        Page = 1;
        getXiaoShiPinData();
    }

    private void getXiaoShiPinData(){
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped whether the call came from a refresh or a load-more,
                // since one request method serves both.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                // A null data list inside the parsed bean is turned into an empty list in
                // xiaoShiPinUiCreate.
                HomeZuFangXiaoShiPinListBean dd = gson.fromJson(result,HomeZuFangXiaoShiPinListBean.class);
                xiaoShiPinUiCreate(dd.getData());
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                print.string("errorMsg="+errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        HashMap<String, String> mdp = new HashMap<>();

        Observable ob = HttpMethods.getInstance().getHttpService().zuFangClassSmallVideo(mdp);
        HttpMethods.getInstance().toSubscribe(ob, onSuccessAndFaultSub);


    }
    /**
     * Rebuilds the list from scratch. A null list becomes empty so the adapter always receives a
     * list, and the new adapter replaces the previous one, so a load-more response replaces what
     * was shown rather than appending to it.
     */
    private void xiaoShiPinUiCreate(List<HomeZuFangXiaoShiPinListBean.DataBean> dataBeans){
        if(dataBeans == null){
            dataBeans = new ArrayList<>();
        }

        HomeZuFangXiaoShiPinMoreRvAdapter moreRvAdapter = new HomeZuFangXiaoShiPinMoreRvAdapter(context, dataBeans);
        rv.setAdapter(moreRvAdapter);
        // Effectively final copy, needed because dataBeans is reassigned above and an anonymous
        // class can only capture effectively final locals. The click position indexes this same
        // list that was handed to the adapter.
        List<HomeZuFangXiaoShiPinListBean.DataBean> finalDataBeans = dataBeans;
        moreRvAdapter.setItemClickListener(new HomeZuFangXiaoShiPinMoreRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context,VideoPlayActivity.class);
                intent.putExtra("url",finalDataBeans.get(position).getUrl());
                startActivity(intent);
            }
        });

    }

}
