/*
 * Loads a page-numbered list of one provider's orders for one tab state, and starts payment for an
 * order. The tab bean in the arguments sets state, and serverp_id comes from the host activity's
 * intent. Both go into every list request together with the current Page. Pull-down, the host
 * activity and a finished payment all go back to page 1 through refreshGetListData, while
 * load-more asks for the next page and appends its results. Payment has two steps: payEntrance
 * stores the order id and opens the pay-type chooser, then onActivityResult picks balance, WeChat
 * or Alipay by the returned code, and each of these reads the stored order id.
 */
package com.app.jz2_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.adapter.user.Jz2FuwushangorderRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.index_home.BaseFragment;
import com.app.jzsc_activity.JzscPayTypeChooseActivity;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.base.mmApplication;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscYuePayResponseBean;
import com.data_bean.tablayout_bean;
import com.data_bean.user.AlipayPayParamBean;
import com.data_bean.user.Jz2MyorderListBean;
import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import zalreno.CookiesSaveInterceptor;
import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;
import zalreno.SharePreferencesUtils;

import zsapp.myTools.print;

public class Jz2FuwushangorderListFragment extends BaseFragment {
    private static final int payTypeChoosePageRequestCode = 0;//支付方式选择页面请求码
    private View mmView;
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Page of the current request. It starts at 1, is reset to 1 by a refresh, goes up by one on
     * load-more, and drops by one again when a page comes back empty or the request fails.
     */
    private int Page = 1;
    /**
     * Counts onResume calls, so the first resume always loads and later resumes reload only when
     * this tab is the selected one.
     */
    private int onResumeExeCount = 0;
    /**
     * One of "0" to "3", copied from the tab bean; it is compared with the host's selected index
     * and turned into the request's type.
     */
    private String state;
    private tablayout_bean data_bean;
    /**
     * Orders gathered across pages. A page-1 result clears it first, and after each response it is
     * handed to a new adapter.
     */
    private List<Jz2MyorderListBean.DataBean> dataList = new ArrayList<>();

    private String serverp_id;
    /**
     * Order id stored by payEntrance and read by the three pay methods after the chooser returns,
     * because onActivityResult receives only the pay type.
     */
    private String jumpPaytypechoosePagePayitemOrderid;

    private final String payLogKeyName = "jz2.0我的订单详情支付";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = View.inflate(getActivity(), R.layout.jz2_fuwushangorder_list_fragment, null);
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The arguments are set by the activity's adapter; state is read here, before onResume
        // makes the first request that needs it.
        data_bean = (tablayout_bean) getArguments().getSerializable("data_bean");
        state = data_bean.getState();
        Log.e("--行--", data_bean.getTitle());
        initData();
        initView();
    }

    private void initData() {
        serverp_id = getActivity().getIntent().getStringExtra("serverp_id");
    }

    private void initView() {
        rv = (RecyclerView) mmView.findViewById(R.id.rv);
        xRefreshView = (XRefreshView) mmView.findViewById(R.id.xRefreshView);
        //---------------------------------------------------rv---
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        // The list itself does not scroll, so vertical drags go to XRefreshView for pull-down and
        // load-more.
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(noScrollLinearLayoutManager);
        //-----------------------------------------XRefreshView---------
        xRefreshView.setPullRefreshEnable(true);//下拉刷新打开
        xRefreshView.setPullLoadEnable(true);//上拉加载更多打开
        xRefreshView.setAutoLoadMore(false);//滑动到底部自动刷新
        xRefreshView.setMoveForHorizontal(true);//滑动冲突 针对recycleView和refreshView
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down starts over at page 1; onSuccess then clears dataList before adding
                // the new rows.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request. If that page turns out empty or fails, the
                // result handlers lower it again.
                Page++;
                getDataList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeExeCount++;
        if (onResumeExeCount == 1) {
            refreshGetListData();
        } else {
            // The host's index becomes a string so it can match state. On the tab at position 1,
            // "1" equals state "1", so that list reloads when the user returns to this screen and
            // other tabs stay as they are.
            String a = "" + ((Jz2FuwushangorderListActivity) getActivity()).fragmentCheckItemIndex;
            if (a.equals(state)) {
                refreshGetListData();
            }
        }
    }

    public void refreshGetListData() {
        // Shared entry for the host activity, onResume and successful payments: always requests
        // the first page.
        Page = 1;
        getDataList();
    }

    private void getDataList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped, because the same handler serves refresh and
                // load-more.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Jz2MyorderListBean listBean = new Gson().fromJson(result, Jz2MyorderListBean.class);
                if (Page == 1) dataList.clear();
                // The tip is only shown for pages after the first, so in practice only "no more"
                // appears.
                String tipsStr = Page == 1 ? "暂无数据" : "暂无更多";
                if (listBean.getData() == null) {
                    if (Page > 1)
                        Toast.makeText(context, tipsStr, Toast.LENGTH_SHORT).show();
                    // Example: a load-more for page 3 comes back empty, a toast appears, and Page
                    // returns to 2, so the next load-more asks for page 3 again. An empty first
                    // page shows no toast and leaves Page at 0, so the next load-more requests
                    // page 1.
                    --Page;
                } else if (listBean.getData().size() == 0) {
                    if (Page > 1)
                        Toast.makeText(context, tipsStr, Toast.LENGTH_SHORT).show();
                    --Page;
                } else
                    dataList.addAll(listBean.getData());
                // The list is rebound even when nothing was added, so a cleared page 1 shows as
                // empty.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                errorMsg = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;
                // The page counter goes back, as for an empty page, and the error is always shown.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                --Page;
                mmdialog.showError(errorMsg);
            }
        });

        //rx处理
        Map<String, String> map = new HashMap<>();
        map.put("page", Page + "");
        map.put("serverp_id", serverp_id);
        map.put("type", (Integer.valueOf(state) + 1) + "");//state 0全部 1待付款 2待完成 3待评价，接口type为state+1
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_fuwushangorder_list(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //给recycleview设置适配器
    private void rvSetAdapter(List<Jz2MyorderListBean.DataBean> bean) {
        // A new adapter over the same dataList on every response means the whole list is redrawn,
        // not just the new rows.
        Jz2FuwushangorderRvAdapter myorderRvAdapter = new Jz2FuwushangorderRvAdapter(context, bean);
        rv.setAdapter(myorderRvAdapter);
    }

    //发起支付 --跳转到选择支付方式页面
    private void payEntrance(String order_id, String price) {
        jumpPaytypechoosePagePayitemOrderid = order_id;//从外部接收
        Intent intent = new Intent(context, JzscPayTypeChooseActivity.class);
        intent.putExtra("payMoney", price);
        // The result returns to onActivityResult with this request code, which then starts the
        // chosen payment.
        startActivityForResult(intent, payTypeChoosePageRequestCode);
    }

    //网络支付--微信
    private void pay_net_wechat(String paytype) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e2(payLogKeyName, "唤醒微信支付=" + result);
                WechatPayParamBean mm_data_bean = new Gson().fromJson(result, WechatPayParamBean.class);
                // The payment SDK is started before the listener is set; only responseType 0 leads
                // to a refresh.
                UserThirdPartyPayActivity.wechat_pay_public(mm_data_bean, ((Activity) context));
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        //responseType-0，支付成功；-1，支付失败。
                        LogUtils.print_e(payLogKeyName, "第三方支付结果响应", "responseType=" + responseType);
                        if (responseType == 0) {//支付成功后刷新页面数据
                            // The list reload runs one second after success, posted through
                            // handler_pay.
                            handler_pay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshGetListData();
                                }
                            }, 1000);
                        }
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                errorMsg = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;

                ToastUtils.toastShort(context, errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("order_id", jumpPaytypechoosePagePayitemOrderid);
        map.put("paytype", paytype);//--14

        Observable observable = HttpMethods.getInstance().getHttpService().jz2_myorder_pay(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //网络支付--支付宝
    private void pay_net_alipay(String paytype) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e2(payLogKeyName, "唤醒支付宝支付=" + result);
                AlipayPayParamBean mm_data_bean = new Gson().fromJson(result, AlipayPayParamBean.class);
                String alipay_payParam = mm_data_bean.getData();
                // An empty pay parameter stops here, so Alipay is never opened and no listener is
                // set.
                if (TextUtils.isEmpty(alipay_payParam)) {
                    ToastUtils.toastShort(context, "支付参数获取失败(支付参数空异常)");
                    return;
                }
                UserThirdPartyPayActivity.aliPay_public(alipay_payParam, (Activity) context);
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        //responseType-0，支付成功；-1，支付失败。
                        LogUtils.print_e(payLogKeyName, "第三方支付结果响应", "responseType=" + responseType);
                        if (responseType == 0) {//支付成功后刷新页面数据
                            handler_pay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshGetListData();
                                }
                            }, 1000);
                        }
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                errorMsg = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;

                ToastUtils.toastShort(context, errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("order_id", jumpPaytypechoosePagePayitemOrderid);
        map.put("paytype", paytype);//--19

        Observable observable = HttpMethods.getInstance().getHttpService().jz2_myorder_pay(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //网络支付--余额支付
    private void pay_net_yu_e(String paytype) {
        // Balance payment bypasses HttpMethods and calls the dopay endpoint directly with OkHttp,
        // with the order id and pay type in the query string.
        String url = HttpMethods.BASE_URL
                + "index.php?controller=newapi&action=dopay"
                + "&order_id=" + jumpPaytypechoosePagePayitemOrderid
                + "&paytype=" + paytype;
        LogUtils.print_e2(payLogKeyName, "余额支付url=" + "\n" + url);
        // The cookie string saved in shared preferences is sent, or an empty string when none is
        // saved.
        String cookie = SharePreferencesUtils.getString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string, "");
        Request request = new Request.Builder()
                .get()
                .url(url)
                .header("Cookie", cookie)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue runs its callbacks off the main thread, so each toast and refresh below is
        // posted to handler_pay.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.print_e2(payLogKeyName, "余额支付接口异常");
                handler_pay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastShort(context, "余额支付失败");
                    }
                }, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and reported with the balance failure message.
                if (response.isSuccessful()) {
                    // The body is read here on the callback thread, and only the parsing and UI
                    // work are posted to the handler.
                    String result = response.body().string();
                    LogUtils.print_e2(payLogKeyName, "余额支付=" + result);
                    final String mm_result = "" + result;
                    handler_pay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JzscYuePayResponseBean mm_data_bean = new Gson().fromJson(mm_result, JzscYuePayResponseBean.class);
                                String return_code = mm_data_bean.getReturn_code();
                                String return_message = mm_data_bean.getReturn_message();

                                // A null or empty code becomes "" so the equals call below cannot
                                // throw; only "1" counts as success.
                                return_code = TextUtils.isEmpty(return_code) ? "" : return_code;
                                if (return_code.equals("1")) {
                                    ToastUtils.toastShort(context, "支付成功");
                                    //支付完成后再次回调定时器
                                    handler_pay.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshGetListData();
                                        }
                                    }, 1000);
                                } else {
                                    return_message = TextUtils.isEmpty(return_message) ? "error" : return_message;
                                    // A failed payment shows the server's message, or "error" when
                                    // that message is empty.
                                    ToastUtils.toastShort(context, return_message);
                                }
                            } catch (Exception e) {
                                // Any parse or null error while handling the reply ends in this
                                // toast instead of a crash.
                                ToastUtils.toastShort(context, "余额支付异常,请联系客服");
                            }
                        }
                    }, 0);
                } else {
                    response.close();
                    onFailure(call, null);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the chooser is acted on; any other code, such as a cancelled
        // chooser, starts no payment.
        if (requestCode == payTypeChoosePageRequestCode && resultCode == 1) {
            String pay_type = data.getStringExtra("pay_type");
            //网络支付
            if (pay_type.equals("1")) {//余额
                pay_net_yu_e(pay_type);
            } else if (pay_type.equals("14")) {//微信
                pay_net_wechat(pay_type);
            } else if (pay_type.equals("19")) {//支付宝支付
                pay_net_alipay(pay_type);
            }
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. handleMessage adds nothing, so
     * the handler serves only to post runnables, often delayed, back to that thread.
     */
    Handler handler_pay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
