/*
 * Shows a paged, pull-to-refresh list of local news items loaded from the server. initView sets up
 * the XRecyclerView. A refresh resets page_now to 1 and a load-more raises it, and both then call
 * get_mm_list_data. That method sends page and cid, parses the reply and hands the items to
 * mm_handle_adapter. After a one-second delay mm_handle_adapter replaces the list for page 1 and
 * appends to it for later pages. page_now is shared by all three methods: a failed or empty later
 * page lowers it again, so the next pull-up asks for the same page.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.adapter.homePage.HomeTongChengXiaoXiRvAdapter;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeTongChengKuaiBaoListBean;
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

public class HomeTongChengXiaoXiGengDuoActivity extends myBaseActivity {

    private Context context;
    private XRecyclerView mRecyclerView;
    private HomeTongChengXiaoXiRvAdapter mAdapter;
    /**
     * 1-based page number sent as "page"; it is raised before a load-more request and lowered
     * again when that request fails or returns no items.
     */
    private int page_now = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongchengxiaoxi_gengduo);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("同城消息");
        initView();

    }


    private void initView() {
        mRecyclerView = findViewById(R.id.mm_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直滚动
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new HomeTongChengXiaoXiRvAdapter<HomeTongChengKuaiBaoListBean.DataBean>(this);
        mRecyclerView.setAdapter(mAdapter);
        /**** 开启 下拉刷新, 上拉加载 ****/
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);

        /**** 设置上拉刷新监听事件 ****/
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page_now = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request so get_mm_list_data sends the next page: from 2 it
                // asks for 3, and falls back to 2 if page 3 fails or is empty.
                page_now++;
                get_mm_list_data();
            }
        });
        //同城头条数据显示到列表
        mRecyclerView.setRefreshing(true);


    }


    public void get_mm_list_data() {

        //同城信息(同城快报)数据
        OnSuccessAndFaultSub mOnSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeTongChengKuaiBaoListBean mBean = gson.fromJson(result, HomeTongChengKuaiBaoListBean.class);
                List<HomeTongChengKuaiBaoListBean.DataBean> list = mBean.getData();
                // A missing list is handled as an empty page.
                if (list == null) {
                    list = new ArrayList<HomeTongChengKuaiBaoListBean.DataBean>();
                }
                mm_handle_adapter(list);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
                // Both loading states are closed because the failed request may have come from
                // either pull-to-refresh or load-more.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Only a load-more is rolled back; page 1 stays so the next refresh asks for the
                // first page again.
                if (page_now > 1) {
                    page_now--;
                }
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("page", page_now);
        // cid is fixed at "0" for this screen; only page changes between requests.
        map.put("cid", "0");
        Observable mObservable = HttpMethods.getInstance().getHttpService()
                .homeGetTongChengKuaiBaoList(map);
        HttpMethods.getInstance().toSubscribe(mObservable, mOnSuccessAndFaultSub);

    }


    void mm_handle_adapter(final List<HomeTongChengKuaiBaoListBean.DataBean> mm_mydata) {

        // The list update is deferred by one second, and page_now is read when the response
        // arrived, not when the runnable runs.
        final int page = page_now;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // no_data is hidden on every result and shown again only when page 1 comes back
                // empty.
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if (page == 1) {
                    if (mm_mydata.size() == 0) {
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    // An empty later page is treated as the end of the list: page_now is lowered
                    // so the next pull-up asks for the same page again instead of skipping past
                    // it.
                    if (mm_mydata.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                        page_now--;
                    } else {
                        // A non-empty later page is appended after the items already shown.
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        }, 1000); // 延迟1秒处理

    }


}
