/*
 * Shows the favourites list and reloads it from the first page each time the screen resumes.
 * onCreate sets the title and wires the refresh view. onResume and each load-more call
 * get_mm_list_data, whose callbacks rebuild the adapter from dataList. Page and dataList are
 * shared between those calls and the asynchronous success and fault callbacks: page 1 rebuilds the
 * list from scratch, later pages append to it.
 */
package com.app.jzsc_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jz.JzscGoodsLoveRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsLoveListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class JzscGoodsLoveListActivity extends myBaseActivity {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private String pageTitle;
    /**
     * Current page, starting at 1. It is raised before a load-more and lowered again when that
     * page comes back empty.
     */
    private int Page = 1;
    /**
     * Rows the adapter shows. They are cleared on a page-1 success or on any failure, and appended
     * to otherwise.
     */
    private List<JzscGoodsLoveListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_goods_lovelist);
        context = this;
        initData();
        initView();
    }

    private void initData() {
        pageTitle = getIntent().getStringExtra("pageTitle");
        // A missing extra becomes "", so the title below falls back to the default text.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }

        ((TextView) findViewById(R.id.common_title)).setText(TextUtils.isEmpty(pageTitle) ? "收藏" : pageTitle);
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager manager;
        manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);
        // Pull-down is switched off, so loads come from load-more and from onResume.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
                get_mm_list_data();
            }
        });
    }

    public void get_mm_list_data() {

        //监听
        OnSuccessAndFaultSub onSuccAndFailOper = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("收藏列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                JzscGoodsLoveListBean bean_love_list = new Gson().fromJson(result, JzscGoodsLoveListBean.class);
                String toastHint;
                // A page-1 response replaces the list, so old rows are cleared before the new page
                // is added. The toast text differs for an empty first page and an empty later
                // page.
                if (Page == 1) {
                    dataList.clear();
                    toastHint = "暂无数据";
                } else {
                    toastHint = "暂无更多";
                }
                if (bean_love_list.getData() == null) {
                    Toast.makeText(context, toastHint, Toast.LENGTH_SHORT).show();
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again. For example, if Page 3 comes back empty it drops to 2, and the
                    // next load-more sets 3 again.
                    Page = Page - 1;
                } else if (bean_love_list.getData().size() == 0) {
                    Toast.makeText(context, toastHint, Toast.LENGTH_SHORT).show();
                    Page = Page - 1;
                } else {
                    dataList.addAll(bean_love_list.getData());
                }
                // The adapter is rebuilt on every response, even an empty one, so the view follows
                // the current dataList.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {

                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // A failed request empties the list, whatever page was being loaded.
                dataList.clear();
                rvSetAdapter();
            }
        });


        //数据
        HashMap<String, String> hashMap = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_lovelist(hashMap);


        HttpMethods.getInstance().toSubscribe(observable, onSuccAndFailOper);
    }

    private void rvSetAdapter() {
        // A new adapter is created each time over the same dataList instance and replaces the
        // previous one on the RecyclerView.
        JzscGoodsLoveRvAdapter adapter = new JzscGoodsLoveRvAdapter(context, dataList);
        rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen restarts from page 1, so the next success clears and refills
        // dataList.
        Page = 1;
        get_mm_list_data();
    }
}
