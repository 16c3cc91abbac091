/*
 * Shows a paged list of reviews for one seller, identified by the "seller_no" extra, with
 * pull-to-refresh and pull-to-load-more. Both gestures and the first display go through
 * get_mm_list_data, which sends the shared Page counter and a page size of "10" to
 * shiFuPingJiaList. A reply replaces dataList when Page is 1 and appends to it otherwise. After
 * each reply, rvSetAdapter rebuilds the adapter over that list. When a page comes back empty, Page
 * is stepped back so the next load-more asks for the same page again.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.HomeShiFuDetailsPingLunRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.bean.HomeShiFuDetailsPingLunListBean;
import com.cc_yizhibao.dd_ck.R;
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

public class HomeShiFuDetailsPingLunMoreActivity extends myBaseActivity {

    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private String seller_no;//标识
    /**
     * One-based page number shared by the refresh listener and both reply handlers. It is raised
     * before a load-more request and lowered again when that page yields nothing.
     */
    private int Page = 1;
    /**
     * Collects every loaded page; each new adapter is given this same list.
     */
    private List<HomeShiFuDetailsPingLunListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shifudetail_pinglun_more);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("更多");
        initData();
        initView();
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        //列表刷新
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullUp) {
                super.onRefresh(isPullUp);
                // A refresh restarts from the first page, and the reply handler then clears
                // dataList because Page is 1.
                Page = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request is built, so the request carries the new
                // number, for example 2 after the first page.
                Page = Page + 1;
                get_mm_list_data();
            }
        });
        //初次进入页面 自动刷新列表
        Page = 1;
        get_mm_list_data();
    }

    private void initData() {
        seller_no = getIntent().getStringExtra("seller_no");
        if (TextUtils.isEmpty(seller_no)) {
            seller_no = "";
        }

        // An empty seller_no shows an error and closes the screen after one second;
        // get_mm_list_data also returns early on an empty seller_no, so no request is sent in the
        // meantime.
        if (seller_no.equals("")) {
            mmdialog.showError("师傅相关信息不存在无法查看更多评论");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000L);
        }
    }

    public void get_mm_list_data() {
        if (TextUtils.isEmpty(seller_no)) {
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped whichever gesture started the request, since the
                // handler does not record which one it was.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                String msg = "";
                HomeShiFuDetailsPingLunListBean pingLunListBean = new Gson().fromJson(result, HomeShiFuDetailsPingLunListBean.class);

                if (Page == 1) {//清除集合里面的元素
                    dataList.clear();
                }

                if (Page == 1) {
                    msg = "暂无数据";
                } else {
                    msg = "暂无更多";
                }

                // Worked case: on Page 2, an empty or missing data list shows "暂无更多" and sets Page
                // back to 1 while leaving dataList unchanged, so the next load-more asks for page
                // 2 again.
                if (pingLunListBean.getData() == null) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    Page = Page - 1;
                } else {
                    if (pingLunListBean.getData().size() == 0) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                        //如果点一下还是没有数据 就把Page-1否则数据就会出问题
                        Page = Page - 1;
                    } else {
                        dataList.addAll(pingLunListBean.getData());
                    }
                }

                // The adapter is rebuilt even when nothing was added, so a cleared first page ends
                // up showing an empty list.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                //根据错误返回的信息判断是否为无数据
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // A failure whose message contains "暂无" or "数据" is handled like an empty page; any
                // other failure is shown as an error.
                if (errorMsg.contains("暂无") || errorMsg.contains("数据")) {
                    String msg = "";
                    if (Page == 1) {//清除集合里面的元素
                        dataList.clear();
                    }

                    if (Page == 1) {
                        msg = "暂无数据";
                    } else {
                        msg = "暂无更多";
                    }

                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                    //如果点一下还是没有数据 就把Page-1否则数据就会出问题
                    Page = Page - 1;
                    rvSetAdapter(dataList);
                } else {
                    // On other errors only pages above 1 are stepped back, so a failed load-more
                    // is retried with the same number and a failed first page keeps Page at 1.
                    if (Page > 1) {
                        Page = Page - 1;
                    }
                    mmdialog.showError(errorMsg);
                }
            }
        });
        // The raw Map lets page go in as an int, while pagesize and seller_no go in as strings.
        Map map = new HashMap<>();
        map.put("page", Page);
        map.put("pagesize", "10");
        map.put("seller_no", seller_no);
        Observable observable = HttpMethods.getInstance().getHttpService().shiFuPingJiaList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Builds a new adapter over the given list and attaches it in place of the previous one; the
     * item click listener is registered but does nothing.
     */
    private void rvSetAdapter(List<HomeShiFuDetailsPingLunListBean.DataBean> dataList) {
        //得到适配器
        HomeShiFuDetailsPingLunRvAdapter adapter = new HomeShiFuDetailsPingLunRvAdapter(context, dataList);
        rv.setAdapter(adapter);

        adapter.setItemClickListener(new HomeShiFuDetailsPingLunRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

}
