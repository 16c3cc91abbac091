/*
 * Shows one order's details, loaded by the order_id extra, and lets the user act on it according
 * to the order's status: pay, confirm completion, pick a coupon, rate the order, call the provider
 * or open a chat. onCreate reads the intent extras before it binds views, and onResume calls
 * getDataInfo, which fills every view and rebuilds the bottom button each time the page returns to
 * the front. Payment, coupon and completion actions talk to the server, then call getDataInfo
 * again after a short delay so the status row catches up. The activity shares its fields and
 * handler_pay among these callbacks, and it tells launched pages apart by request code in
 * onActivityResult.
 */
package com.app.jz2_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

//我的订单-详情页面
public class Jz2MyorderDetailsActivity extends myBaseActivity implements View.OnClickListener {

    /**
     * Holds this activity; the callbacks use it for intents, toasts and the (Activity) casts that
     * the payment helpers and the permission check need.
     */
    private Context context;
    private ImageView iv_yiPayIcon,iv_yiCompleteIcon,iv_yiEvaluateIcon;
    private TextView tv_rightbottom_btn,tv_btnChat;
    //地址相关信息
    private TextView tv_address,tv_fuwushang_name,tv_fuwushang_tel,tv_noAddressRelevantInfoTip;
    //优惠券使用情况相关
    private TextView tv_couponUserSituation;
    private ImageView iv_couponUserSituationArrow;
    private RecyclerView rv;
    private TextView tv_yingFu, tv_yiPayTime;
    /**
     * Order key read from the intent; initData turns a missing extra into "", and every request
     * below sends it as order_id.
     */
    private String order_id;
    /**
     * Intent extra "caller", 0 when absent; when it is 1, createBottomBtnUI shows no "确认完成" action
     * for status "1".
     */
    private int caller;

    //支付log_key
    private final String payLogKeyName="jz2.0我的订单详情支付";
    /**
     * Request codes that let onActivityResult tell the pay-type page (0) from the coupon page (1);
     * both expect resultCode 1 on success.
     */
    private static final int payTypeChoosePageRequestCode=0;
    private final int mycouponPageRequestCode=1;//我的优惠券页面

    /**
     * initData must run before initView, because initView checks order_id to decide whether to
     * leave the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_myorder_details);

        context=this;

        TextView title = (TextView) findViewById(R.id.common_title);
        title.setText("我的订单");

        initData();
        initView();
    }

    /**
     * With an empty order_id it shows an error and finishes after 1000 ms so the message can be
     * read; in that case it returns before binding any views. Otherwise it binds the views and
     * asks for the phone permission.
     */
    private void initView() {
        if (TextUtils.isEmpty(order_id)){
            mmdialog.showError("订单相关信息不存在");
            // The delay runs on the main thread, so finish() comes after the error dialog has been
            // shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                        finish();
                }
            },1000);
            return;
        }

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_fuwushang_name = (TextView) findViewById(R.id.tv_fuwushang_name);
        tv_fuwushang_tel = (TextView) findViewById(R.id.tv_fuwushang_tel);
        tv_noAddressRelevantInfoTip = (TextView) findViewById(R.id.tv_noAddressRelevantInfoTip);

        tv_couponUserSituation = (TextView) findViewById(R.id.tv_couponUserSituation);
        iv_couponUserSituationArrow = (ImageView) findViewById(R.id.iv_couponUserSituationArrow);

        tv_yingFu = (TextView) findViewById(R.id.tv_yingFu);
        tv_yiPayTime = (TextView) findViewById(R.id.tv_yiPayTime);
        rv = (RecyclerView) findViewById(R.id.rv);
        // Scrolling is switched off through setScrollEnabled(false) on this layout manager, so the
        // product list is laid out with scrolling disabled.
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(this);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(noScrollLinearLayoutManager);

        iv_yiPayIcon = (ImageView) findViewById(R.id.iv_yiPayIcon);
        iv_yiCompleteIcon = (ImageView) findViewById(R.id.iv_yiCompleteIcon);
        iv_yiEvaluateIcon = (ImageView) findViewById(R.id.iv_yiEvaluateIcon);
        tv_rightbottom_btn = (TextView) findViewById(R.id.tv_rightbottom_btn);

        tv_btnChat = (TextView) findViewById(R.id.tv_btnChat);
        // Placeholder listener until the details arrive: a tap only shows a loading message, and
        // getDataInfo replaces it with the real chat action.
        tv_btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中");
            }
        });
        //申请电话权限
        call();
    }

    /**
     * Reads the launch extras; a null or empty order_id becomes "" so later string use does not
     * meet null.
     */
    private void initData() {
        order_id = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(order_id))order_id="";
        caller = getIntent().getIntExtra("caller", 0);

    }

    /**
     * Details are fetched on every resume, not just once in onCreate, so coming back from the
     * payment, coupon, evaluate or complete pages shows the new status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDataInfo();
    }

    @Override
    public void onClick(View v) {
        v.getId();


    }


    /**
     * Asks the server for the order by order_id and, on success, fills the address block, amount,
     * product list, coupon row and bottom status UI in one pass; on failure it shows the server
     * message, or "error" when that is empty.
     */
    private void getDataInfo() {

        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A response with no data object ends here with an error dialog, and the views
                // keep whatever they showed before.
                Jz2MyorderDetailsBean bean = new Gson().fromJson(result, Jz2MyorderDetailsBean.class);
                final Jz2MyorderDetailsBean.DataBean dataBean = bean.getData();
                if (dataBean==null){
                    mmdialog.showError("获取详情信息失败");
                    return;
                }

                String serverp_id = dataBean.getServerp_id();
                String status = dataBean.getStatus();
                String address = dataBean.getAddress();
                String sname = dataBean.getSname();
                String mobile = dataBean.getMobile();
                String lastmoney = dataBean.getLastmoney();
                String pay_time = dataBean.getPay_time();
                String cover_img = dataBean.getCover_img();
                String serverp_name = dataBean.getServerp_name();
                String use_quan = dataBean.getUse_quan();
                int quannum = dataBean.getQuannum();

                // Each null or empty field becomes "", so the equals() calls and length() checks
                // further down never run on null.
                if (TextUtils.isEmpty(serverp_id))serverp_id="";
                if (TextUtils.isEmpty(status))status="";
                if (TextUtils.isEmpty(address))address="";
                if (TextUtils.isEmpty(sname))sname="";
                if (TextUtils.isEmpty(mobile))mobile="";
                if (TextUtils.isEmpty(lastmoney))lastmoney="";
                if (TextUtils.isEmpty(pay_time))pay_time="";
                if (TextUtils.isEmpty(cover_img))cover_img="";
                if (TextUtils.isEmpty(serverp_name))serverp_name="";
                if (TextUtils.isEmpty(use_quan))use_quan="";

                tv_address.setText(address);
                tv_fuwushang_name.setText(sname);
                tv_fuwushang_tel.setText(mobile);
                // The listener needs an effectively final copy of mobile; tapping the number calls
                // userCalPhone, which deals with an empty value.
                final String finalMobile = mobile;
                tv_fuwushang_tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userCalPhone(finalMobile);
                    }
                });
                // The "no address info" tip shows only when address, provider name and phone are
                // all empty; if any one is present, it is hidden.
                if (TextUtils.isEmpty(address)&&TextUtils.isEmpty(sname)&&TextUtils.isEmpty(mobile)){
                    tv_noAddressRelevantInfoTip.setVisibility(View.VISIBLE);
                }else {
                    tv_noAddressRelevantInfoTip.setVisibility(View.GONE);
                }

                tv_yingFu.setText(lastmoney);

                // Shortens pay_time to month-day hour:minute by its length: a 19-character
                // "1970-01-01 08:00:00" gives substring(5,16) = "01-01 08:00"; a 14-character
                // "01-01 08:00:00" gives substring(0,11) = "01-01 08:00"; a 16-character
                // "1970-01-01 08:00" gives substring(5) = "01-01 08:00". Any other length is kept
                // as it is.
                if (pay_time.length()=="1970-01-01 08:00:00".length()){
                    //截取月日时分
                    pay_time = pay_time.substring(5, 16);
                }else if (pay_time.length()=="01-01 08:00:00".length()){
                    //截取月日时分
                    pay_time = pay_time.substring(0, 11);
                }else if (pay_time.length()=="1970-01-01 08:00".length()){
                    //截取月日时分 不带秒
                    pay_time = pay_time.substring(5);
                }

                List<Jz2MyorderDetailsBean.DataBean.ServerBean> server = dataBean.getServer();
                // A missing product list becomes an empty one, so the adapter gets a non-null list
                // and shows no rows.
                if (server==null){
                    server = new ArrayList<>();
                }
                Jz2MyorderDetailsProductRvAdapter adapter = new Jz2MyorderDetailsProductRvAdapter(Jz2MyorderDetailsActivity.this,server);
                rv.setAdapter(adapter);

                //联系店主
                tv_btnChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the provider's chat profile by sp_user_id before opening the
                        // chat; dataBean is final so this listener can capture it.
                        userInfoByAppointUserid(dataBean);
                    }
                });

                //优惠券使用情况
                if (status.equals("0")){
                    // For an unpaid order (status "0") the coupon row can be used: use_quan "1"
                    // shows "已使用", quannum 0 shows "暂无可用", and quannum 3 shows "3张可用".
                    iv_couponUserSituationArrow.setVisibility(View.VISIBLE);
                    tv_couponUserSituation.setText(use_quan.equals("1")?"已使用":quannum==0?"暂无可用":quannum+"张可用");
                    // The row is clickable only when no coupon is used yet and at least one is
                    // available; it then opens the coupon list with callerType 1, and its result
                    // comes back under mycouponPageRequestCode.
                    tv_couponUserSituation.setOnClickListener(use_quan.equals("1")||quannum==0?null:new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent myCouponIntent = new Intent(context, Jz2MycouponListActivity.class);
                            myCouponIntent.putExtra("callerType",1);
                            startActivityForResult(myCouponIntent,mycouponPageRequestCode);
                        }
                    });
                }else {
                    // After payment the coupon row is read-only: the arrow is hidden, the text is
                    // "已使用" or "无", and the old click listener is removed.
                    iv_couponUserSituationArrow.setVisibility(View.GONE);
                    tv_couponUserSituation.setText(use_quan.equals("1")?"已使用":"无");
                    tv_couponUserSituation.setOnClickListener(null);
                }




                //底部状态UI
                createBottomBtnUI(status,pay_time,dataBean);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                if (TextUtils.isEmpty(errorMsg))errorMsg="error";
                mmdialog.showError(errorMsg);
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("order_id",order_id);

        Observable jz2_myorder_details = HttpMethods.getInstance().getHttpService().jz2_myorder_details(stringMap);
        HttpMethods.getInstance().toSubscribe(jz2_myorder_details, onSuccessAndFaultSub);
    }

    //底部状态UI
    private void createBottomBtnUI(String status, String pay_time,final Jz2MyorderDetailsBean.DataBean dataBean) {
        //清除数据
        tv_yiPayTime.setText("");
        // Resets the button, the paid-time text and the three step icons first, because this runs
        // on every refresh and a status change must not keep the previous state's text, colour or
        // listener.
        tv_rightbottom_btn.setText("");
        tv_rightbottom_btn.setBackgroundColor(Color.parseColor("#A3A3A3"));
        tv_rightbottom_btn.setOnClickListener(null);

        iv_yiPayIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_gray);
        iv_yiCompleteIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_gray);
        iv_yiEvaluateIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_gray);

        // An empty status leaves the reset state: grey button, no text, all icons grey.
        if (TextUtils.isEmpty(status))return;

        if (status.equals("0")){
            //未支付
            tv_rightbottom_btn.setBackgroundColor(Color.parseColor("#548FF2"));
            // Status "0": blue "去付款" button that opens the pay-type chooser; no step icon is
            // ticked.
            tv_rightbottom_btn.setText("去付款");
            tv_rightbottom_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        payEntrance();
                }
            });
        }else if (status.equals("1")){
            //已下单
            iv_yiPayIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            tv_rightbottom_btn.setBackgroundColor(Color.parseColor("#548FF2"));

            // For status "1" the button turns blue, but the "确认完成" text and its listener are set
            // only when caller is not 1; with caller 1 the button stays blue, empty and without a
            // click action.
            if (!(caller == 1)) {
                tv_rightbottom_btn.setText("确认完成");

                tv_rightbottom_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wanCheng(dataBean);
                    }
                });
            }
            // Status "1" ticks only the paid icon and shows the shortened pay time.
            tv_yiPayTime.setText(pay_time);
        }else if (status.equals("2")){
            //已完成的
            iv_yiPayIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            iv_yiCompleteIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            tv_rightbottom_btn.setBackgroundColor(Color.parseColor("#548FF2"));
            // Status "2" ticks paid and completed and offers "去评价", which opens the evaluate page
            // with order_id, the cover image and the provider name.
            tv_rightbottom_btn.setText("去评价");
            tv_rightbottom_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去评价页面
                    Intent intent = new Intent(context,Jz2OrderEvaluateActivity.class);
                    intent.putExtra("order_id",order_id);
                    intent.putExtra("fuwushang_img",dataBean.getCover_img());
                    intent.putExtra("fuwushang_name",dataBean.getServerp_name());
                    startActivity(intent);
                }
            });
            tv_yiPayTime.setText(pay_time);
        }else if (status.equals("3")){
            //已评价的
            iv_yiPayIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            iv_yiCompleteIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            iv_yiEvaluateIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_blue);
            // Status "3" ticks all three icons; the button keeps the grey reset colour and has no
            // listener, so "交易结束" is text only. A status outside "0" to "3" keeps the reset state.
            tv_rightbottom_btn.setText("交易结束");
            tv_yiPayTime.setText(pay_time);
        }
    }

    //跳转支付方式选择页面
    private void payEntrance() {
        Intent intent = new Intent(context,JzscPayTypeChooseActivity.class);
        // The amount passed on is whatever tv_yingFu shows, which is lastmoney from the last
        // details load, or "" if it was empty.
        intent.putExtra("payMoney",tv_yingFu.getText().toString());
        startActivityForResult(intent,payTypeChoosePageRequestCode);
    }

    //去微信付款
    private void pay_net_wechat(String payType) {

        // Sends order_id and paytype to the pay endpoint; the success body is parsed as WeChat pay
        // parameters and handed to the shared third-party pay helper, and a fault shows a toast.
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e2(payLogKeyName,"唤醒微信支付="+result);

                WechatPayParamBean wechatPayParamBean = new Gson().fromJson(result,WechatPayParamBean.class);
                UserThirdPartyPayActivity.wechat_pay_public(wechatPayParamBean,(Activity)context);
                // The result listener is set on UserThirdPartyPayActivity through a static setter;
                // a responseType of 0 reloads the details after 1000 ms, and any other value
                // leaves the page unchanged.
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e(payLogKeyName,"第三方支付结果响应","responseType="+responseType);
                        if (responseType==0){
                            handler_pay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getDataInfo();
                                }
                            },1000);
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                if (TextUtils.isEmpty(errorMsg))errorMsg="error";
                ToastUtils.toastShort(context,errorMsg);
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("order_id",order_id);
        stringMap.put("paytype",payType);

        Observable jz2_myorder_pay = HttpMethods.getInstance().getHttpService().jz2_myorder_pay(stringMap);
        HttpMethods.getInstance().toSubscribe(jz2_myorder_pay, onSuccessAndFaultSub);
    }

    //支付宝付款
    private void pay_net_alipay(String payType) {
        // Same request as pay_net_wechat with another paytype; here the body's data string holds
        // the Alipay order parameters.
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e2(payLogKeyName,"唤醒支付宝支付="+result);

                AlipayPayParamBean alipayPayParamBean = new Gson().fromJson(result, AlipayPayParamBean.class);
                final String payParamsUI = alipayPayParamBean.getData();
                // An empty data string stops here with a toast, and the Alipay flow is not
                // started.
                if (TextUtils.isEmpty(payParamsUI)){
                    ToastUtils.toastShort(context,"支付参数获取失败(支付参数空异常)");
                    return;
                }
                // Starts Alipay with the parameter string, then sets the shared result listener;
                // responseType 0 reloads the details after 1000 ms.
                UserThirdPartyPayActivity.aliPay_public(payParamsUI,(Activity)context);
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e(payLogKeyName,"第三方支付结果响应","responseType="+responseType);
                        if (responseType==0){
                            handler_pay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getDataInfo();
                                }
                            },1000);
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                if (TextUtils.isEmpty(errorMsg))errorMsg="error";
                ToastUtils.toastShort(context,errorMsg);
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("order_id",order_id);
        stringMap.put("paytype",payType);

        Observable jz2_myorder_pay = HttpMethods.getInstance().getHttpService().jz2_myorder_pay(stringMap);
        HttpMethods.getInstance().toSubscribe(jz2_myorder_pay, onSuccessAndFaultSub);

    }

    //余额付款
    private void pay_net_yu_e(final String payType) {

        // Balance payment skips HttpMethods and calls the dopay action directly with a GET
        // request; the query is built by joining order_id and payType into the URL string.
        String urlStr = HttpMethods.BASE_URL+"index.php?controller=newapi&action=dopay&order_id="+order_id+"&paytype="+payType;
        LogUtils.print_e2(payLogKeyName,"余额支付url=\n"+urlStr);

        // The session cookie that CookiesSaveInterceptor saved is added by hand, because this
        // fresh OkHttpClient has none of the shared client's interceptors; if nothing was saved,
        // "" is sent.
        String cookie = SharePreferencesUtils.getString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string, "");
        String local_cookie_string = cookie;

        OkHttpClient client = new OkHttpClient();
        Request request1 = new Request.Builder()
                .get()
                .url(urlStr)
                .header("Cookie", local_cookie_string)
                .build();
        Call call = client.newCall(request1);
        // OkHttp calls back on a background thread, so every UI step below is posted to
        // handler_pay, whose handler belongs to the main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.print_e2(payLogKeyName,"余额支付接口异常");
                // A network failure, and a non-2xx response through the call below, end in one
                // "余额支付失败" toast with no refresh.
                handler_pay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastShort(context,"余额支付失败");
                    }
                },0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    LogUtils.print_e2(payLogKeyName,"余额支付="+s);

                    // Copies the body into a final String so the posted Runnable can capture it.
                    final String result = ""+s;

                    handler_pay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JzscYuePayResponseBean bean = new Gson().fromJson(result, JzscYuePayResponseBean.class);
                                String return_code = bean.getReturn_code();
                                String return_message = bean.getReturn_message();
                                if (TextUtils.isEmpty(return_code))return_code="";
                                // return_code "1" means paid: a success toast, then the details
                                // reload after 1000 ms. Any other code, including a missing one
                                // that was turned into "", toasts return_message, or "error" when
                                // that is empty.
                                if (return_code.equals("1")){
                                    ToastUtils.toastShort(context,"支付成功");
                                    handler_pay.postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    getDataInfo();
                                                }
                                            },
                                            1000);
                                }else {
                                    if (TextUtils.isEmpty(return_message))return_message="error";
                                    ToastUtils.toastShort(context,return_message);
                                }
                            }catch (Exception e){
                                // Any exception while parsing or reading the response ends in a
                                // toast asking the user to contact support, and nothing is
                                // reloaded.
                                ToastUtils.toastShort(context,"余额支付异常,请联系客服");
                            }
                        }
                    }, 0);
                } else {
                    // A non-2xx response is closed and shows the failure message, with no refresh.
                    response.close();
                    onFailure(call, null);
                }
            }
        });

    }

    /**
     * Created while the activity is built on the main thread, so runnables posted here run on the
     * UI thread; handleMessage adds nothing to the base behaviour.
     */
    Handler handler_pay =new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pay-type result: pay_type "1" goes to balance payment, "14" to WeChat and "19" to
        // Alipay, and any other value is ignored. A result with code 1 is expected to carry a
        // non-null pay_type extra and intent.
        if (requestCode==payTypeChoosePageRequestCode&&resultCode==1){
            String pay_type = data.getStringExtra("pay_type");
            if (pay_type.equals("1")){
                pay_net_yu_e(pay_type);
            }else if (pay_type.equals("14")){
                pay_net_wechat(pay_type);
            }else if (pay_type.equals("19")){
                pay_net_alipay(pay_type);
            }
        }

        // Coupon result: the chosen myquan_id is applied to this order by useConpon.
        if (requestCode==mycouponPageRequestCode&&resultCode==1){
            String myquan_id = data.getStringExtra("myquan_id");
            LogUtils.print_e("订单详情","选择优惠券成功回调 myquan_id="+myquan_id);
            useConpon(myquan_id);
        }


    }


    //确认完成服务
    private void wanCheng(final Jz2MyorderDetailsBean.DataBean dataBean) {

        // Marks the order complete on the server; on success it shows a dialog and after 1500 ms
        // opens the trade-complete page with order_id and the provider's image, id and name from
        // the details that were loaded. On failure it shows the error and stays on this page.
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mmdialog.showSuccess("确认成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, Jz2MyorderCompleteTradeokActivtiy.class);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("fuwushang_img",dataBean.getCover_img());
                        intent.putExtra("fuwushang_id",dataBean.getServerp_id());
                        intent.putExtra("fuwushang_name",dataBean.getServerp_name());
                        startActivity(intent);
                    }
                },1500);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                if (TextUtils.isEmpty(errorMsg))errorMsg="error";
                mmdialog.showError(errorMsg);
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("order_id", order_id);

        Observable jz2_orderComplete = HttpMethods.getInstance().getHttpService().jz2_orderComplete(stringMap);
        HttpMethods.getInstance().toSubscribe(jz2_orderComplete, onSuccessAndFaultSub);
    }


    //是否占用电话权限
    private void call() {
        // If the phone permission is already granted it does nothing; otherwise it asks for it.
        // The result comes through onRequestPermissionsResult, and both result callbacks here are
        // empty, so the answer changes nothing until the next call attempt.
        boolean b = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE);
        if (b) {
            return;
        }
        //未申请获权限通过 所以进行申请
        PermissionUtil.req(this, PermissionUtil.PHONE);
        PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
            @Override
            public void onAgree() {
            }

            @Override
            public void onRefuse() {
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to PermissionUtil so the listener set in call() can fire.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * Runs when the provider phone is tapped; it needs a non-empty number and the PHONE permission
     * from PermissionUtil, and it shows a message for either missing.
     */
    private void userCalPhone(String UserMobile) {
        if (TextUtils.isEmpty(UserMobile)) {     //如果号码为空
            mmdialog.showSuccess("联系方式不存在");
            return;
        }
        boolean b = PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE);
        if (b) {
            //开启了电话权限

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + UserMobile));
            // The dialer intent is started only when CALL_PHONE is also granted; otherwise it
            // returns without any message.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        } else {
            //拒绝了权限
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }

    }


    //优惠券相关操作
    private void useConpon(String myquan_id){

        // Removes the coupon row listener while the request runs, so a second selection cannot be
        // sent; the reload after the reply sets the listener again when the order still allows it.
        tv_couponUserSituation.setOnClickListener(null);

        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mmdialog.showSuccess("成功");
                // On success and on failure alike the details reload after 1000 ms, so the coupon
                // row and the amount match the server either way.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataInfo();
                    }
                },1000);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                if (TextUtils.isEmpty(errorMsg))errorMsg="error";
                mmdialog.showError(errorMsg);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataInfo();
                    }
                },1000);
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("order_id", order_id);
        stringMap.put("myquan_id", myquan_id);

        Observable jz2_coupon_use = HttpMethods.getInstance().getHttpService().jz2_coupon_use(stringMap);
        HttpMethods.getInstance().toSubscribe(jz2_coupon_use, onSuccessAndFaultSub);

    }

    //IM通过服务商的user_id获取相关用户详细信息
    private void userInfoByAppointUserid(final Jz2MyorderDetailsBean.DataBean fuwushangOrderDetailsBean) {
        // The provider's user id from the order is needed for the lookup and as the chat target;
        // without it the chat is refused with an error dialog.
        final String sp_user_id = fuwushangOrderDetailsBean.getSp_user_id();

        if (TextUtils.isEmpty(sp_user_id)){
            mmdialog.showError("聊天对方相关信息不存在无法聊天");
            return;
        }

        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Jz2ChatUserinfoByappointUseridBean bean = new Gson().fromJson(result, Jz2ChatUserinfoByappointUseridBean.class);
                Jz2ChatUserinfoByappointUseridBean.DataBean data = bean.getData();
                if (data==null){
                    //没有获取到用户信息,以默认参数跳转
                    JumpChat(fuwushangOrderDetailsBean,"","","","0");
                    return;
                }
                String userheadimg = data.getHeadimg();
                String targetIcon;
                // A missing head image, or one equal to BASE_URL alone, is treated as no icon, and
                // an empty targetIcon is passed instead.
                if (userheadimg==null||userheadimg.equals(HttpMethods.BASE_URL)){
                    targetIcon="";
                }else {
                    targetIcon=userheadimg;
                }
                // Only the nickname, minimum price, icon and is_serverp flag reach the chat page;
                // an empty is_serverp becomes "0", so the shop extras are left out.
                String title = data.getNickname();
                String level = data.getLevel();
                final String serverp_id = data.getServerp_id();
                final String serverp_name = data.getServerp_name();
                String is_serverp = data.getIs_serverp();
                if (TextUtils.isEmpty(is_serverp))is_serverp="0";

                String cover_img = data.getCover_img();
                String minPrice = data.getMinprice();

                //使用获取到的用户信息跳转到聊天页面
                JumpChat(fuwushangOrderDetailsBean,title,minPrice,targetIcon,is_serverp);
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed lookup still opens the chat, with an empty title, price and icon and
                // isServerp "0".
                print.string("errorMsg="+errorMsg);
                if (TextUtils.isEmpty(errorMsg))errorMsg="error";
                //失败时以默认参数跳转
                JumpChat(fuwushangOrderDetailsBean,"","","","0");

            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", sp_user_id);

        Observable jz2_imUserInfoByAppointUserid = HttpMethods.getInstance().getHttpService().jz2_imUserInfoByAppointUserid(stringMap);
        HttpMethods.getInstance().toSubscribe(jz2_imUserInfoByAppointUserid, onSuccessAndFaultSub);
    }


    //跳转到聊天页面
    private void JumpChat(Jz2MyorderDetailsBean.DataBean fuwushangOrderDetailsBean, String pagetitle, String worker_minprice,String targetIcon,String isServerp) {

        // Builds the chat intent; mTargetId is always the order's sp_user_id, whatever the lookup
        // returned.
        Intent intent = new Intent(this,Jz2ChatActivity.class);
        // Only when the lookup says the user is a shop owner ("1") are the shop id, name, image
        // and minimum price added; the first three come from the order details, and the price
        // comes from the lookup.
        if (isServerp.equals("1")){
            //为店主的时候就传入相关下面需要的参数
            intent.putExtra("targetServerpId",fuwushangOrderDetailsBean.getServerp_id());
            intent.putExtra("fuwushang_name",fuwushangOrderDetailsBean.getServerp_name());
            intent.putExtra("fuwushang_money",worker_minprice);
            intent.putExtra("fuwushang_img",fuwushangOrderDetailsBean.getCover_img());
        }

        // pageTitle and targetIcon are put in every time, even as "", so the chat page always
        // receives both keys.
        intent.putExtra("pageTitle",pagetitle);
        intent.putExtra("mTargetId",fuwushangOrderDetailsBean.getSp_user_id());
        intent.putExtra("targetIcon",targetIcon);
        startActivity(intent);
    }

}
