/*
 * Shows the logged-in user's points records as a paged list, 10 per page. Pull-to-refresh and
 * onResume reset page_now to 1, and load-more increments it. Each step calls get_mm_list_data,
 * which checks the stored userId, sends page, pagesize and user_id, and passes the rows to
 * mm_handle_adapter. After a one-second delay that method replaces the adapter's list for page 1
 * and appends for later pages. page_now is stepped back whenever a load-more brings nothing or
 * fails.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adapter.user.UserJiFenDetailsRvAdapter;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserJiFenDetailsListBean;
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

public class UserJiFenDetailsListActivity extends myBaseActivity   {
    private Context context;
    private XRecyclerView mRecyclerView;
    /**
     * One-based page number sent with each request. It is reset to 1 by refresh and onResume,
     * raised by load-more, and lowered again when a later page comes back empty or fails.
     */
    private int page_now = 1;
    private UserJiFenDetailsRvAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_jifen_details_list);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("积分明细");


        mRecyclerView = (XRecyclerView) findViewById(R.id.mm_recyclerview);
//线性
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setAutoMeasureEnabled(true);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
//设置适配器
        mAdapter = new UserJiFenDetailsRvAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page_now = 1;// 设置页码为1，方便刷新时候请求第一页
                get_mm_list_data();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; an empty or failed reply lowers it again, so the next
                // load-more asks for the same page.
                page_now++;
                get_mm_list_data();
            }
        });

        mRecyclerView.setRefreshing(true);

    }




    public void get_mm_list_data() {

        // An empty stored userId counts as not logged in: a message is shown, no request is sent,
        // and the screen closes after one second.
        String spGet = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(spGet)) {
            mmdialog.showSuccess("您还没有登录");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("积分明细列表", result);
                UserJiFenDetailsListBean userJiFenDetailsListBean = new Gson().fromJson(result, UserJiFenDetailsListBean.class);

                // An empty list here is still handled by mm_handle_adapter, which decides between
                // the no-data view and the end-of-list alert.
                List<UserJiFenDetailsListBean.DataBean> mm_mydata = userJiFenDetailsListBean.getData();
                // A reply without a list is handled as an empty page.
                if (mm_mydata == null) {
                    mm_mydata = new ArrayList<UserJiFenDetailsListBean.DataBean>();
                }

                mm_handle_adapter(mm_mydata);
            }

            @Override
            public void onFault(String errorMsg) {
                // A fault message containing 无 is treated as an empty page, not an error, so page
                // 1 shows the no-data view and a load-more rolls back.
                if (errorMsg.contains("无")) {
                    List<UserJiFenDetailsListBean.DataBean> mm_mydata = new ArrayList<UserJiFenDetailsListBean.DataBean>();
                    mm_handle_adapter(mm_mydata);
                } else {
                    // Any other fault ends the refresh or load-more; a failed load-more takes its
                    // page back.
                    mmdialog.showError(errorMsg);
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    // Page 1 is never lowered; for example, a failed load-more of page 3 sets
                    // page_now back to 2.
                    if (page_now > 1) {
                        page_now--;
                    }
                }
            }
        });

        // page is sent as an Integer and pagesize as the fixed string "10".
        Map map = new HashMap();
        map.put("page", page_now);
        map.put("pagesize", "" + 10);

        String userId = spGet;
        map.put("user_id", userId);

        Observable observable = HttpMethods.getInstance().getHttpService().getMyJiFenDetailsListData(map);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }


    /**
     * Applies one reply to the list after a one-second delay, using the page number saved when the
     * reply arrived.
     */
    void mm_handle_adapter(final List<UserJiFenDetailsListBean.DataBean> mm_mydata) {

        Handler mm_Handler = new Handler();
        // Saved before the delay so that the branch follows the page this reply belongs to, even
        // if page_now changes in the meantime.
        final int page = page_now;
        mm_Handler.postDelayed(new Runnable() {
            public void run() {
                // Hidden first, and shown again only when page 1 comes back empty.
                findViewById(R.id.no_data).setVisibility(View.GONE);

                if (page == 1) {//如果是加载的第一页数据，用 setListAll 方法，把整个数据源给适配器，这里有刷新的功能
                    if (mm_mydata.size() == 0) {
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    // Replaces the whole data set, so a refresh drops every page loaded before.
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {//如果是加载更多，用 addItemsToLast 方法，把新数据 追加给适配器
                    if (mm_mydata.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                        // Example: pages 1 and 2 are loaded, load-more asks for page 3 and gets
                        // none, so page_now goes back to 2 and the next load-more asks for page 3
                        // again.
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
        // The page is reset before the fetch, so coming back to the screen always reloads from the
        // first page.
        page_now = 1;
        get_mm_list_data();
    }




}
