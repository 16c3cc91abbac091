/*
 * Shows a paged list of points-mall goods in a two-column grid with pull-to-refresh and manual
 * load-more, and can send a points exchange for one item. The refresh listener, load-more listener
 * and onResume all set the shared Page counter and then call getDataList. The success handler
 * reads Page to decide between replacing and appending the shared dataList, then rebuilds the
 * adapter from it. An exchange is sent only when a result comes back for request code 1 with
 * result code 1, carrying a goods id and an address id.
 */
package com.app.user_activity.jifenshangcheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.UserJiFenShangChengRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.bean.UserJiFenShangChengListBean;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserJiFenDuiHuanGoodsResponseBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserJiFenShangChengMoreActivity extends myBaseActivity {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * One-based page number sent as the page parameter. Load-more raises it before the request,
     * and an empty or failed load-more lowers it again, so the next load-more asks for the same
     * page.
     */
    private int Page = 1;
    /**
     * Items gathered across all loaded pages. It is cleared only when a page-1 response arrives,
     * and the same list object is given to every new adapter.
     */
    private List<UserJiFenShangChengListBean.ReturnMessageBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_jifenshangcheng_more);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("积分商城");
        initView2();
    }

    private void initView2() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);

        // Two columns, with scrolling switched off on the layout manager itself while the
        // XRefreshView wraps the list.
        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(
                context, 2);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        // 自动加载更多
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Going back to page 1 makes the success handler clear the old items instead of
                // appending to them.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, Page goes from 2 to 3 before the request. If page 3 comes back
                // empty, the handler sets it back to 2.
                Page = Page + 1;
                getDataList();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes to the foreground, including right after onCreate, so
        // the list is always reloaded from the first page here.
        Page = 1;
        getDataList();
    }

    private void getDataList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped because this one handler serves both refresh and
                // load-more.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                Gson gson = new Gson();
                UserJiFenShangChengListBean userJiFenListBean = gson.fromJson(result, UserJiFenShangChengListBean.class);

                // The clear happens before the emptiness check, so a page-1 response with no items
                // leaves the grid empty.
                if (Page == 1) {
                    UserJiFenShangChengMoreActivity.this.dataList.clear();
                }

                String tipMsg = "";
                if (Page == 1) {
                    tipMsg = "暂无数据";
                } else {
                    tipMsg = "暂无更多";
                }
                // A null list and an empty list are handled the same way. The toast text depends
                // on whether this was the first page, and the page number is stepped back.
                if (userJiFenListBean.getReturn_message() == null) {
                    // 没有数据
                    Toast.makeText(context, tipMsg, Toast.LENGTH_SHORT).show();
                    Page = Page - 1;
                } else if (userJiFenListBean.getReturn_message().size() == 0) {
                    // 没有数据
                    Toast.makeText(context, tipMsg, Toast.LENGTH_SHORT).show();
                    Page = Page - 1;
                } else {
                    // 请求数据成功
                    UserJiFenShangChengMoreActivity.this.dataList.addAll(userJiFenListBean.getReturn_message());
                }

                // A fresh adapter is built over the whole accumulated list after every response,
                // rather than updating an existing adapter.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Only load-more pages are rolled back. If page 3 fails, Page returns to 2. If
                // page 1 fails, Page stays 1 and the items already shown are kept.
                if (Page > 1) {
                    Page = Page - 1;
                }
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("use_money", "0");
        // Page is sent as an Integer, while the other two values are sent as strings.
        params.put("page", Page);
        params.put("pagesize", "10");
        Observable observable = HttpMethods.getInstance().getHttpService().getJiFenDuiHuanGoodsList(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    private void rvSetAdapter(List<UserJiFenShangChengListBean.ReturnMessageBean> dataList) {

        // The adapter gets the shared list and the dialog helper. Its item-click callback is left
        // empty here.
        UserJiFenShangChengRvAdapter adapter = new UserJiFenShangChengRvAdapter(context, dataList, mmdialog);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new UserJiFenShangChengRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * Sends an exchange for a single goods id to a single address. A blank address stops the
     * method before any network request is made.
     */
    private void jiFenDuiHuanGoods(String id, String addressId) {
        if (TextUtils.isEmpty(addressId)) {
            mmdialog.showSuccess("用户没有选择收货地址,无法进行兑换");
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("积分兑换商品", result);

                Gson gson = new Gson();
                UserJiFenDuiHuanGoodsResponseBean duiHuanGoodsResponseBean = gson.fromJson(result, UserJiFenDuiHuanGoodsResponseBean.class);
                // When the response's data text is present, it is shown as the message. Otherwise
                // a generic exchange-success text is shown.
                String dataString = duiHuanGoodsResponseBean.getData();

                if (TextUtils.isEmpty(dataString)) {
                    mmdialog.showSuccess("兑换成功");
                } else {
                    mmdialog.showSuccess(dataString);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("radio_address", addressId);
        params.put("delivery_id", "1");// 这个参数值写死的=1
        params.put("payment", "1");// 这个参数值写死的=1
        params.put("direct_gid", id);
        params.put("direct_num", "1");// 这个参数值写死的=1
        params.put("direct_type", "goods");// 这个参数值写死的
        // Logs the same values as the map above as a query-style string. If the parameters change,
        // this log line must be changed to match.
        LogUtils.print_e("积分兑换商品入参"
                , "radio_address=" + addressId
                        + "&delivery_id=1&payment=1&direct_gid=" + id
                        + "&direct_num=1&direct_type=goods"
        );

        Observable observable = HttpMethods.getInstance().getHttpService().jiFenDuiHuanGoods(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 leads to an exchange. The goods id and
        // radio_address are read from the returned Intent's extras, and an empty address is
        // reported as an error before the exchange is called.
        if (requestCode == 1) {
            if (resultCode == 1) {
                String id = data.getStringExtra("id");
                String addressId = data.getStringExtra("radio_address");
                if (TextUtils.isEmpty(addressId)) {
                    mmdialog.showError("用户选择收货地址异常,兑换商品失败");
                    return;
                }
                jiFenDuiHuanGoods(id, addressId);
            }
        }
    }
}
