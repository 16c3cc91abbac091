/*
 * Shows the logged-in user's wallet detail records as a paged list, ten per request.
 * Pull-to-refresh and load-more both adjust page_now and call get_mm_list_data. That method sends
 * page, pagesize and user_id and hands the parsed rows to mm_handle_adapter. After one second,
 * mm_handle_adapter replaces the list for page 1 or appends for later pages. Each onResume resets
 * the list to page 1.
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

import com.adapter.user.UserYuEDetailsRvAdapter;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserYuEDetailsListBean;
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

//余额明细
public class wodezhanghu extends myBaseActivity {
    private Context context;
    private XRecyclerView mRecyclerView;
    private UserYuEDetailsRvAdapter mAdapter;
    /**
     * 1-based page number sent as "page". Load-more raises it first, and a failed or empty
     * load-more lowers it back.
     */
    private int page_now = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wodezhanghu);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("钱包明细");
        initView();
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.mm_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setAutoMeasureEnabled(true);//自适应高度
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new UserYuEDetailsRvAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setPullRefreshEnabled(true);
        // Unlike the order list, this screen pages through results with load-more as well as
        // refresh.
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page_now = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore() {
                page_now++;
                get_mm_list_data();
            }
        });
        // Shows the refresh header for the first load. onResume also requests page 1.
        mRecyclerView.setRefreshing(true);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    //获取列表数据
    public void get_mm_list_data() {
        // Without a stored user id, no request is sent. The activity shows a notice and closes
        // itself one second later.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }

        OnSuccessAndFaultSub mOnSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("余额明细列表", result);
                // The whole reply is parsed with Gson, and only its data array is kept. A missing
                // or null data field becomes an empty list.
                List<UserYuEDetailsListBean.DataBean> mm_mydata = new Gson().fromJson(result, UserYuEDetailsListBean.class).getData();
                if (mm_mydata == null) mm_mydata = new ArrayList<>();
                mm_handle_adapter(mm_mydata);
            }

            @Override
            public void onFault(String errorMsg) {
                // A fault message containing "无" counts as "no records". Page 1 then shows
                // no_data, and a load-more steps back one page. Any other fault shows the error
                // dialog, ends the indicator and steps a load-more back one page.
                if (errorMsg.contains("无")) {
                    List<UserYuEDetailsListBean.DataBean> mm_mydata = new ArrayList<>();
                    mm_handle_adapter(mm_mydata);
                } else {
                    mmdialog.showError(errorMsg);
                    if (page_now == 1) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                        page_now--;
                    }
                }
            }
        });


        // A raw Map lets the page go in as an Integer while the other values are strings. For
        // example, the second load-more from page 1 sends page=3, pagesize="10" and the user_id.
        Map mmParam = new HashMap<>();
        mmParam.put("page", page_now);
        mmParam.put("pagesize", "10");
        mmParam.put("user_id", userId);
        Observable observable = HttpMethods.getInstance().getHttpService().getMyYuEDetailsListData(mmParam);
        HttpMethods.getInstance().toSubscribe(observable, mOnSuccessAndFaultSub);
    }

    /**
     * The update runs one second later. page_now is read when the response arrives, so a refresh
     * started in between does not change which branch runs.
     */
    void mm_handle_adapter(List<UserYuEDetailsListBean.DataBean> mm_mydata) {
        final int page = page_now;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if (page == 1) {
                    //第一页刷新
                    if (mm_mydata.size() == 0)
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    // Page 1 always replaces the adapter contents, so a refresh discards rows
                    // appended by earlier load-mores.
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    //加载更多时
                    if (mm_mydata.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                        // Lowers the live field, not the captured copy. For example, an empty page
                        // 4 leaves page_now at 3, so the next load-more asks for page 4 again.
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
        // Reset before fetching so that the reply is applied as a full replacement.
        page_now = 1;
        get_mm_list_data();
    }
}
