/*
 * Shows a paged vertical list of goods; the intent's "type" picks which list endpoint is called,
 * and a non-empty "keyword" is sent as "keywords". Pull-to-refresh resets Page to 1 and load-more
 * raises it. get_mm_list_data builds the request, and its callback clears or extends dataList and
 * then sets a new adapter. The title comes from "pageTitle" and falls back to "详情" when that extra
 * is absent.
 */
package com.app.jzsc_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jz.JzscHomeBaoKuanRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsListBean;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtils;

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
 * 竞装商城的商品列表
 * 通用列表基本类
 */
public class JzscGoodsListActivity extends myBaseActivity {

    /**
     * Values of the "type" extra; get_mm_list_data maps each one to a different list endpoint.
     */
    public static int TYPE_TONGYONG = 0;
    public static int TYPE_JINGXUAN = 1;
    public static int TYPE_BAOKUAN = 2;
    public static int TYPE_XINPIN = 3;
    public static int TYPE_GUESSLOVE = 4;


    /**
     * Page sent with each request; the result handlers step it back when a later page brings
     * nothing, so a retry asks for the same page.
     */
    private int Page = 1;
    //list
    private List<JzscGoodsListBean.DataBean> dataList = new ArrayList<>();
    //列表
    private RecyclerView rv;
    //刷新
    private XRefreshView xRefreshView;
    private Context context;


    private String pageTitle;//通用商品列表的标题
    private String keyword;//搜索关键词
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_goods_list);
        context = this;
        initData();
        initView();
    }


    private void initData() {
        pageTitle = getIntent().getStringExtra("pageTitle");
        keyword = getIntent().getStringExtra("keyword");
        pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
        keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
        // Trimming makes a keyword of only spaces count as none, e.g. "  " becomes "" and no
        // "keywords" entry is sent.
        keyword = keyword.trim();

        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText(TextUtils.isEmpty(pageTitle) ? "详情" : pageTitle);
        // Defaults to 0 (TYPE_TONGYONG) when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);


        // One item per row, with the manager's own scrolling switched off.
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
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
                Page = 1;
                get_mm_list_data();
            }


            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                get_mm_list_data();
            }
        });

    }


    /**
     * 获取列表数据
     */
    public void get_mm_list_data() {

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                JzscGoodsListBean bean = new Gson().fromJson(result, JzscGoodsListBean.class);


                // A fresh first page replaces the list; later pages append to it.
                if (Page == 1) {
                    dataList.clear();
                }


                String remint = "暂无数据";
                if (Page != 1) {
                    remint = "暂无更多";
                }
                // Unlike the category grid, the toast is shown on page 1 too ("暂无数据"); Page steps
                // back in both the null and the empty case.
                if (bean.getData() == null) {
                    Toast.makeText(context, remint, Toast.LENGTH_SHORT).show();
                    Page--;
                } else if (bean.getData().size() == 0) {
                    Toast.makeText(context, remint, Toast.LENGTH_SHORT).show();
                    Page--;
                } else {
                    dataList.addAll(bean.getData());
                }


                rvSetAdapter();

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // An empty error message is shown as "error"; the toast always appears, but Page
                // steps back only above 1.
                String s = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;
                ToastUtils.toastShort(context, s);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (Page > 1) {
                    Page--;
                }
            }
        });

        Map map = new HashMap<>();
        // The page goes in as an int here, while pagesize and keywords are strings.
        map.put("page", Page);
        map.put("pagesize", "10");
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keywords", keyword);//请求搜索列表
        }


        Observable observable = null;
        // The stored type chooses which endpoint receives the same parameter map.
        if (type == TYPE_TONGYONG) {
            observable = HttpMethods.getInstance().getHttpService().jzsc_goodslist(map);
        } else if (type == TYPE_JINGXUAN) {
            observable = HttpMethods.getInstance().getHttpService().jzsc_goodslist_jingxuan(map);
        } else if (type == TYPE_BAOKUAN) {
            observable = HttpMethods.getInstance().getHttpService().jzsc_goodslist_baokuan(map);
        } else if (type == TYPE_XINPIN) {
            observable = HttpMethods.getInstance().getHttpService().jzsc_newgoodslist(map);
        } else if (type == TYPE_GUESSLOVE) {
            observable = HttpMethods.getInstance().getHttpService().jzsc_goodslist_guessyoulove(map);
        }


        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    private void rvSetAdapter() {
        // A new adapter over dataList is set after every successful response.
        JzscHomeBaoKuanRvAdapter adapter = new JzscHomeBaoKuanRvAdapter(context, dataList);
        rv.setAdapter(adapter);
    }


}
