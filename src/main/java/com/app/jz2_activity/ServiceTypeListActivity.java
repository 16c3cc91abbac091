/*
 * Shows a two-column grid of service providers, filtered by the category id and keyword passed in
 * the intent and by a stored city, loaded ten at a time. onCreate reads the extras and then sets
 * up the title, grid and pull-to-refresh view. Pull-down resets Page to 1 and load-more increments
 * it; both call get_mm_list_data, which requests that page and merges the reply into dataList.
 * Page and dataList are shared by the refresh listener and the response callbacks. Each callback
 * steps Page back when a page comes back empty or fails, and rebuilds the adapter from the whole
 * list.
 */
package com.app.jz2_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.home.Jz2HomeServiceproviderRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.Jz2HomeServiceproviderListBean;
import com.google.gson.Gson;
import com.utils.NoScrollGridLayoutManager;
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

/**
 * 服务商(商家)按照服务大类展示商家列表
 */
public class ServiceTypeListActivity extends myBaseActivity implements View.OnClickListener {

    @BindView(R.id.common_close)
    ImageView commonClose;
    @BindView(R.id.tv_leftModule_rightText)
    TextView tvLeftModuleRightText;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.tv_function2)
    TextView tvFunction2;
    @BindView(R.id.guanli)
    TextView guanli;
    @BindView(R.id.tv_title_underline)
    TextView tvTitleUnderline;

    private String pageTitle, serverp_type_id, keyword;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private int Page = 1;
    private List<Jz2HomeServiceproviderListBean.DataBean> dataList = new ArrayList<>();

    /**
     * Binding must come before initView, which writes to commonTitle, and initData must come
     * before initView, which reads pageTitle.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_type_list);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        pageTitle = getIntent().getStringExtra("pageTitle");
        serverp_type_id = getIntent().getStringExtra("serverp_type_id");
        keyword = getIntent().getStringExtra("keyword");
        // Missing or empty extras become "", so later code only tests for emptiness, never for
        // null.
        if (TextUtils.isEmpty(pageTitle))
            pageTitle = "";
        if (TextUtils.isEmpty(serverp_type_id))
            serverp_type_id = "";
        if (TextUtils.isEmpty(keyword))
            keyword = "";
    }

    private void initView() {
        // Falls back to a fixed title when no pageTitle was passed.
        commonTitle.setText(TextUtils.isEmpty(pageTitle) ? "服务商" : pageTitle);


        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        //设置不能滚动列表
        final NoScrollGridLayoutManager manager = new NoScrollGridLayoutManager(this, 2);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Restarting at page 1 makes the success handler clear dataList before adding, so
                // a refresh replaces the list rather than appending to it.
                Page = 1;
                get_mm_list_data();
            }


            @Override
            public void onLoadMore(boolean isPullDown) {
                // Page is advanced before the request and stepped back by the callbacks if nothing
                // comes back. For example, if Page 3 returns empty, Page returns to 2, and the
                // next load-more asks for page 3 again.
                Page++;
                get_mm_list_data();
            }

        });

    }

    /**
     * Sends a request for the current value of Page; the result is handled asynchronously by the
     * listener built here.
     */
    public void get_mm_list_data() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped whatever the reply holds, because the same handler
                // serves refresh and load-more.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                Jz2HomeServiceproviderListBean dataBean = gson.fromJson(result, Jz2HomeServiceproviderListBean.class);
                List<Jz2HomeServiceproviderListBean.DataBean> data_list = dataBean.getData();
                // A reply without a data array is handled as an empty page.
                if (data_list == null) {
                    data_list = new ArrayList<>();
                }
                if (Page == 1) {
                    dataList.clear();
                }
                String toast_no_more = Page == 1 ? "暂无数据" : "暂无更多";
                // On an empty page the toast is shown only past page 1. Page is still decremented,
                // so an empty first page leaves Page at 0 and the next load-more requests page 1.
                if (data_list.size() == 0) {
                    if (Page > 1) {
                        Toast.makeText(ServiceTypeListActivity.this, toast_no_more, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else
                    dataList.addAll(data_list);
                // The adapter is rebuilt over the full dataList after every reply, including empty
                // ones, so a cleared first page shows an empty grid.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                errorMsg = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // A fault whose message uses the same no-data wording as the toasts is treated
                // like an empty page: the first page is cleared, and Page is stepped back.
                if (errorMsg.contains("暂无")) {
                    if (Page == 1) {
                        dataList.clear();
                    }
                    if (Page > 1) {
                        Toast.makeText(ServiceTypeListActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                    rvSetAdapter();
                } else {
                    errorMsg.equals("0");
                    // Other errors roll back Page only above 1, keeping it at least 1, and leave
                    // dataList unchanged before showing the message in a dialog.
                    if (Page > 1) {
                        Page--;
                    }
                    mmdialog.showError(errorMsg);
                }
            }
        });

        // Page size is fixed at 10; the type, keyword and city filters are sent only when
        // non-empty, so an unfiltered request carries just page and pagesize.
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + Page);
        map.put("pagesize", "10");
        if (!TextUtils.isEmpty(serverp_type_id))
            map.put("serverp_type_id", serverp_type_id);
        if (!TextUtils.isEmpty(keyword))
            map.put("keywords", keyword);
        // The city comes from the "city" key of the "tcb" store through SpUtil, defaulting to ""
        // when absent.
        String cityStr = SpUtil.spGet(this, "tcb", "city", "");
        if (!TextUtils.isEmpty(cityStr))
            map.put("city", cityStr);


        Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_list(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * A new adapter wraps the same dataList instance on every call instead of notifying an
     * existing one.
     */
    private void rvSetAdapter() {
        Jz2HomeServiceproviderRvAdapter adapter = new Jz2HomeServiceproviderRvAdapter(ServiceTypeListActivity.this, dataList);
        rv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
