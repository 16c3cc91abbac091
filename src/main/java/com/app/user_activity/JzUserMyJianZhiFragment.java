/*
 * Shows one tab of the user's part-time job list as a paged list with pull-to-refresh and
 * load-more. Each instance takes its tab's state from the "data_bean" argument and sends it as the
 * status filter, except for state "0", which sends none. Every return to the screen reloads page
 * 1; pull-down also resets to page 1, and pull-up advances Page. Each response is merged into the
 * shared dataList and a new adapter is bound, whose item clicks open the details screen with the
 * tapped entry.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.adapter.jz.JzUserMyJianZhiRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.index_home.BaseFragment;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;
import com.data_bean.user.JzUserMyJianZhiListBean;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * Describe: 我的兼职-某一个选项卡fragment
 */
public class JzUserMyJianZhiFragment extends BaseFragment {

    private Context context;
    private View mmView;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    private tablayout_bean data_bean;
    /**
     * The tab's filter value; "0" means the request carries no status, so the server filter is not
     * applied.
     */
    private String state;
    /**
     * The page the next request will ask for; load-more raises it before asking, and the response
     * handlers lower it again when a page turns out empty or fails.
     */
    private int Page = 1;
    /**
     * Accumulates rows across pages; cleared only when a page-1 response arrives.
     */
    private List<JzUserMyJianZhiListBean.DataBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = View.inflate(getActivity(), R.layout.jz_user_myjianzhi_fragment, null);
        return mmView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        Bundle bundle = getArguments();
        //通过一个fragment来管理几个 rv的数据显示
        data_bean = (tablayout_bean) bundle.getSerializable("data_bean");
        state = data_bean.getState();
        Log.e("--行--", data_bean.getTitle());


        initView();
    }

    private void initView() {
        rv = mmView.findViewById(R.id.rv);
        xRefreshView = mmView.findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        // Turns off the RecyclerView's own scrolling through the custom layout manager.
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);

        xRefreshView.setPullRefreshEnable(true);
        //设置上拉加载使能
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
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
    public void onResume() {
        super.onResume();
        refreshGetListData();
    }

    public void refreshGetListData() {//刷新获取列表数据 此刷新与xRefreshView无关没有停止刷新
        Page = 1;
        getDataList();
    }

    private void getDataList() {
        // Captures the page this request was sent for, because Page may change before the response
        // arrives from a later refresh or load-more.
        final int requestPage = Page;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                JzUserMyJianZhiListBean listBean = new Gson().fromJson(result, JzUserMyJianZhiListBean.class);
                // Clearing is keyed to the request's own page, so a late page-1 response still
                // replaces the list while later pages append.
                if (requestPage == 1) {
                    dataList.clear();
                }
                String msg = "";
                if (Page == 1) {
                    msg = "暂无数据";
                } else {
                    msg = "暂无更多";
                }
                // A null or empty page rolls Page back so the next load-more asks for the same
                // page again; the toast appears only past page 1. On page 1 this leaves Page at 0,
                // and the next load-more asks for page 1 again.
                if (listBean.getData() == null) {
                    if (Page > 1) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                    --Page;
                } else {
                    if (listBean.getData().size() == 0) {
                        if (Page > 1) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                        --Page;
                    } else {
                        dataList.addAll(listBean.getData());
                    }
                }

                // Rebinds a new adapter on every success, including empty pages, so the list
                // always reflects dataList.
                rvSetAdapter(dataList);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Rolls back only when no newer request has moved Page since; page 1 is never
                // rolled back.
                if (requestPage > 1 && Page == requestPage) {
                    --Page;
                }
            }
        });
        Map<String, Object> map = new HashMap<>();
        String user_id = SpUtil.spGet(context, "tcb", "userId", "");
        map.put("page", Page);
        // Five rows per page, while page is sent as a number and pagesize as a string.
        map.put("pagesize", "5");
        map.put("user_id", user_id);
        if (!state.equals("0")) {
            map.put("status", state);
        }

        Observable observable = HttpMethods.getInstance().getHttpService().jz_userMyJianZhiList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void rvSetAdapter(List<JzUserMyJianZhiListBean.DataBean> list) {
        JzUserMyJianZhiRvAdapter adapter =
                new JzUserMyJianZhiRvAdapter(context, list, state);
        rv.setAdapter(adapter);

        adapter.setItemClickListener(new JzUserMyJianZhiRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items without an id don't open details; the others are passed whole as the
                // "data" extra that the details screen reads back.
                if (TextUtils.isEmpty(list.get(position).getId())) {
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }

                Intent intent = new Intent(context, JzUserMyJianZhiDetailsActivity.class);
                intent.putExtra("data", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
    }
}
