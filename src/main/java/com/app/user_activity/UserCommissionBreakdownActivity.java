/*
 * Shows a paged commission list in an XRecyclerView. The field page_now is shared by
 * pull-to-refresh, load-more, onResume and the network callbacks. Each request sends page_now, a
 * page size of 10 and the stored user id. Results go through mm_handle_adapter, which applies them
 * after a 1000 ms delay. Page 1 replaces the list, a later page is appended, and a response for a
 * page no longer current is dropped. An empty later page or a failed load moves page_now back one
 * page.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adapter.user.UserCommissionBreakdownRvAdapter;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserCommissionBreakdownListBean;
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

public class UserCommissionBreakdownActivity extends myBaseActivity {
    private XRecyclerView mRecyclerView;
    private UserCommissionBreakdownRvAdapter mAdapter;
    private Context context;

    /**
     * 当前页码
     */
    private int page_now = 1;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_commission_breakdown);

        context = this;


        ((TextView) findViewById(R.id.common_title)).setText("佣金明细");
        mRecyclerView = (XRecyclerView) findViewById(R.id.mm_recyclerview);

        LinearLayoutManager mm_linearLayoutManager = new LinearLayoutManager(UserCommissionBreakdownActivity.this);
        mm_linearLayoutManager.setAutoMeasureEnabled(true);
        mm_linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        UserCommissionBreakdownActivity.this.mRecyclerView.setLayoutManager(mm_linearLayoutManager);
        mAdapter = new UserCommissionBreakdownRvAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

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
                page_now += 1;
                get_mm_list_data();  
            }
        });
        mRecyclerView.setRefreshing(true);
    }

    public void get_mm_list_data() {
        // Without a stored user id, a message is shown and the screen closes after 1000 ms, and no
        // request is made.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserCommissionBreakdownActivity.this.finish();
                }
            }, 1000);
            return;
        }
        // Captures the page at request time, so the callback knows which page it answers even if
        // page_now changes meanwhile.
        final int page = page_now;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("佣金明细列表", result);
                UserCommissionBreakdownListBean bean = new Gson().fromJson(result, UserCommissionBreakdownListBean.class);

                List<UserCommissionBreakdownListBean.DataBean> mm_mydata =
                        bean.getData();
                mm_handle_adapter(mm_mydata, page);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Error text containing either marker is treated as an empty page and handled like
                // empty data. On page 1 this shows no_data, and on a later page it moves page_now
                // back. Any other error shows the message and, unless on page 1, moves page_now
                // back before stopping the load-more indicator.
                if (errorMsg.contains("暂无") || errorMsg.contains("数据")){
                    List<UserCommissionBreakdownListBean.DataBean> mDatas = new ArrayList<>();
                    mm_handle_adapter(mDatas, page);
                    return;
                }
                mmdialog.showError(errorMsg);
                if (page_now > 1) {
                    page_now--;
                    mRecyclerView.loadMoreComplete();
                } else {
                    mRecyclerView.refreshComplete();
                }
            }
        });

        Map maps = new HashMap();
        // page goes in as an Integer while pagesize and user_id are strings, which the raw Map
        // type allows.
        maps.put("page", page_now);
        maps.put("pagesize", "10");
        maps.put("user_id", userId);

        Observable observable = HttpMethods.getInstance()
                .getHttpService()
                .userCommissionBreakdown(maps);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Runs 1000 ms later on the main thread. It hides no_data first and shows it again only when
     * page 1 comes back empty, so stale empty-state text never stays over new data.
     */
    void mm_handle_adapter(final List<UserCommissionBreakdownListBean.DataBean> mm_mydata, final int page) {
                new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            UserCommissionBreakdownActivity.this.findViewById(R.id.no_data).setVisibility(View.GONE);
                            if (page == 1) {
                                if (mm_mydata.size() == 0) {
                                    UserCommissionBreakdownActivity.this.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                                }
                                mAdapter.setListAll(mm_mydata);
                                mRecyclerView.refreshComplete();
                            } else {
                                // A response for a page that is no longer current is discarded.
                                // For example, loading page 3 and then refreshing sets page_now to
                                // 1, so a late page-3 reply only clears the load-more indicator.
                                if (page != page_now) {
                                    mRecyclerView.loadMoreComplete();
                                    return;
                                }
                                // An empty later page ends paging for now: an alert is shown and
                                // page_now drops back one page. If page_now was 4, the next
                                // load-more asks for 4 again.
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


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes to the foreground, including right after
        // onCreate.
        page_now = 1;
        get_mm_list_data();
    }

}
