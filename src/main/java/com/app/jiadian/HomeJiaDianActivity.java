/*
 * Lists goods in pages fetched from one of two server endpoints, chosen by the isSearch intent
 * extra: search mode sends cid and keyword with a page size of 100, and normal mode sends a page
 * size of 10. onCreate reads and normalises the extras, wires the pull-to-refresh view, then
 * fetches page 1. The shared Page field drives paging: refresh resets it, load-more increments it,
 * and empty or failed responses roll it back. Each response rebuilds the adapter over the
 * accumulated dataList.
 */
package com.app.jiadian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.homePage.HomeJiaDian2_3levelRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.gongxiangjiadian_chuzu;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeJiaDianListbean;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 共享家电
 */
public class HomeJiaDianActivity extends myBaseActivity {

    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Page most recently requested, starting at 1. The refresh listener and both response
     * callbacks change it, so the next load-more retries a page that came back empty or failed.
     */
    private int Page = 1;
    private String cid;
    private String keyword;
    private String isSearch;
    /**
     * Accumulates items across pages and is cleared only when a page-1 response arrives.
     */
    private List<HomeJiaDianListbean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_jiadian);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title)   ;
        common_title.setText("共享家电");
        // initData must run before initView, because initView calls isSearch.equals and needs the
        // default "0" set there. getData comes last because its callbacks use xRefreshView and rv.
        initData();
        initView();
        getData();

    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        // search results come in one page, so loading more is disabled
        xRefreshView.setLoadComplete(isSearch.equals("1") ? true : false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                                                 @Override
                                                 public void onRefresh(boolean isPullDown) {
                                                     super.onRefresh(isPullDown);
                                                     // Pull-down restarts from page 1; the list is
                                                     // cleared when that response arrives, not here.
                                                     Page = 1;
                                                     getData();
                                                 }

                                                 @Override
                                                 public void onLoadMore(boolean isSilence) {
                                                     // Advances before the request; the callbacks step it
                                                     // back if the page is empty or the request fails.
                                                     Page = Page + 1;
                                                     getData();
                                                 }
                                             });

    }

    private void initData() {
        isSearch = getIntent().getStringExtra("isSearch");
        // A missing or empty extra means normal, non-search mode.
        if (TextUtils.isEmpty(isSearch))
            isSearch = "0";
        cid = getIntent().getStringExtra("cid");
        keyword = getIntent().getStringExtra("keyword");
        // Null extras become empty strings, so later isEmpty checks and request parameters never
        // receive null.
        if (cid == null)
            cid = "";
        if (keyword == null)
            keyword = "";
        // onCreate has already set the default title, so in search mode with a keyword the keyword
        // replaces it.
        if (isSearch.equals("1") && !TextUtils.isEmpty(keyword)) {
            TextView common_title = (TextView) findViewById(R.id.common_title);
            common_title.setText("" + keyword);
        }
    }

    public void getData() {
        HttpMethods httpMethods = HttpMethods.getInstance();
        Observable observable;
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                HomeJiaDianListbean bean = new Gson().fromJson(result, HomeJiaDianListbean.class);
                if (Page == 1)
                    dataList.clear();
                String is = Page == 1 ? "暂无数据" : "暂无更多";
                // The toast shows only for later pages. For example, if page 3 comes back empty,
                // the second message shows and Page drops to 2, so the next load-more asks for
                // page 3 again. An empty page 1 shows nothing and drops Page to 0, so the next
                // load-more requests page 1 and clears the list first.
                if (bean.getData() == null) {
                    if (Page > 1)
                        Toast.makeText(context, is, Toast.LENGTH_SHORT).show();
                    Page--;
                } else if (bean.getData().size() == 0) {
                    if (Page > 1)
                        Toast.makeText(context, is, Toast.LENGTH_SHORT).show();
                    Page--;
                } else {
                    dataList.addAll(bean.getData());
                }

                // The adapter is rebuilt even when nothing was added, so an empty page-1 response
                // leaves an empty list on screen.
                rvSetAdapter(dataList);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // A failed first page keeps Page at 1; later pages step back so load-more retries
                // them.
                if (Page > 1)
                    Page--;
                mmdialog.showError(errorMsg);
            }
        };

        HashMap<String, Object> map = new HashMap<>();
        // page is sent as an integer, while pagesize is sent as a string.
        map.put("page", Page);

        if (isSearch.equals("1")) {
            // Search mode cannot run without a category id: the error is shown, the activity
            // finishes after 1000 ms, and no request is sent.
            if (TextUtils.isEmpty(cid)) {
                mmdialog.showError("搜索分类不存在,请检查您的网络情况");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                return;
            }
            map.put("cid", cid);
            map.put("keyword", keyword);
            map.put("pagesize", "100");
            observable = HttpMethods.getInstance().getHttpService().getSearchGoodsList(map);
        } else {
            map.put("pagesize", "10");
            observable = HttpMethods.getInstance().getHttpService().homeMenuGongXiangGoodsList(map);

        }

        // The listener built above receives this request's result through OnSuccessAndFaultSub.
        httpMethods.toSubscribe(observable, new OnSuccessAndFaultSub(listener));

    }

    private void rvSetAdapter(final List<HomeJiaDianListbean.DataBean> dataList) {
        // A new adapter is created for every response and given the whole accumulated list,
        // replacing the previous adapter.
        HomeJiaDian2_3levelRvAdapter adapter = new HomeJiaDian2_3levelRvAdapter(context, dataList, mmdialog);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new HomeJiaDian2_3levelRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
            }
        });
        adapter.setmItemItemClickListener(new HomeJiaDian2_3levelRvAdapter.OnItemItemClickListener() {
            @Override
            public void onItemClick(String id, String goodsName) {
            }
        });


    }

    private void itemOnclickResult(String id, String goodsName) {
        // An empty id only shows a message. Otherwise gongxiangjiadian_chuzu opens with the id and
        // an empty goodsName extra, whatever goodsName was passed in.
        if (TextUtils.isEmpty(id)) {
            mmdialog.showSuccess("该分类不存在,请检查您的网络情况");
        } else {
            Intent intent = new Intent(context, gongxiangjiadian_chuzu.class);
            intent.putExtra("id", id);
            intent.putExtra("goodsName", "");
            context.startActivity(intent);
        }
    }

}
