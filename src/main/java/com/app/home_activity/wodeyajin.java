/*
 * Shows the user's deposit records as a paged list, with the overall total above it. The page_now
 * field drives the paging: pull-to-refresh and onResume reset it to 1, load-more increments it,
 * and mm_handle_adapter decrements it when a later page comes back empty. Each request sends
 * user_id, page and a fixed page size of 10. Results reach mm_handle_adapter, which updates the
 * list one second later. A first page replaces the list, and later pages append to it.
 */
package com.app.home_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adapter.user.UserMyDepositRvAdapter;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserMyDepositListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;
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

public class wodeyajin extends myBaseActivity {

    private Context context;

    /**
     * Filled from the response's total only while page_now is 1, so loading later pages leaves it
     * unchanged.
     */
    private TextView tv_myTotalDeposit; //我的总共押金额度

    private XRecyclerView mRecyclerView;
    private UserMyDepositRvAdapter mAdapter;

    /**
     * This is the 1-based page sent as "page". It always holds the page most recently requested,
     * and is rolled back by one when that page turns out empty.
     */
    private int page_now = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wodeyajin);

        context = this;
        //公共标题bar
        TextView tv = (TextView) findViewById(R.id.common_title);
        tv.setText("我的押金");

        initView();
    }

    private void initView() {

        tv_myTotalDeposit = (TextView) findViewById(R.id.tv_myTotalDeposit);

        // 获取RecyclerView
        mRecyclerView = findViewById(R.id.mm_recyclerview);

        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置RecyclerView 布局
        layoutManager.setAutoMeasureEnabled(true);

        layoutManager.setOrientation(OrientationHelper.VERTICAL); //设置为垂直布局
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter holds the accumulated rows. mm_handle_adapter either replaces them (first
        // page) or appends to them (later pages).
        mAdapter = new UserMyDepositRvAdapter(this);

        // 设置适配器
        mRecyclerView.setAdapter(mAdapter);

        // Both gestures route through the listener below, which adjusts page_now before calling
        // get_mm_list_data.
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page_now = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore() {
                // The increment happens before the request. Example: page_now 2 becomes 3 and
                // page=3 is sent; if page 3 is empty, mm_handle_adapter drops it back to 2, so the
                // next load-more asks for 3 again.
                page_now++;
                get_mm_list_data();
            }
        });

        mRecyclerView.setRefreshing(true);

    }

    //我的押金 分页加载
    public void get_mm_list_data(){


        //网络请求回调接口-----------------------------------------------------------------------------
        OnSuccessAndFaultSub onSuccessAndFaultSub  = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener(){
            @Override
            public void  onSuccess(String result){

                //到这里就代表网络访问成功了------------------------------------------------------------------

                LogUtils.print_e("我的押金" , result);
                //使用Gson
                UserMyDepositListBean bean = new Gson().fromJson(result, UserMyDepositListBean.class);

                List<UserMyDepositListBean.DataBean> data = bean.getData();
                // An empty or missing total is displayed as "--".
                String total = bean.getTotal();
                if (TextUtils.isEmpty(total))
                    total = "--";

                //1为第一次加载
                if (page_now <= 1)
                    tv_myTotalDeposit.setText(total);

                //给adpter添加数据
                mm_handle_adapter(data);

            }

            //数据请求失败 其他原因错误
            @Override
            public void onFault(String errorMsg) {
                //请求失败----------------------------------------------------------------------------------------
                print.string("errorMsg="+errorMsg);

                // On failure the first page shows a total of "0". The empty list passed below
                // still goes through mm_handle_adapter, so the refresh or load-more indicator is
                // completed.
                if (page_now <= 1)
                    tv_myTotalDeposit.setText("0");

                // On page 1 this empty list shows the no_data view. On a later page it takes the
                // "no more data" path, which also decrements page_now.
                List<UserMyDepositListBean.DataBean> data = new ArrayList<>();
                //给adpter添加数据 防止因为没有数据闪退
                mm_handle_adapter(data);
            }
        });
        //网络请求回调接口-------------------------------------------------------------------------------------------------------------

        //1、键值设置网络请求的参数-------------------------------------------------------------------------------------------------------------
        //app的key=tcb中存储的 userId参数
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        // With no stored userId a dialog is shown and the screen closes after one second, without
        // sending any request.
        if (TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("您还没有登录");
            //关闭当前界面
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        Map<String , String> map = new HashMap<>();
        map.put("user_id" , userId);
        // The page number is sent as a string, and the page size is always "10".
        map.put("page" , "" + page_now);
        map.put("pagesize" , "10");
        //2、键值设置网络请求的参数-------------------------------------------------------------------------------------------------------------
        Observable observable = HttpMethods.getInstance().getHttpService().userMyDepositList(map);

        //网络请求数据-------------------------------------------------------------------------------
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);


    }

    //处理mm_adapter
    void mm_handle_adapter(final List<UserMyDepositListBean.DataBean> mm_mydata) {

        //展示网络请求的数据 当前界面也是要显示
        Handler handler = new Handler();
        // The UI update runs 1000 ms after the response arrives. page_now is read when the
        // response came in, not when the runnable runs.
        final int page = page_now;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // no_data is hidden at the start of every update, so it stays visible only after
                // an empty first page.
                findViewById(R.id.no_data).setVisibility(View.GONE);

                //1为第一次加载
                if (page == 1) {
                    //1为第一次加载
                    if (mm_mydata.size() == 0) {
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    // setListAll replaces the whole list, so a refresh never keeps rows from
                    // earlier pages, and refreshComplete ends the pull-to-refresh state.
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();

                } else {

                    //判断没有返回的数据不用下一页的游标递增
                    if (mm_mydata.size() == 0) {
                        // An empty later page leaves the existing rows in place and just ends
                        // loading. It shows an overlay alert on the list and takes page_now back
                        // to the last page that returned data.
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                        page_now--;
                    } else {
                        // Non-empty later pages are appended after the existing rows.
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }

            }
        }, 1000);

    }

    //每次回到界面时重新加载第一页
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including the first display after onCreate, reloads from
        // page 1, which replaces the list and refreshes the total.
        page_now = 1;
        get_mm_list_data();
    }

}
