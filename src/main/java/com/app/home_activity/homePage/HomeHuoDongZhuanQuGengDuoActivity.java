/*
 * Shows a two-column grid of activity-zone items with pull-to-refresh and load-more through
 * XRecyclerView. page_now is the shared state. The loading listener resets or bumps it,
 * get_mm_list_data sends it as the page parameter with cid fixed at "0", and mm_handle_adapter
 * reads it to decide whether to replace the list or append to it. Each response is rendered after
 * a one-second delay. After a failure, or after an empty later page, the counter is stepped back
 * so the next load-more asks for the same page again.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.adapter.homePage.HomeHuoDongZhuanQuRvAdapter;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeHuoDongZhuanQuListBean;
import com.google.gson.Gson;
import com.zhouyou.recyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

public class HomeHuoDongZhuanQuGengDuoActivity extends myBaseActivity {

    private Context context;
    private XRecyclerView mRecyclerView;
    /**
     * Page being requested, starting at 1; it is stepped back after a failed or empty load-more so
     * it matches the last page actually shown.
     */
    private int page_now = 1;
    private HomeHuoDongZhuanQuRvAdapter mAdapter ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodongzhuanqu_gengduo);
        context = this;
        ((TextView)findViewById(R.id.common_title)).setText("更多");
        initView();
    }


    private void initView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.mm_recyclerview);

        //设置管理者
        GridLayoutManager layoutManager = new GridLayoutManager(HomeHuoDongZhuanQuGengDuoActivity.this,2);
        mRecyclerView.setLayoutManager(layoutManager);


        //设置适配器
        mAdapter = new HomeHuoDongZhuanQuRvAdapter(this);
        // The adapter is created once and kept: page 1 replaces its contents and later pages
        // append to it.
        mRecyclerView.setAdapter(mAdapter);



        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                page_now = 1;
                //有返回的时候调用 loadMoreComplete() 或则 refreshComplete()
                get_mm_list_data();


            }

            @Override
            public void onLoadMore() {
                page_now = page_now + 1;
                get_mm_list_data();

            }
        });
        mRecyclerView.setRefreshing(true);
    }

    public void get_mm_list_data(){

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeHuoDongZhuanQuListBean dd = gson.fromJson(result,HomeHuoDongZhuanQuListBean.class);//列表
                List<HomeHuoDongZhuanQuListBean.DataBean> mm_mydata   = null;
                // Because of this, every load-more response reaches the empty-list branch in
                // mm_handle_adapter, which shows the no-more-data notice and rolls page_now back.
                if (page_now > 1 )mm_mydata = new ArrayList<>();//第二页起返回空数组
                else  mm_mydata = dd.getData();
                mm_handle_adapter(mm_mydata);



            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                mmdialog.showError(errorMsg);
                // Ends whichever indicator matches the request. For a load-more the page is
                // stepped back, e.g. from 3 to 2, so the next pull retries page 3.
                if (page_now == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                    page_now = page_now - 1;
                }

            }
        });

        // Object values let the Integer page and the String cid share one map.
        Map<String, Object> mdp = new HashMap<String, Object>();

        mdp.put("page",page_now);//当前在第几页
        mdp.put("cid","0");




        Observable ob = HttpMethods.getInstance().getHttpService().homeGetHuoDongZhuanQuList(mdp);
        HttpMethods.getInstance().toSubscribe(ob, onSuccessAndFaultSub);
    }


    /**
     * page_now is read when the response is handed over, before the one-second delay, not when
     * the request was made.
     */
    void mm_handle_adapter(final List<HomeHuoDongZhuanQuListBean.DataBean> mm_mydata){
        // Captured now so the delayed runnable compares against the page this response belongs to,
        // even if page_now changes during the delay.
        final int page = page_now;
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // The empty-state view is hidden first and shown again only when page 1 comes back
                // empty.
                findViewById(R.id.no_data).setVisibility(View.GONE);

                if(page == 1){
                    if(mm_mydata.size() == 0) {
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                }else {
                    if(mm_mydata.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        // Steps back only if no other request changed page_now during the delay.
                        // If page 3 came back empty and page_now is still 3, it becomes 2; if a
                        // refresh reset it to 1 in the meantime, it is left alone.
                        if (page_now == page) page_now = page_now -1;
                    }else {
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        }, 1000);
    }
}
