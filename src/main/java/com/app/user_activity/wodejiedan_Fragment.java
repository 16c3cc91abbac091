/*
 * Loads and shows the current user's orders for one tab of a tabbed screen. The tab's state comes
 * from the fragment arguments. A pull-to-refresh, or any resume, sends the user id and an order
 * status derived from that state to the HTTP service. The reply is parsed into beans and passed to
 * mm_handle_adapter, which waits one second and then either replaces or appends the adapter's rows
 * and shows or hides the no_data view. After each load it also wires the row callbacks, which
 * cancel or delete an order and then reload page 1.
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

import com.adapter.user.UserJieDanRvAdapter;
import com.app.index_home.BaseFragment;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;
import com.data_bean.user.UserJieDanListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;
import com.zhouyou.recyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

/**
 * The fragment needs a Serializable tablayout_bean under the "data_bean" argument key, set before
 * it is attached, because onActivityCreated reads it without a null check.
 */
public class wodejiedan_Fragment extends BaseFragment {
    private Context context;
    private XRecyclerView mRecyclerView;
    /**
     * 1-based page counter. Refresh sets it to 1, load-more raises it, and an empty load-more
     * result lowers it again. It is not sent with the list request.
     */
    private int page_now = 1;
    /**
     * Root view inflated in onCreateView. initView and mm_handle_adapter look up the list and the
     * no_data view through it.
     */
    private View mmView;
    private tablayout_bean data_bean;
    private UserJieDanRvAdapter mAdapter;
    /**
     * Tab state copied from the argument bean. get_mm_list_data maps it to an order status and
     * calls equals on it, so it must not be null.
     */
    private String state;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied
        // against the container.
        mmView = View.inflate(getActivity(), R.layout.wodejiedan_fragment, null);
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

        // Throws if the arguments or the bean are missing. The later getState and getTitle calls
        // assume the bean is present.
        data_bean = (tablayout_bean) getArguments().getSerializable("data_bean");

        state = data_bean.getState();

        Log.e("--行--", data_bean.getTitle());

        initView();
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) mmView.findViewById(R.id.mm_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setAutoMeasureEnabled(true);//自适应高度
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new UserJieDanRvAdapter(getActivity(), state);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is switched on. The onLoadMore branch below follows the same
        // page-counting rules as the refresh.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so mm_handle_adapter replaces the whole
                // list rather than appending.
                page_now = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore() {
                page_now++;
                get_mm_list_data();
            }
        });

        // Shows the pull-refresh header for the first load. onResume also requests the list when
        // the fragment becomes visible.
        mRecyclerView.setRefreshing(true);
    }

    //获取列表数据
    private void get_mm_list_data() {
        // The callback turns every outcome into a list, so the spinner is always ended through
        // mm_handle_adapter. A reply of {"return_code":"fail"} or a JSONException gives an empty
        // list, which on page 1 shows no_data.
        OnSuccessAndFaultSub mOnSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                List<UserJieDanListBean.DataBean> mm_mydata = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when return_code is absent. The catch below
                    // then leaves the list empty.
                    String return_code = jsonObject.getString("return_code");
                    if (return_code != null) {
                        if (return_code.equals("success")) {
                            // Gson parses the whole reply again into the list bean and keeps only
                            // its data array.
                            mm_mydata = new Gson().fromJson(result, UserJieDanListBean.class).getData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Covers a success reply whose data field is missing or null.
                if (mm_mydata == null) mm_mydata = new ArrayList<>();
                mm_handle_adapter(mm_mydata);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                List<UserJieDanListBean.DataBean> mm_mydata = new ArrayList<>();
                mm_handle_adapter(mm_mydata);
            }
        });


        // Reads the stored user id from the "tcb" preferences. If it is empty, no request is sent
        // and the list is cleared through the normal empty-result path.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mm_handle_adapter(new ArrayList<UserJieDanListBean.DataBean>());
            return;
        }
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("user_id", userId);
        String mmState;
        // Tab state to server status: "0"→"1", "1"→"2", "2"→"5". Any other state, for example "3"
        // or "9", sends "3".
        if (state.equals("0")) {
            mmState = "1";
        } else if (state.equals("1")) {
            mmState = "2";
        } else if (state.equals("2")) {
            mmState = "5";
        } else {
            mmState = "3";
        }
        mapParam.put("orderstatus", mmState);
        Observable observable = HttpMethods.getInstance().getHttpService().getUserJieDanList(mapParam);
        HttpMethods.getInstance().toSubscribe(observable, mOnSuccessAndFaultSub);
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must run on a thread that has one.
     * The one-second delay means page_now is read when the Runnable runs, not when the data
     * arrived.
     */
    void mm_handle_adapter(List<UserJieDanListBean.DataBean> mm_mydata) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Hidden first so that only an empty page-1 result shows it again.
                mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                if (page_now == 1) {
                    //第一页刷新
                    if (mm_mydata.size() == 0)
                        mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    //加载更多时
                    if (mm_mydata.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                        // Steps back so the next load-more asks for the same page. For example, an
                        // empty page 3 leaves page_now at 2, and the next load-more asks for 3
                        // again.
                        page_now--;
                    } else {
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }

                //取消服务的监听
                mAdapter.setOnItemCancelServiceClickListener(new UserJieDanRvAdapter.OnItemCancelServiceClickListener() {
                    @Override
                    public void onItemCancelServiceClick(String orderId) {
                        // The id is read again at click time, not taken from the list request, so
                        // a logout since the load is caught.
                        String userId = SpUtil.spGet(context, "tcb", "userId", "");
                        if (TextUtils.isEmpty(userId)) {
                            mmdialog.showSuccess("您还没有登录");
                            return;
                        }
                        if (TextUtils.isEmpty(orderId)) {
                            mmdialog.showError("订单相关信息不存在无法取消,请检查您的网络情况");
                            return;
                        }
                        cancelBaoXiu(orderId, userId);
                    }
                });
                //删除订单的监听
                mAdapter.setOnItemDelClickListener(new UserJieDanRvAdapter.OnItemDelClickListener() {
                    @Override
                    public void onItemDelClick(String orderId, String myid) {
                        delOrder(orderId, myid);
                    }
                });

            }
        }, 1000);
    }

    /**
     * Every return to this fragment reloads page 1, so changes made on other screens appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshGetListData();
    }

    /**
     * Shared reload entry, also called after a successful cancel or delete.
     */
    public void refreshGetListData() {
        page_now = 1;
        get_mm_list_data();
    }

    /**
     * Sends user_id and order_id to the cancel endpoint. On success it confirms and reloads page
     * 1. On fault it shows the server's message and leaves the list unchanged.
     */
    private void cancelBaoXiu(String order_id, String user_id) {
        OnSuccessAndFaultSub mOnSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("取消订单", result);
                mmdialog.showSuccess("取消成功");
                refreshGetListData();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("user_id", user_id);
        mapParam.put("order_id", order_id);
        LogUtils.print_e("我的接单取消订单入参", user_id + " orderId=" + order_id);
        Observable observable = HttpMethods.getInstance().getHttpService().cancelBaoXiu(mapParam);
        HttpMethods.getInstance().toSubscribe(observable, mOnSuccessAndFaultSub);
    }

    /**
     * Both row ids are required, and the stored user id is checked before the request. The request
     * carries user_id, order_id and the row's own id as "id".
     */
    private void delOrder(String orderId, String myId) {
        if (TextUtils.isEmpty(orderId)) {
            mmdialog.showSuccess("订单相关信息不存在无法进行删除,请检查您的网络情况");
            return;
        }
        if (TextUtils.isEmpty(myId)) {
            mmdialog.showSuccess("订单相关信息不存在无法进行删除,请检查您的网络情况");
            return;
        }

        OnSuccessAndFaultSub mOnSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的接单删除订单", result);
                mmdialog.showSuccess("删除成功");
                refreshGetListData();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            return;
        }

        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("user_id", userId);
        mapParam.put("order_id", orderId);
        mapParam.put("id", myId);
        Observable observable = HttpMethods.getInstance().getHttpService().userJieDanDel(mapParam);
        HttpMethods.getInstance().toSubscribe(observable, mOnSuccessAndFaultSub);
    }

}
