/*
 * Shows one tab's list of warranty orders for the logged-in user and lets the user cancel or
 * delete an order. onActivityCreated reads the tab's tablayout_bean, keeps its state and builds
 * the pull-to-refresh list. onResume and pull-to-refresh reset to page 1 and call
 * get_mm_list_data, whose result reaches the list through mm_handle_adapter one second later. The
 * user id is read from SpUtil preferences before every request, and a missing id stops the
 * request. A successful cancel or delete reloads the list from page 1.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adapter.user.UserBaoXiuRvAdapter;
import com.app.index_home.BaseFragment;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;
import com.data_bean.user.UserBaoXiuListBean;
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
import zsapp.myTools.print;

public class baoxiubaoxiu_Fragment extends BaseFragment{
    private View mmView;
    private XRecyclerView mRecyclerView;
    private UserBaoXiuRvAdapter mAdapter;
    /**
     * Page counter shared by refresh, load-more and mm_handle_adapter; 1 means the list is
     * replaced, and any higher value means results are appended.
     */
    private int page_now=1;
    private tablayout_bean data_bean;
    /**
     * Tab state taken from data_bean; it is passed to the adapter and mapped to the request's
     * guarantee_status, so it must be set before initView or any request.
     */
    private String state;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView= View.inflate(getActivity(), R.layout.baoxiubaoxiu_fragment,null);
        return mmView;
    }

    private void initView() {
        mRecyclerView= mmView.findViewById(R.id.mm_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new UserBaoXiuRvAdapter(getActivity(),state);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullRefreshEnabled(true);  // 刷新
        mRecyclerView.setLoadingMoreEnabled(false);  // 加载

        //下拉刷新和上拉加载
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page_now = 1;
                get_mm_list_data();
            }
            @Override
            public void onLoadMore() {
                // The increment is undone in mm_handle_adapter when the requested later page comes
                // back empty.
                page_now++;
                get_mm_list_data();
            }
        });
        mRecyclerView.setRefreshing(true);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context=getActivity();
        // Needs arguments holding a tablayout_bean under "data_bean", otherwise getState below
        // fails. Because onActivityCreated runs before onResume, state and the list exist before
        // the first request from onResume.
        data_bean = (tablayout_bean) getArguments().getSerializable("data_bean");
        state= data_bean.getState();
        Log.e("--行--", data_bean.getTitle());

        initView();
    }

    private void get_mm_list_data() {
        OnSuccessAndFaultSub onSuccessAndFaultSub= new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UserBaoXiuListBean retBean = new Gson().fromJson(result, UserBaoXiuListBean.class);
                List<UserBaoXiuListBean.DataBean> retData = retBean.getData();
                // A response without a data array is treated as an empty list, which on page 1
                // shows the no-data view.
                if (retData == null) retData = new ArrayList<>();
                mm_handle_adapter(retData);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // Both indicators are ended because a failed request may have come from either a
                // refresh or a load-more.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                mmdialog.showError(errorMsg);
            }
        });
        String userId= SpUtil.spGet(context,"tcb","userId","");
        // No stored user id means nobody is logged in: the refresh spinner is stopped and no
        // request is sent.
        if(TextUtils.isEmpty(userId)){
            mRecyclerView.refreshComplete();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        // Tab state becomes the server status: "0" sends "1", "1" sends "2", and any other value,
        // such as "2", sends "0". state must be non-null here.
        map.put("guarantee_status", state.equals("0")?"1":state.equals("1")?"2":"0");

        Observable observable = HttpMethods.getInstance().getHttpService().getUserBaoXiuList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    void mm_handle_adapter(List<UserBaoXiuListBean.DataBean> mm_mydata){
        // The update is posted with a 1000 ms delay to the Looper of the thread that calls this
        // method, so that thread must have a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The no-data view is hidden first and shown again only when page 1 comes back
                // empty.
                mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                if (page_now == 1) {
                    if(mm_mydata.size()==0){
                        mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if(mm_mydata.size()==0){
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        // An empty later page undoes the increment from onLoadMore, so page_now
                        // points back at the last page that had data; for example, after page 3
                        // comes back empty, page_now returns to 2.
                        page_now--;
                    }else{
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }

                // Item callbacks are set on each data update, inside the delayed runnable; cancel
                // checks the login and the order id before calling cancelBaoXiu.
                mAdapter.setOnItemCancelServiceClickListener(new UserBaoXiuRvAdapter.OnItemCancelServiceClickListener() {
                    @Override
                    public void onItemCancelServiceClick(String mId) {
                        String userId= SpUtil.spGet(context,"tcb","userId","");
                        if(TextUtils.isEmpty(userId)){
                            mmdialog.showSuccess("您还没有登录");
                            return;
                        }
                        if (TextUtils.isEmpty(mId)) {
                            mmdialog.showError("订单相关信息不存在无法取消,请检查您的网络情况");
                            return;
                        }
                        cancelBaoXiu(mId, userId);
                    }
                });

                mAdapter.setOnItemDelClickListener(new UserBaoXiuRvAdapter.OnItemDelClickListener() {
                    @Override
                    public void onItemDelClick(String mId) {
                        delOrder(mId);
                    }
                });
            }
        },1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshGetListData();
    }
    /**
     * Restarts from page 1; also used after a successful cancel or delete so the list shows the
     * server's current state.
     */
    public void refreshGetListData(){
        page_now = 1;
        get_mm_list_data();
    }

    /*取消保修订单*/
    private void cancelBaoXiu(String xmId, String userId) {
        // On success the list is reloaded; on failure only the error is shown and the list is left
        // as it is.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("取消保修", result);
                mmdialog.showSuccess("取消成功");
                refreshGetListData();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", userId);
        stringMap.put("order_id", xmId);
        Observable observable = HttpMethods.getInstance().getHttpService().cancelBaoXiu(stringMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /*删除保修订单*/
    private void delOrder(String mId) {
        // An empty order id stops here, before any subscriber is built or the login is checked.
        if (TextUtils.isEmpty(mId)) {
            mmdialog.showSuccess("订单相关信息不存在无法进行删除,请检查您的网络情况");
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("保修订单删除订单", result);
                mmdialog.showSuccess("删除成功");
                refreshGetListData();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        String userId= SpUtil.spGet(context,"tcb","userId","");
        if(TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("您还没有登录");
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", userId);
        stringMap.put("order_id", mId);
        Observable observable = HttpMethods.getInstance().getHttpService().userBaoXiuOrderDel(stringMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

}
