/*
 * Shows a paged message list from GetInfoList (cid 1, 10 per page) below a system-notification
 * card, with load-more driven by XRefreshView. The Page field is shared state: onResume resets it
 * to 1 and fetches, onLoadMore increments it before fetching, and the callbacks step it back when
 * a page comes back empty or fails, so the next load-more asks for the same page number again.
 * Each response builds a new adapter over dataList, which is cleared only when page 1 arrives.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.homePage.JzHomeXiaoXiRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.user_activity.xiaoxi;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.JzHomeXiaoXiListBean;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class JzHomeXiaoXiActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * 1-based page number sent as "page"; changed before each request and rolled back by the
     * callbacks.
     */
    private int Page = 1;
    /**
     * Accumulates items across pages and is handed to a new adapter after every successful
     * response.
     */
    private List<JzHomeXiaoXiListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_home_xiaoxi);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("消息");
        initView();
    }


    private void initView() {
        findViewById(R.id.ll_xiTongTongZhi).setOnClickListener(this);

        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layoutManager_video = new NoScrollLinearLayoutManager(context);
        layoutManager_video.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager_video);
        //全局设置是否下拉刷新
        xRefreshView.setPullRefreshEnable(false);
        //全局设置是否加载更多
        xRefreshView.setPullLoadEnable(true);
        //全局设置是否自动加载更多
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(false);//全局设置是否禁止加载更多
        // Pull-down refresh is disabled above, so page 1 is normally reloaded through onResume
        // rather than onRefresh.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page must be advanced before the call because getDataList reads the field when
                // building its parameters. Example: after page 1, load-more sends page 2; if page
                // 2 is empty, onSuccess sets Page back to 1.
                Page++;
                getDataList();
            }

        });
        Method.createSystemNotifyCardTime((TextView) findViewById(R.id.tv_systemNotifyTime), context);
    }

    private void getDataList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped because this one callback serves both refresh and
                // load-more requests.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                JzHomeXiaoXiListBean tb = new Gson().fromJson(result, JzHomeXiaoXiListBean.class);
                // Page 1 replaces the list; later pages append to it.
                if (Page == 1) {
                    dataList.clear();
                }
                // The toast is shown only for pages after the first, so an empty first load gives
                // no message. In both the null and the empty case Page is stepped back because
                // nothing was added for it.
                String tost = Page == 1 ? "暂无数据" : "暂无更多";
                if (tb.getData() == null) {
                    if (Page > 1) {
                        Toast.makeText(context, tost, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else if (tb.getData().size() == 0) {
                    if (Page > 1) {
                        Toast.makeText(context, tost, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else {
                    dataList.addAll(tb.getData());
                }
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // A failed request rolls Page back just like an empty one, so the next load-more
                // retries the same page.
                Page--;
            }
        });

        Map<String, Object> paramsMap = new HashMap<>();
        // page is sent as an int while pagesize and cid are strings.
        paramsMap.put("page",Page);
        paramsMap.put("pagesize","10");
        paramsMap.put("cid","1");
        Observable observable = HttpMethods.getInstance().getHttpService().GetInfoList(paramsMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * A new adapter is created on every response instead of updating the existing one, so the
     * whole list is redrawn; the item click handler does nothing.
     */
    private void rvSetAdapter(List<JzHomeXiaoXiListBean.DataBean> dataList) {
        JzHomeXiaoXiRvAdapter mAdapter = new JzHomeXiaoXiRvAdapter(context, dataList);
        rv.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new JzHomeXiaoXiRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 on every resume reloads the first page and, through the Page == 1
        // branch in onSuccess, drops items loaded earlier.
        Page = 1;
        getDataList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_xiTongTongZhi:
                Intent intent=new Intent(context,xiaoxi.class);
                startActivity(intent);
                break;

        }
    }
}
