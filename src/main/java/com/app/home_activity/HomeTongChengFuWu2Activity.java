/*
 * Lists the workers or stores of one category, with pull-to-refresh and load-more paging at 10
 * items per page. Each pull either resets page_now to 1 or advances it, and then get_mm_list_data
 * posts page, pagesize, cid and, when stored, the saved coordinates. A reply goes to
 * mm_handle_adapter, which replaces or extends the adapter list. A failure ends both loading
 * states and undoes the page step. page_now is the only paging state, shared by the loading
 * listener, the request and both callbacks.
 */
package com.app.home_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adapter.HomeTongChengFuWu2RvAdapter;
import com.base.myBaseActivity;
import com.bean.HomeTongChengFuWu2ListBean;
import com.cc_yizhibao.dd_ck.R;
import com.google.gson.Gson;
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

/**
 * 同城服务/商务服务 => the workers (or stores) of one service category, paged. The category picker
 * passes cid, pageTitle, isStore ("1" shows the store style) and maintainType (the category name
 * put in front of each row's description).
 */
public class HomeTongChengFuWu2Activity extends myBaseActivity {

    private Context context;
    private XRecyclerView mRecyclerView;
    private HomeTongChengFuWu2RvAdapter mAdapter;
    private String cid;
    private String pageTitle;
    private String isStore;
    private String maintainType;
    /**
     * The page of the last request: 1 means the list is replaced, and a higher page is appended.
     */
    private int page_now = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tongchengfuwu2);
        context = this;
        initData();
        initView();
    }

    private void initData() {
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            // An empty title falls back to this default; in the same way, an empty isStore below
            // becomes "0".
            pageTitle = "同城服务";
        }
        isStore = getIntent().getStringExtra("isStore");
        if (TextUtils.isEmpty(isStore)) {
            isStore = "0";
        }
        maintainType = getIntent().getStringExtra("maintainType");
        // Only null is replaced here; an empty maintainType stays empty and goes to the adapter
        // unchanged.
        if (maintainType == null) {
            maintainType = "";
        }
        cid = getIntent().getStringExtra("cid");
        // Without a category the screen shows the message and closes after 1000 ms; initView still
        // runs in the meantime but starts no load.
        if (TextUtils.isEmpty(cid)) {
            mmdialog.showSuccess("该分类不存在,请检查您的网络情况");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.common_title)).setText(pageTitle);

        mRecyclerView = findViewById(R.id.mm_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // isStore and maintainType are handed to the adapter once, at creation.
        mAdapter = new HomeTongChengFuWu2RvAdapter<HomeTongChengFuWu2ListBean.DataBean>(this, isStore, maintainType);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, whatever was loaded before.
                page_now = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; onFault and an empty reply step it back, so page 3
                // failing returns page_now to 2.
                page_now++;
                get_mm_list_data();
            }
        });
        // Without a category there is nothing to list; the screen closes itself (initData).
        if (!TextUtils.isEmpty(cid)) {
            // Shows the refresh state for the first load; nothing else in onCreate calls
            // get_mm_list_data.
            mRecyclerView.setRefreshing(true);
        }
    }

    public void get_mm_list_data() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A null data array is treated as an empty page, which on page 1 shows the no-data
                // view.
                List<HomeTongChengFuWu2ListBean.DataBean> list = new Gson().fromJson(result, HomeTongChengFuWu2ListBean.class).getData();
                mm_handle_adapter(list == null ? new ArrayList<HomeTongChengFuWu2ListBean.DataBean>() : list);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Both states are ended, because the failed request may have come from either a
                // refresh or a load-more.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Undoes the load-more step, so the next pull asks for the failed page again; page
                // 1 stays 1.
                if (page_now > 1) {
                    page_now--;
                }
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page_now);
        // Fixed page size of 10, so page 3 asks for the third block of 10 items.
        map.put("pagesize", "10");
        map.put("cid", cid);
        // The distance of each row is measured from the stored location, sent only when both
        // coordinates are known.
        String latitude = SpUtil.spGet(context, "tcb", "latitude", "");
        String longitude = SpUtil.spGet(context, "tcb", "longitude", "");
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            map.put("lat", latitude);
            map.put("lon", longitude);
        }
        Observable observable = HttpMethods.getInstance().getHttpService().getTongChengFuWuInfoList(map);
        // The listener above receives either the reply text to parse or the error message.
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Page 1 replaces the list, later pages are appended; an empty later page steps page_now back
     * so the next pull asks for it again.
     */
    void mm_handle_adapter(List<HomeTongChengFuWu2ListBean.DataBean> mm_mydata) {
        // Hidden first, so the notice from an earlier empty result does not stay once rows arrive.
        findViewById(R.id.no_data).setVisibility(View.GONE);
        if (page_now == 1) {
            if (mm_mydata.size() == 0) {
                findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            }
            mAdapter.setListAll(mm_mydata);
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
            if (mm_mydata.size() == 0) {
                // Shows the end-of-list notice over the list instead of adding rows.
                MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                page_now--;
            } else {
                mAdapter.addItemsToLast(mm_mydata);
            }
        }
    }
}
