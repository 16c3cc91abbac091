/*
 * Each instance lists one tab's orders, chosen by the state string in its tablayout_bean argument,
 * and reloads page 1 on first resume, on pull-down, or when the activity or a payment asks. Page
 * and dataList are shared by the load callbacks: load-more advances Page, an empty or failed load
 * rolls it back, and page 1 replaces the list. Row buttons cancel, confirm, evaluate or pay an
 * order. Paying first opens a pay-type choice screen for a result, keeping the order id in a
 * field; onActivityResult then sends the order to the balance, WeChat or Alipay path. Those paths,
 * like cancelling, reload the list a second after success.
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

import com.adapter.user.Jz2MyorderRvAdapter;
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
import com.utils.SpUtil;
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

/**
 * jz2.0我的订单
 */
public class Jz2MyorderListFragment extends BaseFragment {
    /**
     * Tab state "0" to "3" from the argument bean; it is matched against the activity's selected
     * index in onResume and turned into the request type in getDataList.
     */
    private String state;//fragment唯一标识
    private Context context;
    private View mmView;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * 1-based page number sent with each list request; onLoadMore advances it before fetching, and
     * empty or failed load-more responses step it back.
     */
    private int Page = 1;
    /**
     * Counts onResume calls so the first resume always loads, while later ones load only for the
     * selected tab.
     */
    private int onResumeExeCount = 0;
    private List<Jz2MyorderListBean.DataBean> dataList = new ArrayList<>();
    private tablayout_bean data_bean;

    /**
     * Order id saved by payEntrance; the pay-type screen's result carries only pay_type, so every
     * pay request reads the order from here.
     */
    private String jumpPaytypechoosePagePayitemOrderid;
    /**
     * Request code matched in onActivityResult to recognise the pay-type choice screen's result.
     */
    private final static int payTypeChoosePageRequestCode = 0;
    private final String payLogKeyName = "jz2.0我的订单详情支付";
    /**
     * Bound to the looper of the thread that builds the fragment; the OkHttp callbacks and payment
     * listeners post through it, both to get back to that thread and to delay refreshes.
     */
    Handler handler_pay = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in mmView, because initView looks the list and
        // refresh views up from it.
        mmView = View.inflate(getActivity(), R.layout.jz2_myorder_list_fragment, null);
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        // The fragment must be created with the "data_bean" argument put by the activity's
        // adapter; everything after depends on its state.
        data_bean = (tablayout_bean) getArguments().getSerializable("data_bean");

        state = data_bean.getState();

        Log.e("--行--", data_bean.getTitle());
        initView();
    }

    private void initView() {
        rv = (RecyclerView) mmView.findViewById(R.id.rv);
        xRefreshView = (XRefreshView) mmView.findViewById(R.id.xRefreshView);
        //rv
        NoScrollLinearLayoutManager nslm = new NoScrollLinearLayoutManager(context);
        // Vertical scrolling is switched off in the list's layout manager; initView leaves
        // pull-to-refresh and load-more gestures to XRefreshView.
        nslm.setScrollEnabled(false);
        rv.setLayoutManager(nslm);
        //xrefreshview
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(false);
        // Pull-down resets to page 1, so the success handler clears the list; load-more requests
        // the next page and appends.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                getDataList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeExeCount++;
        // The first resume loads unconditionally; later resumes, such as returning from an
        // evaluation or payment screen, reload only when the activity's selected index as text
        // equals this fragment's state. This cast assumes the host is Jz2MyorderListActivity.
        if (onResumeExeCount == 1) {
            refreshGetListData();
        } else if (("" + ((Jz2MyorderListActivity) getActivity()).fragmentCheckItemIndex).equals(state)) {
            refreshGetListData();
        }
    }

    //获取列表数据
    public void refreshGetListData() {
        // Public entry used by the activity's tab switch and by the payment and cancel paths; it
        // always restarts from page 1.
        Page = 1;
        getDataList();
    }

    //获取列表数据
    private void getDataList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //关闭下拉刷新
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Gson parses the whole response; only getData(), a list of rows, is used below.
                Jz2MyorderListBean bean = new Gson().fromJson(result, Jz2MyorderListBean.class);

                //第一页清除数组
                if (Page == 1) {
                    // Page 1 clears the list, so a refresh replaces rows instead of appending
                    // them.
                    dataList.clear();
                }
                //page=1时,没有数据显示暂无数据,否则显示暂无更多
                String noMoreDataTip = Page == 1 ? "暂无数据" : "暂无更多";

                // A null or empty page shows a toast only for load-more, then decrements Page so
                // the next load-more asks for the same page again. Example: page 3 is empty, so
                // Page becomes 2 and the next swipe requests 3 again. An empty first page drops
                // Page to 0, so the next load-more requests page 1, which also clears the list.
                if (bean.getData() == null) {
                    //没有更多,page减
                    if (Page > 1) {
                        Toast.makeText(context, noMoreDataTip, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else if (bean.getData().size() == 0) {
                    //没有更多,page减
                    if (Page > 1) {
                        Toast.makeText(context, noMoreDataTip, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else {
                    dataList.addAll(bean.getData());
                }
                // A new adapter is built over the full accumulated list after every response,
                // including empty ones.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) errorMsg = "error";
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // The error is always shown; a failed load-more also rolls the page number back.
                mmdialog.showError(errorMsg);
                // Only load-more failures roll back, so a failed refresh leaves Page at 1.
                if (Page > 1) {
                    Page--;
                }
            }
        });
        Map<String, String> paramMap = new HashMap<>();
        // The user id comes from the "tcb" preferences; if it was never stored, an empty string is
        // sent.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        paramMap.put("page", Page + "");
        paramMap.put("user_id", userId);
        // Tab states 0 to 3 become request types 1 to 4, e.g. state "2" sends type "3"; a
        // non-numeric state would throw NumberFormatException here.
        paramMap.put("type", (Integer.valueOf(state) + 1) + "");//type取0123 去接口要求1234
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_myorder_list(paramMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void rvSetAdapter(final List<Jz2MyorderListBean.DataBean> dataList) {
        // The row callbacks receive the same list object as the adapter, so a click position
        // indexes the row that was shown.
        Jz2MyorderRvAdapter adapter = new Jz2MyorderRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setmItemCancelClickListener(new Jz2MyorderRvAdapter.OnItemCancelClickListener() {
            @Override
            public void clickResponse(String orderId) {
                orderCancel(orderId);
            }
        });
        adapter.setmItemComplateClickListener(new Jz2MyorderRvAdapter.OnItemComplateClickListener() {
            @Override
            public void clickResponse(String orderId, int position) {
                // Passes the provider id, cover image and provider name from the clicked row so
                // the completion screen can show them.
                orderComplete(orderId,dataList.get(position).getServerp_id(), dataList.get(position).getCover_img(), dataList.get(position).getServerp_name());
            }
        });
        adapter.setmItemEvaluateClickListener(new Jz2MyorderRvAdapter.OnItemEvaluateClickListener() {
            @Override
            public void clickResponse(String orderId, int position) {
                Intent intent = new Intent(context, Jz2OrderEvaluateActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("fuwushang_img", dataList.get(position).getCover_img());
                intent.putExtra("fuwushang_name", dataList.get(position).getServerp_name());
                startActivity(intent);
            }
        });
        adapter.setmItemPayClickListener(new Jz2MyorderRvAdapter.OnItemPayClickListener() {
            @Override
            public void clickResponse(String orderId, String money) {
                payEntrance(orderId, money);
            }
        });
    }


    /**
     * 支付的入口
     *
     * @param payItemOrderid 订单id
     * @param payMoney       支付金额
     */
    private void payEntrance(String payItemOrderid, String payMoney) {
        // Only the amount goes to the choice screen; the order id waits in the field until
        // onActivityResult picks a pay path.
        jumpPaytypechoosePagePayitemOrderid = payItemOrderid;
        Intent intent1 = new Intent(context, JzscPayTypeChooseActivity.class);
        intent1.putExtra("payMoney", payMoney);
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult with payTypeChoosePageRequestCode.
        startActivityForResult(intent1, payTypeChoosePageRequestCode);
    }

    //微信支付
    private void pay_net_wechat(String pay_type) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e2(payLogKeyName, "唤醒微信支付=" + result);
                WechatPayParamBean wechatPayParamBean = new Gson().fromJson(result, WechatPayParamBean.class);
                // Parses the server's WeChat parameters, hands them to UserThirdPartyPayActivity
                // to launch the payment, then registers the result listener; only responseType 0
                // triggers a list reload 1000 ms later, and other values are only logged.
                UserThirdPartyPayActivity.wechat_pay_public(wechatPayParamBean, ((Activity) context));
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(final int responseType) {
                        LogUtils.print_e(payLogKeyName, "第三方支付结果响应", "responseType=" + responseType);
                        if (responseType == 0) {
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
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                ToastUtils.toastShort(context, errorMsg);
            }
        });
        Map<String, String> paramMap = new HashMap<>();
        // Uses the order saved by payEntrance, not a parameter, so it relies on payEntrance having
        // run for this payment.
        paramMap.put("order_id", jumpPaytypechoosePagePayitemOrderid);
        paramMap.put("paytype", pay_type);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_myorder_pay(paramMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //阿里支付
    private void pay_net_alipay(String pay_type) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e2(payLogKeyName, "唤醒支付宝支付=" + result);
                AlipayPayParamBean alipayPayParamBean = new Gson().fromJson(result, AlipayPayParamBean.class);
                // The response's data field carries the Alipay order string; if it is empty, the
                // user gets a toast and the payment SDK is never launched.
                String payParam = alipayPayParamBean.getData();
                if (TextUtils.isEmpty(payParam)) {
                    ToastUtils.toastShort(context, "支付参数获取失败(支付参数空异常)");
                    return;
                }
                // Same result handling as the WeChat path: responseType 0 reloads the list a
                // second later.
                UserThirdPartyPayActivity.aliPay_public(payParam, ((Activity) context));
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(final int responseType) {
                        LogUtils.print_e(payLogKeyName, "第三方支付结果响应", "responseType=" + responseType);
                        if (responseType == 0) {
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
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                ToastUtils.toastShort(context, errorMsg);
            }
        });
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_id", jumpPaytypechoosePagePayitemOrderid);
        paramMap.put("paytype", pay_type);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_myorder_pay(paramMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //余额支付
    private void pay_net_yu_e(final String pay_type) {
        // Balance payment skips HttpMethods and sends a direct GET with order_id and paytype in
        // the query string.
        String url = HttpMethods.BASE_URL + "index.php?controller=newapi&action=dopay&order_id=" + jumpPaytypechoosePagePayitemOrderid + "&paytype=" + pay_type;
        LogUtils.print_e2(payLogKeyName, "余额支付url=\n" + url);
        // A bare OkHttpClient has no interceptors, so the cookie string saved under
        // CookiesSaveInterceptor.local_cookie_string is attached by hand to keep the session.
        String cookieStr = SharePreferencesUtils.getString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string, "");
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).header("Cookie", cookieStr).build();
        Call call = mOkHttpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread, so every toast and refresh is posted
        // through handler_pay with zero delay.
        call.enqueue(new okhttp3.Callback() {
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
                // A non-2xx response ends here after closing the response and telling the user.
                if (!response.isSuccessful()) {
                    response.close();
                    // Reuses the failure path for non-2xx replies; onFailure never reads the
                    // exception, so passing null is harmless there.
                    onFailure(call, null);
                    return;
                }
                // Reading the body as a string also consumes and closes it, which is why only the
                // failure branch calls close().
                String json = response.body().string();
                LogUtils.print_e2(payLogKeyName, "余额支付=" + json);
                final String finalJson = "" + json;
                handler_pay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A malformed body or a null bean ends in the catch and shows the generic
                        // "please contact support" toast.
                        try {
                            JzscYuePayResponseBean jz2YuePayResponseBean = new Gson().fromJson(finalJson, JzscYuePayResponseBean.class);
                            String return_code = jz2YuePayResponseBean.getReturn_code();
                            String return_message = jz2YuePayResponseBean.getReturn_message();
                            // A null return_code becomes "", so the equals check below cannot
                            // throw; only "1" counts as paid.
                            return_code = "" + (TextUtils.isEmpty(return_code) ? "" : return_code);

                            if (return_code.equals("1")) {//支付成功
                                ToastUtils.toastShort(context, "支付成功");
                                // A successful balance payment reloads the list 1000 ms after the
                                // toast.
                                handler_pay.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshGetListData();
                                    }
                                }, 1000);
                            } else {//余额支付失败
                                // A failed payment shows the server's return_message, or "error"
                                // if it is empty.
                                if (TextUtils.isEmpty(return_message)) return_message = "error";
                                ToastUtils.toastShort(context, return_message);
                            }
                        } catch (Exception e) {
                            ToastUtils.toastShort(context, "余额支付异常,请联系客服");
                        }
                    }
                }, 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择支付方式页面的响应
        if (requestCode == payTypeChoosePageRequestCode && resultCode == 1) {
            String pay_type = data.getStringExtra("pay_type");
            // Per the code's own labels, "1" is balance, "14" WeChat and "19" Alipay; any other
            // value is ignored.
            if (pay_type.equals("1")) {
                //余额支付
                pay_net_yu_e(pay_type);
            } else if (pay_type.equals("14")) {
                //微信支付
                pay_net_wechat(pay_type);

            } else if (pay_type.equals("19")) {
                //阿里支付
                pay_net_alipay(pay_type);
            }
        }
    }


    //--------------------------------------------------------------------------取消订单接口
    private void orderCancel(String order_Id) {
        // On success it shows a confirmation and reloads the list after 1000 ms; on failure it
        // shows the server message, or "error".
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mmdialog.showSuccess("取消成功");
                //刷新列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshGetListData();
                    }
                }, 1000);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_id", order_Id);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_orderCancel(paramMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //--------------------------------------------------------------------------确认完成订单接口
    private void orderComplete(final String order_id, final String serverp_id, final String cover_img, final String serverp_name) {
        // On success it shows a confirmation and, 1500 ms later, opens the trade-complete screen
        // with the order and provider details. The list is not reloaded on this path; it reloads
        // when this tab resumes while selected.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mmdialog.showSuccess("确认成功");
                //延迟跳转
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //确认成功后,跳转交易完成页面
                        Intent intent = new Intent(context, Jz2MyorderCompleteTradeokActivtiy.class);
                        // The fuwushang_* extras carry the provider data captured from the clicked
                        // row in rvSetAdapter.
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("fuwushang_img", cover_img);
                        intent.putExtra("fuwushang_id", serverp_id);
                        intent.putExtra("fuwushang_name", serverp_name);
                        startActivity(intent);
                    }
                }, 1500);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_id", order_id);
        // Posted through HttpMethods like the list request; the listener above handles both
        // outcomes.
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_orderComplete(paramMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
}
