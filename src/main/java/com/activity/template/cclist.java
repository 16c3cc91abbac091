/*
 * Shows a paged product list in an XRecyclerView that is fed by a remote request. Pull-to-refresh
 * sets page_now to 1 and load-more increments it; both call get_mm_list_data, which sends page_now
 * and a fixed cid through HttpMethods. A successful response is parsed with Gson into
 * ProductListbean and passed to mm_handle_adapter. After one second, that method either replaces
 * or appends to the adapter contents and ends the matching loading state. An empty later page or a
 * failed request moves page_now back, so the same page is requested again.
 */
package com.activity.template;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.adapter.product_listAdapter;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.ProductListbean;
import com.google.gson.Gson;
import com.zhouyou.recyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

public class cclist extends myBaseActivity {

    private XRecyclerView mRecyclerView;
    private product_listAdapter mAdapter;
    /**
     * Page requested next; the server receives it as the "page" parameter.
     */
    private int page_now = 1;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cclist);
        context = cclist.this;
        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("测试demo");
        mRecyclerView = (XRecyclerView) findViewById(R.id.mm_recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setAutoMeasureEnabled(true);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        // One adapter lives for the whole screen; later pages go through setListAll and
        // addItemsToLast instead of a new adapter.
        mAdapter = new product_listAdapter<>(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        //事件监听
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page_now = 1;
                get_mm_list_data();//添加数据
            }

            @Override
            public void onLoadMore() {
                page_now++;
                get_mm_list_data();//添加数据
            }
        });
        // Started only after the adapter and the loading listener are attached.
        mRecyclerView.setRefreshing(true);//自动下拉刷新
    }

    /**
     * 获取数据并调用方法处理数据
     */
    public void get_mm_list_data() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ProductListbean dataBeans = gson.fromJson(result, ProductListbean.class);
                List<ProductListbean.DataBean> mm_mydata = dataBeans.getData();
                mm_handle_adapter(mm_mydata);
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed request ends the refresh or load-more; a failed load-more takes its
                // page back.
                print.string("errorMsg=" + errorMsg);
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page_now > 1) {
                    page_now--;
                }
            }
        });
        // 调用接口
        Map<String, Object> parm = new HashMap<String, Object>();//请求参数
        parm.put("page", page_now);
        parm.put("cid", "0");
        Observable observable = HttpMethods.getInstance().getHttpService().get_product_data_list(
                parm
        );
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 处理列表数据
     */
    void mm_handle_adapter(final List<ProductListbean.DataBean> mm_mydata) {
        Handler h1 = new Handler();
        // page_now is copied when the response is handled, so the delayed task branches on that
        // value even if a new refresh or load-more changes the field during the one-second wait.
        final int page = page_now;
        h1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The empty-state view is hidden first and made visible again only for an empty
                // first page.
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if (page == 1) {
                    if (mm_mydata.size() == 0) {
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    // For example, page_now goes from 3 to 4 and the server returns no items: the
                    // footer closes, "没有数据了..." is shown over the list, and page_now returns to 3,
                    // so the next load-more asks for page 4 again.
                    if (mm_mydata.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                        page_now--;
                    } else {
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        }, 1000);
    }
}
