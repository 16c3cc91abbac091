/*
 * Shows one service order from the provider side and lets the user act on it. onCreate reads
 * order_id from the launching intent before initView binds any views, so an empty id closes the
 * screen instead of fetching. Otherwise getDataInfo loads the order through HttpMethods and fills
 * the address panel, coupon, amount, service list and the three-step progress row. Payment is a
 * round trip: the pay-type chooser returns a code to onActivityResult, which sends a balance
 * payment as a raw OkHttp request and a WeChat or Alipay payment through the pay endpoint. Each
 * path that reports success reloads the order one second later through handler_pay.
 */
package com.app.jz2_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.user.Jz2MyorderDetailsProductRvAdapter;
import com.app.jzsc_activity.JzscPayTypeChooseActivity;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.base.mmApplication;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.chat.Jz2ChatUserinfoByappointUseridBean;
import com.data_bean.jzsc.JzscYuePayResponseBean;
import com.data_bean.user.AlipayPayParamBean;
import com.data_bean.user.Jz2MyorderDetailsBean;
import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
 * 服务商入口-我的服务详情页面(jz2.0)
 */
public class Jz2FuwushangorderDetailsActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Order id taken from the intent extra "order_id". initData turns a missing value into "", so
     * later isEmpty checks and request params never see null.
     */
    private String order_id;

    private TextView tv_address;
    private TextView tv_fuwushang_name;
    private TextView tv_fuwushang_tel;
    private TextView tv_noAddressRelevantInfoTip;
    private TextView tv_couponUserSituation;
    private TextView tv_yingFu;
    private TextView tv_yiPayTime;
    private RecyclerView rv;
    private ImageView iv_yiPayIcon;
    private ImageView iv_yiCompleteIcon;
    private ImageView iv_yiEvaluateIcon;
    private TextView tv_btnChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_fuwushangorder_details);
        // Holds the activity itself, so the anonymous callbacks below can start activities, show
        // toasts and cast it to Activity for the payment helpers.
        context = this;

        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("服务商订单");

        // initData must run first, because initView reads order_id to decide whether to close the
        // page or start loading.
        initData();
        initView();
    }

    private void initView() {
        // With no order id there is nothing to request. The page shows an error, schedules
        // finish() one second later so the message can be read, and returns before any view is
        // bound or getDataInfo is called.
        if (TextUtils.isEmpty(order_id)) {
            mmdialog.showError("订单相关信息不存在");
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000L);
            return;
        }

        tv_address = (TextView) findViewById(R.id.tv_address);          //信息面板
        tv_fuwushang_name = (TextView) findViewById(R.id.tv_fuwushang_name);
        tv_fuwushang_tel = (TextView) findViewById(R.id.tv_fuwushang_tel);
        tv_noAddressRelevantInfoTip = (TextView) findViewById(R.id.tv_noAddressRelevantInfoTip);
        tv_couponUserSituation = (TextView) findViewById(R.id.tv_couponUserSituation);
        tv_yingFu = (TextView) findViewById(R.id.tv_yingFu);        //最下面的ui

        tv_yiPayTime = (TextView) findViewById(R.id.tv_yiPayTime);      //已支付的时间

        rv = (RecyclerView) findViewById(R.id.rv);

        // The list sits inside the page layout, so its own scrolling is turned off and the
        // surrounding page scrolls instead.
        NoScrollLinearLayoutManager llm = new NoScrollLinearLayoutManager(this);
        llm.setScrollEnabled(false);
        rv.setLayoutManager(llm);
        /** 底部ui **/
        iv_yiPayIcon = (ImageView) findViewById(R.id.iv_yiPayIcon);
        iv_yiCompleteIcon = (ImageView) findViewById(R.id.iv_yiCompleteIcon);
        iv_yiEvaluateIcon = (ImageView) findViewById(R.id.iv_yiEvaluateIcon);

        /** 底部btn**/
        tv_btnChat = (TextView) findViewById(R.id.tv_btnChat);

        // Placeholder for taps made before the details arrive. getDataInfo replaces it with a
        // listener that opens the chat once the order data exists.
        tv_btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中");
            }
        });


        // Loading starts only after every field above is bound, because the success callback
        // writes into those views.
        getDataInfo();

        // Checks the phone permission up front, so that tapping the provider's number later can
        // dial. When the permission is already granted, the method returns at once.
        call();
    }

    //获取传递的数据
    private void initData() {
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, hence the check below.
        order_id = intent.getStringExtra("order_id");
        if (TextUtils.isEmpty(order_id))
            order_id = "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

        }
    }

    /**
     * Fetches the order by order_id and redraws the page from the reply. It runs once from
     * initView and again, one second later, whenever a payment path reports success. Every step
     * must therefore overwrite earlier state rather than add to it.
     */
    private void getDataInfo() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Jz2MyorderDetailsBean jz2MyorderDetailsBean = new Gson().fromJson(result, Jz2MyorderDetailsBean.class);
                final Jz2MyorderDetailsBean.DataBean fuwushangOrderDetailsBean = jz2MyorderDetailsBean.getData();
                // A reply whose data object is missing counts as a failed load, and the views keep
                // whatever they showed before.
                if (fuwushangOrderDetailsBean == null) {
                    mmdialog.showError("获取详情信息失败");
                    return;
                }
                String serverp_id = fuwushangOrderDetailsBean.getServerp_id();
                String status = fuwushangOrderDetailsBean.getStatus();
                String address = fuwushangOrderDetailsBean.getAddress();
                String sname = fuwushangOrderDetailsBean.getSname();
                String mobile = fuwushangOrderDetailsBean.getMobile();
                String lastmoney = fuwushangOrderDetailsBean.getLastmoney();
                String pay_time = fuwushangOrderDetailsBean.getPay_time();
                String cover_img = fuwushangOrderDetailsBean.getCover_img();
                String serverp_name = fuwushangOrderDetailsBean.getServerp_name();
                String user_id = fuwushangOrderDetailsBean.getUser_id();
                String use_quan = fuwushangOrderDetailsBean.getUse_quan();

                // Each field is turned from null or empty into "", so the setText calls and the
                // equals and length checks below never meet null.
                if (TextUtils.isEmpty(serverp_id))
                    serverp_id = "";
                if (TextUtils.isEmpty(status))
                    status = "";
                if (TextUtils.isEmpty(address))
                    address = "";
                if (TextUtils.isEmpty(sname))
                    sname = "";
                if (TextUtils.isEmpty(mobile))
                    mobile = "";
                if (TextUtils.isEmpty(lastmoney))
                    lastmoney = "";
                if (TextUtils.isEmpty(pay_time))
                    pay_time = "";
                if (TextUtils.isEmpty(cover_img))
                    cover_img = "";
                if (TextUtils.isEmpty(serverp_name))
                    serverp_name = "";
                if (TextUtils.isEmpty(user_id))
                    user_id = "";
                if (TextUtils.isEmpty(use_quan))
                    use_quan = "";

                tv_address.setText(address);
                tv_fuwushang_name.setText(sname);
                tv_fuwushang_tel.setText(mobile);
                // Copied into a final local because the anonymous listener can only capture
                // effectively final values, and mobile is reassigned above.
                final String finalMobile = mobile;
                tv_fuwushang_tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userCalPhone(finalMobile);
                    }
                });

                // The hint appears only when address, name and phone are all empty. Any one of
                // them present hides it again, which matters when the page is redrawn after a
                // payment.
                if (TextUtils.isEmpty(address) && TextUtils.isEmpty(sname) && TextUtils.isEmpty(mobile))
                    tv_noAddressRelevantInfoTip.setVisibility(View.VISIBLE);
                else
                    tv_noAddressRelevantInfoTip.setVisibility(View.GONE);

                // Only the exact value "1" counts as a used coupon. Anything else, including "",
                // shows the no-coupon text.
                tv_couponUserSituation.setText(use_quan.equals("1") ? "已使用" : "无");
                tv_yingFu.setText(lastmoney);

                //支付时间按长度截取显示部分
                if (pay_time.length() == "1970-01-01 08:00:00".length()) {
                    // Cuts the pay time down to month, day, hour and minute, choosing the cut by
                    // the string's length. A 19-character value shaped like "1970-01-01 08:00:00"
                    // becomes substring(5, 16) = "01-01 08:00".
                    pay_time = pay_time.substring(5, 16);
                } else if (pay_time.length() == "01-01 08:00:00".length()) {
                    // A 14-character value without the year, like "01-01 08:00:00", keeps its
                    // first 11 characters, giving "01-01 08:00".
                    pay_time = pay_time.substring(0, 11);
                } else if (pay_time.length() == "1970-01-01 08:00".length()) {
                    // A 16-character value with the year but no seconds, "1970-01-01 08:00", drops
                    // its first five characters to give "01-01 08:00". Any other length is shown
                    // unchanged.
                    pay_time = pay_time.substring(5);
                }

                /** 服务 **/
                List<Jz2MyorderDetailsBean.DataBean.ServerBean> server = fuwushangOrderDetailsBean.getServer();
                // A missing service list becomes empty, so the adapter still gets a non-null list
                // and the RecyclerView shows no rows.
                if (server == null)
                    server = new ArrayList<>();

                // A new adapter is set on every load, so a reload after payment replaces the old
                // rows instead of adding to them.
                Jz2MyorderDetailsProductRvAdapter jz2MyorderDetailsProductRvAdapter = new Jz2MyorderDetailsProductRvAdapter(Jz2FuwushangorderDetailsActivity.this, server);
                rv.setAdapter(jz2MyorderDetailsProductRvAdapter);
                // Replaces the placeholder from initView. The captured order object supplies the
                // user_id that the chat lookup needs.
                tv_btnChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userInfoByAppointUserid(fuwushangOrderDetailsBean);
                    }
                });

                // Receives the status and the already shortened pay time, so the progress row
                // shows the cut form.
                createBottomBtnUI(status, pay_time);
            }

            @Override
            public void onFault(String errorMsg) {
                // Logs the message, then shows it, or shows "error" when it is empty.
                print.string("errorMsg=" + errorMsg);
                String errorText = "";
                if (TextUtils.isEmpty(errorMsg))
                    errorText = "error";
                else
                    errorText = errorMsg;
                mmdialog.showError(errorText);
            }
        });
        // The only parameter is order_id, and initView has already ruled out the empty case.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        Observable observable = HttpMethods.getInstance().getHttpService()
                .jz2_myorder_details(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //刷新底部ui
    private void createBottomBtnUI(String status, String pay_time) {
        /** 底部ui **/
        tv_yiPayTime.setText("");
        // Everything is reset to gray and the time is cleared first. A redraw with a lower or
        // unknown status then never keeps marks from an earlier load.
        iv_yiPayIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_gray);
        iv_yiCompleteIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_gray);
        iv_yiEvaluateIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_gray);
        //status_0等待用户支付(未支付)1-用户已支付（待服务）2-待评价3-订单完成
        if (TextUtils.isEmpty(status))
            return;

        // Steps are lit cumulatively on top of the reset. "1" marks the first icon, "2" adds the
        // second, and "3" adds the third. Each of these three statuses also shows the pay time,
        // while "0" and any unknown value stay fully gray.
        if (status.equals("0")) {

        } else if (status.equals("1")) {
            iv_yiPayIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            tv_yiPayTime.setText(pay_time);
        } else if (status.equals("2")) {
            iv_yiPayIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            iv_yiCompleteIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            tv_yiPayTime.setText(pay_time);
        } else if (status.equals("3")) {
            iv_yiPayIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            iv_yiCompleteIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            iv_yiEvaluateIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            tv_yiPayTime.setText(pay_time);
        }
    }

    //进入创建支付界面
    private void payEntrance() {
        // Passes the amount currently shown in tv_yingFu, so it reflects the last successful load.
        // The chooser's reply comes back through onActivityResult under
        // payTypeChoosePageRequestCode.
        Intent intent = new Intent(context, JzscPayTypeChooseActivity.class);
        intent.putExtra("payMoney", tv_yingFu.getText().toString());
        startActivityForResult(intent, payTypeChoosePageRequestCode);
    }

    /**
     * Asks the pay endpoint for WeChat payment parameters for this order with the chosen paytype
     * code, then hands the whole reply to the WeChat helper.
     */
    private void pay_net_wechat(final String pay_type) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e2(payLogKeyName, "唤醒微信支付=" + result);

                // The full reply body is mapped onto WechatPayParamBean. The Alipay path instead
                // reads a single data string.
                WechatPayParamBean wechatPayParamBean = new Gson().fromJson(result, WechatPayParamBean.class);

                UserThirdPartyPayActivity.wechat_pay_public(wechatPayParamBean, (Activity) context);

                // The result listener is registered through a static setter after the payment is
                // launched. responseType 0 is the only value that triggers a reload, one second
                // later on handler_pay; other values are only logged.
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e(payLogKeyName, "第三方支付结果响应", "responseType=" + responseType);

                        if (responseType == 0) {
                            handler_pay.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            getDataInfo();
                                                        }
                                                    },
                                    1000L);
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                String errorText = "";
                if (TextUtils.isEmpty(errorMsg))
                    errorText = "error";
                else
                    errorText = errorMsg;
                ToastUtils.toastShort(context, errorText);
            }
        });
        // Same request as pay_net_alipay: order_id plus paytype sent to jz2_myorder_pay. Only the
        // handling of the reply differs.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("paytype", pay_type);
        Observable observable = HttpMethods.getInstance().getHttpService()
                .jz2_myorder_pay(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Requests Alipay payment parameters from the same endpoint as the WeChat path and passes the
     * returned data string to the Alipay helper.
     */
    private void pay_net_alipay(final String pay_type) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e2(payLogKeyName, "唤醒支付宝支付=" + result);

                AlipayPayParamBean alipayPayParamBean = new Gson().fromJson(result, AlipayPayParamBean.class);
                String alipay_param = alipayPayParamBean.getData();
                // When the parameter string is empty, the user gets a toast, the Alipay helper is
                // not called and no result listener is registered.
                if (TextUtils.isEmpty(alipay_param)) {
                    ToastUtils.toastShort(context, "支付参数获取失败(支付参数空异常)");
                    return;
                }

                UserThirdPartyPayActivity.aliPay_public(alipay_param, (Activity) context);

                // As in the WeChat path, only responseType 0 leads to the delayed reload.
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e(payLogKeyName, "第三方支付结果响应", "responseType=" + responseType);

                        if (responseType == 0) {
                            handler_pay.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            getDataInfo();
                                                        }
                                                    },
                                    1000L);
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                String errorText = "";
                if (TextUtils.isEmpty(errorMsg))
                    errorText = "error";
                else
                    errorText = errorMsg;
                ToastUtils.toastShort(context, errorText);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("paytype", pay_type);
        Observable observable = HttpMethods.getInstance().getHttpService()
                .jz2_myorder_pay(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    //用户余额支付的支付url请求
    private void pay_net_yu_e(final String pay_type) {
        // Balance payment bypasses HttpMethods. It calls the dopay action with a GET URL built
        // from BASE_URL, the order id and the paytype code.
        String request_url = HttpMethods.BASE_URL + "index.php?controller=newapi&action=dopay&order_id=" + order_id + "&paytype=" + pay_type;
        LogUtils.print_e2(payLogKeyName, "余额支付url=\n" + request_url);

        // The stored cookie string is read from shared preferences under the key that
        // CookiesSaveInterceptor defines. It is sent as the Cookie header because the client built
        // here has no interceptors.
        String cookie_local_string = SharePreferencesUtils.getString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string, "");
        //发起请求
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()//Get请求方式
                .url(request_url)//请求路径
                .header("Cookie", cookie_local_string)
                .build();

        // enqueue runs the request off the main thread and calls back on an OkHttp worker thread,
        // so every UI step below is posted through handler_pay.
        Call call = okHttpClient.newCall(request);
        //发起异步请求与后台交互
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //子线程
                LogUtils.print_e2(payLogKeyName, "余额支付接口异常");
                // Network failures and non-2xx replies both end here. The toast is posted to the
                // main thread because this callback does not run on it.
                handler_pay.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.toastShort(context, "余额支付失败");
                                            }
                                        },
                        0L);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx reply is read. Its body is consumed once as a string here on the
                // worker thread before the result is posted to the main thread.
                if (response.isSuccessful()) {
                    final String ok_string = response.body().string();
                    LogUtils.print_e2(payLogKeyName, "余额支付=" + ok_string);

                    final String result = "" + ok_string;
                    handler_pay.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // Parsing happens inside the posted task, so a
                                                        // malformed body is caught below and becomes a toast
                                                        // instead of escaping the runnable.
                                                        JzscYuePayResponseBean jzscYuePayResponseBean = new Gson().fromJson(result, JzscYuePayResponseBean.class);

                                                        String return_code = jzscYuePayResponseBean.getReturn_code();
                                                        String return_message = jzscYuePayResponseBean.getReturn_message();

                                                        if (TextUtils.isEmpty(return_code))
                                                            return_code = "";
                                                        // return_code "1" is the only success value. A null
                                                        // code is first turned into "", so equals cannot
                                                        // throw.
                                                        if (return_code.equals("1")) {
                                                            ToastUtils.toastShort(context, "支付成功");
                                                            // The reload waits one second after the success
                                                            // toast, matching the WeChat and Alipay paths.
                                                            handler_pay.postDelayed(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            getDataInfo();
                                                                                        }
                                                                                    },
                                                                    1000L);
                                                        } else {
                                                            // Shows the server's return_message when present,
                                                            // "error" otherwise.
                                                            String errorText = "";
                                                            if (TextUtils.isEmpty(return_message))
                                                                errorText = "error";
                                                            else
                                                                errorText = return_message;
                                                            ToastUtils.toastShort(context, errorText);
                                                        }
                                                    } catch (Exception e) {
                                                        ToastUtils.toastShort(context, "余额支付异常,请联系客服");
                                                    }
                                                }
                                            },
                            0L);
                } else {
                    // The unread response is closed and the failure path is reused with a null
                    // exception, so the user sees the same toast as for a network error.
                    response.close();
                    onFailure(call, null);
                }
            }
        });
    }

    /**
     * Log tag shared by all three payment paths.
     */
    private final String payLogKeyName = "jz2.0我的订单详情支付";

    /**
     * Request code passed to the pay-type chooser. onActivityResult acts only when this code and
     * result code 1 both come back.
     */
    private static final int payTypeChoosePageRequestCode = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /******************* 支付类型选择 ******************/
        if (requestCode == payTypeChoosePageRequestCode && resultCode == 1) {
            // Values other than the three named in the trailing comment are ignored without
            // feedback. Each handled value is also forwarded unchanged as the paytype parameter.
            String pay_type = data.getStringExtra("pay_type");      //1-余额支付,14-微信支付,19-支付宝支付

            if (pay_type.equals("1")) {
                pay_net_yu_e(pay_type);
            } else if (pay_type.equals("14")) {
                pay_net_wechat(pay_type);
            } else if (pay_type.equals("19")) {
                pay_net_alipay(pay_type);
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main Looper and posted runnables run on the UI thread. It is used only for
     * post-style calls; its handleMessage adds nothing to the base behaviour.
     */
    Handler handler_pay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Returns immediately when the phone permission is already granted. Otherwise it requests the
     * permission through PermissionUtil and registers a result listener.
     */
    private void call() {
        //确保调用的时候有电话权限
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)) {
            return;
        } else {
            //暂时没有权限，申请权限
            PermissionUtil.req(this, PermissionUtil.PHONE);
        }
        PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
            @Override
            public void onAgree() {
                //有电话权限
            }

            @Override
            public void onRefuse() {
                //用户拒绝使用电话权限
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the outcome on to PermissionUtil, the same helper that call() used for the
        // request.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /****************************** 用户电话 ****************************/
    private void userCalPhone(String tel_num) {
        String phoneNumber = tel_num;
        // An empty number shows a notice and opens nothing.
        if (TextUtils.isEmpty(phoneNumber)) {
            mmdialog.showSuccess("联系方式不存在");
            return;
        }

        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        if (PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE)) {
            //有电话权限
            Intent intents = new Intent();
            intents.setAction("android.intent.action.DIAL");
            intents.setData(Uri.parse("tel:" + phoneNumber));

            // Besides PermissionUtil's check, the system CALL_PHONE permission is tested, and
            // without it the method returns without any message.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intents);
        } else {
            // Reached when PermissionUtil reports the phone permission as not granted.
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }

    /****************************** 根据聊天对方信息进入聊天页面 ****************************/
    private void userInfoByAppointUserid(final Jz2MyorderDetailsBean.DataBean fuwushangOrderDetailsBean) {
        // The chat partner is the order's user_id. Without it, both the profile lookup and the
        // chat are skipped.
        final String user_id = fuwushangOrderDetailsBean.getUser_id();
        if (TextUtils.isEmpty(user_id)) {
            mmdialog.showError("聊天对方相关信息不存在无法聊天");
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Jz2ChatUserinfoByappointUseridBean jz2ChatUserinfoByappointUseridBean = new Gson().fromJson(result, Jz2ChatUserinfoByappointUseridBean.class);
                Jz2ChatUserinfoByappointUseridBean.DataBean data = jz2ChatUserinfoByappointUseridBean.getData();
                // A reply without data still opens the chat, with empty profile fields and
                // is_serverp "0", so only the order's user id identifies the partner.
                if (data == null) {
                    JumpChat(fuwushangOrderDetailsBean, "", "", "", "", "", "", "0");
                    return;
                }

                String headimg = data.getHeadimg();
                // A missing avatar, or one equal to BASE_URL alone, is cleared to empty.
                headimg = headimg == null || headimg.equals(HttpMethods.BASE_URL) ? "" : headimg;
                String nickname = data.getNickname();
                String level = data.getLevel();
                String serverp_id = data.getServerp_id();
                String serverp_name = data.getServerp_name();
                String is_serverp = data.getIs_serverp();
                // An empty provider flag becomes "0", so the equals check in JumpChat never meets
                // null.
                if (TextUtils.isEmpty(is_serverp))
                    is_serverp = "0";
                String cover_img = data.getCover_img();
                String minprice = data.getMinprice();

                // Argument order matters here: nickname goes in as pageTitle and headimg as
                // targetIcon.
                JumpChat(fuwushangOrderDetailsBean, serverp_id, nickname, serverp_name, minprice, cover_img, headimg, is_serverp);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg))
                    errorMsg = "";
                // A failed lookup does not block the chat. It opens with the same empty fields as
                // a reply without data.
                JumpChat(fuwushangOrderDetailsBean, "", "", "", "", "", "", "0");
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        Observable observable = HttpMethods.getInstance().getHttpService()
                .jz2_imUserInfoByAppointUserid(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //跳转聊天主页,为服务商会传入参数
    private void JumpChat(Jz2MyorderDetailsBean.DataBean fuwushangOrderDetailsBean,
                          String serverp_id, String pageTitle,          //标题
                          String fuwushang_name, String fuwushang_money,
                          String fuwushang_img, String targetIcon,
                          String is_serverp) {
        // mTargetId below always comes from the order's user_id, not from the looked-up profile.
        Intent intent = new Intent(this, Jz2ChatActivity.class);

        // The four provider extras are added only when is_serverp is exactly "1". Both fallback
        // calls pass "0", so after a failed lookup these extras are absent.
        if (is_serverp.equals("1")) {       //是服务商
            intent.putExtra("targetServerpId", serverp_id);
            intent.putExtra("fuwushang_name", fuwushang_name);
            intent.putExtra("fuwushang_money", fuwushang_money);
            intent.putExtra("fuwushang_img", fuwushang_img);
        }
        // Title and icon are always set, possibly to "" when the lookup gave no data.
        intent.putExtra("pageTitle", pageTitle);
        intent.putExtra("mTargetId", fuwushangOrderDetailsBean.getUser_id());
        intent.putExtra("targetIcon", targetIcon);
        startActivity(intent);
    }
}
