/*
 * Shows the logged-in user's points-goods exchange records as a paged list with pull-to-refresh
 * and load-more. onResume and the pull-down set Page to 1, load-more raises it, and each path
 * calls getDataList. On success the handler clears dataList for a first-page reply, appends the
 * new rows and binds a fresh adapter to the whole list. An empty or failed reply steps Page back.
 * Without a stored userId no request is sent and the screen closes after one second.
 */
package com.app.user_activity.jifenshangcheng;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.user.UserJiFenGoodsDuiHuanRecordRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserJiFenGoodsDuiHuanRecordListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserJiFenGoodsDuiHuanRecordActivity extends myBaseActivity {

    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Next page to request. The refresh listener, onResume and both result handlers share it, and
     * the handlers step it back after an empty or failed reply.
     */
    private int Page = 1;
    /**
     * Rows from every page loaded since the last first-page reply; each success appends here, and
     * the same list goes to a new adapter.
     */
    private List<UserJiFenGoodsDuiHuanRecordListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_jifengoods_duihuanrecord);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("兑换记录");

        initView();
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        // Scrolling is switched off on the layout manager, so the RecyclerView does not scroll its
        // own rows.
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        // Load-more is never marked complete here, so reaching the end only shows a toast and
        // steps Page back.
        xRefreshView.setLoadComplete(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                ++Page;
                getDataList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Page = 1;
        getDataList();
    }

    private void getDataList() {
        // The page is captured when the request is sent, so a reply for page 1 clears the old rows
        // even if Page has changed by the time it arrives.
        final int requestPage = Page;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("积分商品兑换记录",result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                UserJiFenGoodsDuiHuanRecordListBean userJiFenGoodsDuiHuanRecordListBean = new Gson().fromJson(result, UserJiFenGoodsDuiHuanRecordListBean.class);
                if (requestPage == 1) {
                    dataList.clear();
                }
                String noMessage = "暂无数据";
                // The toast text depends on Page when the reply arrives: 1 means nothing at all,
                // anything higher means no further pages.
                if (Page == 1) {
                    noMessage = "暂无数据";
                } else {
                    noMessage = "暂无更多";
                }
                if (userJiFenGoodsDuiHuanRecordListBean.getData() == null) {
                    //为空
                    Toast.makeText(context, noMessage, Toast.LENGTH_SHORT).show();
                    // Example: load-more raises Page from 1 to 2 and the reply has no data; Page
                    // drops back to 1, so the next load-more asks for page 2 again.
                    --Page;
                } else {
                    if (userJiFenGoodsDuiHuanRecordListBean.getData().size() == 0) {//长度为0
                        Toast.makeText(context, noMessage, Toast.LENGTH_SHORT).show();
                        --Page;
                    } else {//不为空
                        dataList.addAll(userJiFenGoodsDuiHuanRecordListBean.getData());
                    }
                }
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Only the literal message "error" is treated as an empty result with a toast and
                // a rebind. Any other text goes to the error dialog and leaves the list as it was.
                if (errorMsg.equals("error")) {
                    if (Page == 1) {
                        dataList.clear();
                    }
                    String noMessage = "暂无数据";
                    if (Page == 1) {
                        noMessage = "暂无数据";
                    } else {
                        noMessage = "暂无更多";
                    }
                    Toast.makeText(context, noMessage, Toast.LENGTH_SHORT).show();
                    rvSetAdapter(dataList);
                } else {
                    mmdialog.showError(errorMsg);
                }
                // Page is stepped back after every fault, so a retried load-more asks for the same
                // page.
                --Page;
            }
        });
        Map<String, Object> map = new HashMap<>();
        // The user id is read from the "tcb" shared preferences; an empty value is treated as not
        // logged in.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            // 没有登录
            mmdialog.showSuccess("您还没有登录");
            // The one-second delay lets the notice show before the screen closes; no request is
            // sent on this path.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        } else {
            map.put("user_id", userId);
            map.put("page", Page);
            map.put("pagesize", "10");
            Observable observable = HttpMethods.getInstance().getHttpService().jiFenGoodsDuiHuanRecord(map);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }
    }

    private void rvSetAdapter(List<UserJiFenGoodsDuiHuanRecordListBean.DataBean> data) {
        // A new adapter is built for every reply and given the whole dataList. The item click
        // listener does nothing.
        UserJiFenGoodsDuiHuanRecordRvAdapter userHomeRvAdapter = new UserJiFenGoodsDuiHuanRecordRvAdapter(context, data, mmdialog);
        rv.setAdapter(userHomeRvAdapter);
        userHomeRvAdapter.setItemClickListener(new UserJiFenGoodsDuiHuanRecordRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }
}
