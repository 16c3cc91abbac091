/*
 * Runs a payment screen where the user picks a payment method and amount, then either opens a
 * six-digit password panel for balance payment or closes and hands the chosen method back to the
 * caller. Intent extras read in initData decide how initView builds the screen: whether the amount
 * can be edited, whether methods come from a server list shown in a RecyclerView, whether the
 * balance option is hidden, and whether a result is set before finishing. Balance payment chains
 * isSetPayPwd into checkPayPwd once the password layout reports six characters. Static helpers
 * start Alipay and WeChat payment for any Activity and report an int state to one shared static
 * ResponseListener, which callers must register before paying.
 */
package com.app.user_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.user.UserThirdPartyPayPayTypeRvAdapter;
import com.alipay.sdk.app.PayTask;
import com.app.reglogin_activity.UserSetPayPwdActivity;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.cc_yizhibao.dd_ck.wxapi.WXPayEntryActivity;
import com.data_bean.sharedGoods.RentalBillSubmit_payTypeListBean;
import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;
import com.utils.alipay.PayResult;
import com.view.PassWordLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserThirdPartyPayActivity extends myBaseActivity implements View.OnClickListener {

    /**
     * Keeps this activity as a Context so the anonymous callbacks below can use it for toasts,
     * intents and the adapter.
     */
    private Context context;
    private EditText et_money;
    private ImageView iv_ali_pay_check_icon, iv_wechat_pay_check_icon, iv_yu_e_pay_check_icon;
    /**
     * Method chosen on the fixed rows: 0 is the WeChat row, 1 the Alipay row and 2 the balance
     * row. It starts at 0, so the WeChat icon is checked first.
     */
    private int payType = 0;
    /**
     * A value of "0" locks a preset amount; any other value, including the empty default, leaves
     * the amount field editable.
     */
    private String is_money_edit;
    private String money;
    /**
     * A value of "1" makes the screen set result code 1 with pay_type before finishing; the
     * default "0" finishes with no result set.
     */
    private String is_success_reponse;
    private IWXAPI api;
    /**
     * A value of "1" replaces the three fixed rows with a server-loaded list and sends submit
     * through submit_interfaceGetPayType.
     */
    private String is_interfaceGetPayType;
    private RecyclerView rv;
    /**
     * A value of "1" hides the balance row and removes entries with id "1" from the server list.
     */
    private String is_hide_yu_e_pay;
    /**
     * Server payment methods, kept index-aligned with InterfacePayTypeCheckStatusList.
     */
    List<RentalBillSubmit_payTypeListBean.DataBean> rentalBillSubmit_payTypeList = new ArrayList<>();
    /**
     * Holds one "0" or "1" flag per method. This class only fills it with "0" and hands the same
     * list object to the adapter; submit_interfaceGetPayType takes the first "1" as the user's
     * choice.
     */
    List<String> InterfacePayTypeCheckStatusList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_third_party_pay);
        context = this;
        TextView titleTv = (TextView) findViewById(R.id.common_title);
        titleTv.setText("支付");
        // initData must run before initView, because initView calls equals on every flag that
        // initData turns from null into a default.
        initData();
        initView();
    }

    /**
     * Reads the launch extras and replaces missing ones so later equals calls never see null. Only
     * is_hide_yu_e_pay also turns an empty string into "0"; the other extras keep an empty value
     * as they are.
     */
    private void initData() {
        money = getIntent().getStringExtra("money");
        if (money == null) {
            money = "";
        }
        is_money_edit = getIntent().getStringExtra("is_money_edit");
        if (is_money_edit == null) {
            is_money_edit = "";
        }
        is_success_reponse = getIntent().getStringExtra("is_success_reponse");
        if (is_success_reponse == null) {
            is_success_reponse = "0";
        }
        is_interfaceGetPayType = getIntent().getStringExtra("is_interfaceGetPayType");
        if (is_interfaceGetPayType == null) {
            is_interfaceGetPayType = "0";
        }
        is_hide_yu_e_pay = getIntent().getStringExtra("is_hide_yu_e_pay");
        if (TextUtils.isEmpty(is_hide_yu_e_pay)) {
            is_hide_yu_e_pay = "0";
        }

    }

    private void initView() {
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        View ll_ali_pay = findViewById(R.id.ll_ali_pay);
        View ll_wechat_pay = findViewById(R.id.ll_wechat_pay);
        View ll_yu_e_pay = findViewById(R.id.ll_yu_e_pay);
        iv_ali_pay_check_icon = (ImageView) findViewById(R.id.iv_ali_pay_check_icon);
        iv_wechat_pay_check_icon = (ImageView) findViewById(R.id.iv_wechat_pay_check_icon);
        iv_yu_e_pay_check_icon = (ImageView) findViewById(R.id.iv_yu_e_pay_check_icon);

        tv_submit.setOnClickListener(this);
        ll_ali_pay.setOnClickListener(this);
        ll_wechat_pay.setOnClickListener(this);
        ll_yu_e_pay.setOnClickListener(this);

        et_money = (EditText) findViewById(R.id.et_money);
        // Paints the icons for the starting payType 0 before any row is clicked.
        createPayTypeUiAndParam(payType);
        et_money.setText(money);

        // Example: money "50" with is_money_edit "0" makes the field read-only, while an empty
        // money keeps it editable whatever the flag says.
        if (!TextUtils.isEmpty(money) && is_money_edit.equals("0")) {
            et_money.setFocusable(false);
            et_money.setFocusableInTouchMode(false);
        }

        if (is_interfaceGetPayType.equals("1")) {//接口获取支付类型
            findViewById(R.id.ll_notInterfacePayType_module).setVisibility(View.GONE);
            rv = (RecyclerView) findViewById(R.id.rv);
            NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
            rv.setLayoutManager(linearLayoutManager);
            // rv is only created in this branch and getPayTypeData fills it later, so the request
            // must not run outside server-list mode.
            getPayTypeData();
        }
        if (is_hide_yu_e_pay.equals("1")) {//隐藏余额支付
            findViewById(R.id.ll_yu_e_pay_layoutModule).setVisibility(View.GONE);

        }
        // Shows the amount from the launch extras; edits made in et_money are not copied here.
        TextView tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_pay_money.setText(money);
        //支付密码
        PassWordLayout passLayout = (PassWordLayout) findViewById(R.id.passLayout);
        passLayout.setPwdChangeListener(new PassWordLayout.pwdChangeListener() {
            @Override
            public void onChange(String s) {
                Log.e("密码改变", "change");
            }

            @Override
            public void onNull() {
                Log.e("密码改变", "null");
            }

            @Override
            public void onFinished(String s) {
                Log.e("密码改变", "结束");
                // Only a full six-character entry starts the server check; shorter input only
                // logs.
                int s_len = s.length();
                if (s_len == 6) {
                    isSetPayPwd(s);//判断用是否设置过支付密码
                }
            }
        });
        findViewById(R.id.ccclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the password panel without clearing its digits; onResume is what empties
                // them.
                findViewById(R.id.mmm_pass).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the choice and checks exactly one of the three icons. A value outside 0 to 2 is still
     * stored but leaves the icons as they were.
     */
    private void createPayTypeUiAndParam(int payType_local) {
        payType = payType_local;
        switch (payType) {
            case 0:
                iv_ali_pay_check_icon.setImageResource(R.mipmap.third_party_pay_type_check_no);
                iv_wechat_pay_check_icon.setImageResource(R.mipmap.third_party_pay_type_check);
                iv_yu_e_pay_check_icon.setImageResource(R.mipmap.third_party_pay_type_check_no);
                break;
            case 1:
                iv_ali_pay_check_icon.setImageResource(R.mipmap.third_party_pay_type_check);
                iv_wechat_pay_check_icon.setImageResource(R.mipmap.third_party_pay_type_check_no);
                iv_yu_e_pay_check_icon.setImageResource(R.mipmap.third_party_pay_type_check_no);
                break;
            case 2:
                iv_ali_pay_check_icon.setImageResource(R.mipmap.third_party_pay_type_check_no);
                iv_wechat_pay_check_icon.setImageResource(R.mipmap.third_party_pay_type_check_no);
                iv_yu_e_pay_check_icon.setImageResource(R.mipmap.third_party_pay_type_check);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The WeChat row maps to 0 and the Alipay row to 1, so the row order on screen differs
        // from the numeric order.
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.ll_ali_pay:
                createPayTypeUiAndParam(1);
                break;
            case R.id.ll_wechat_pay:
                createPayTypeUiAndParam(0);
                break;
            case R.id.ll_yu_e_pay:
                createPayTypeUiAndParam(2);
                break;
        }
    }

    /**
     * An empty amount stops here. In server-list mode the server-list submit takes over
     * completely. Otherwise only payType 2 opens the password panel, and the WeChat and Alipay
     * rows just show a message.
     */
    private void submit() {
        if (TextUtils.isEmpty(et_money.getText().toString())) {
            mmdialog.showSuccess("支付金额不能为空");
            return;
        }
        if (is_interfaceGetPayType.equals("1")) {//接口获取支付类型
            submit_interfaceGetPayType();
            return;
        }
        switch (payType) {
            case 2://余额支付
                findViewById(R.id.mmm_pass).setVisibility(View.VISIBLE);
                break;
            default:
                mmdialog.showSuccess("第三方支付开发中");
                break;
        }

    }

    private void sendDummyRequest() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("", result);
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });
        HashMap<String, String> param = new HashMap<>();
        param.put("", "");
    }

    /**
     * Requests the method list with empty parameters. On success it parses the reply with Gson,
     * uses an empty list when data is null, filters out balance if asked, resets one "0" flag per
     * remaining entry and binds a new adapter.
     */
    public void getPayTypeData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("支付类型获取", result);
                RentalBillSubmit_payTypeListBean bean = new Gson().fromJson(result, RentalBillSubmit_payTypeListBean.class);
                rentalBillSubmit_payTypeList = bean.getData();
                if (rentalBillSubmit_payTypeList == null)
                    rentalBillSubmit_payTypeList = new ArrayList<>();

                if (is_hide_yu_e_pay.equals("1")) {//隐藏余额支付
                    List<RentalBillSubmit_payTypeListBean.DataBean> new_dataBeans = new ArrayList<>();
                    // Example: ids "1", "2" and null become "2" and null. Entries with an empty or
                    // null id are kept.
                    for (int i = 0; i < rentalBillSubmit_payTypeList.size(); i++) {
                        String id = rentalBillSubmit_payTypeList.get(i).getId();//支付方式id
                        if (TextUtils.isEmpty(id)) {
                            new_dataBeans.add(rentalBillSubmit_payTypeList.get(i));
                            continue;
                        }
                        if (id.equals("1")) {//过滤余额支付

                        } else {
                            new_dataBeans.add(rentalBillSubmit_payTypeList.get(i));
                        }
                    }
                    rentalBillSubmit_payTypeList = new_dataBeans;
                }
                // Cleared and rebuilt so there is exactly one flag per filtered entry;
                // submit_interfaceGetPayType reads the method at the same index as the flag.
                InterfacePayTypeCheckStatusList.clear();
                for (RentalBillSubmit_payTypeListBean.DataBean dataBean : rentalBillSubmit_payTypeList) {
                    InterfacePayTypeCheckStatusList.add("0");
                }

                //设置适配器
                UserThirdPartyPayPayTypeRvAdapter adapter = new UserThirdPartyPayPayTypeRvAdapter(context, rentalBillSubmit_payTypeList, InterfacePayTypeCheckStatusList);
                rv.setAdapter(adapter);
                adapter.setItemClickListener(new UserThirdPartyPayPayTypeRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        HashMap<String, String> param = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().gongXiangGoodsRentalBillSubmit_payTypeList(param);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Picks the first entry flagged "1". A null id becomes "", so both no selection and a blank id
     * end in the error dialog. Id "1" opens the password panel; any other id finishes the screen.
     */
    private void submit_interfaceGetPayType() {
        String user_pay_type_id = null;
        for (int i = 0; i < InterfacePayTypeCheckStatusList.size(); i++) {
            if (InterfacePayTypeCheckStatusList.get(i).equals("1")) {//用户选中
                user_pay_type_id = rentalBillSubmit_payTypeList.get(i).getId();
                if (TextUtils.isEmpty(user_pay_type_id)) {
                    user_pay_type_id = "";
                }
                break;
            }
        }
        if (TextUtils.isEmpty(user_pay_type_id)) {
            mmdialog.showError("支付方式不存在");
        } else {
            LogUtils.print_e("用户选取的支付方式pay_type", user_pay_type_id);
            if (user_pay_type_id.equals("1")) {//余额支付
                findViewById(R.id.mmm_pass).setVisibility(View.VISIBLE);
            } else {
                if (is_success_reponse.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("pay_type", user_pay_type_id);
                    intent.putExtra("money", et_money.getText().toString());
                    // Returns the chosen id and the amount typed now, not the launch amount.
                    // Example: id "3" with 80 typed gives pay_type "3" and money "80".
                    setResult(1, intent);
                }
                finish();
            }
        }
    }

    /**
     * Holds only the most recent activity passed to aliPay_public; mHandler_public reads it when a
     * result arrives.
     */
    private static Activity aliPay_activity;
    /**
     * Maps the Alipay status to a toast and a payState for the shared listener. "9000" gives 0,
     * "6001" gives -2, and "4000", "8000" or any other status gives -1. The toast still shows when
     * no listener is registered.
     */
    private static void aliPay_result_public(Map<String, String> stringStringMap, Activity activity) {
        PayResult payResult = new PayResult(stringStringMap);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        int payState = 0;
        if (resultStatus.equals("9000")) {
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
        } else {
            if (resultStatus.equals("4000")) {
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                payState = -1;
            } else if (resultStatus.equals("6001")) {
                Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();
                payState = -2;
            } else if (resultStatus.equals("8000")) {
                Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                payState = -1;
            } else {
                Toast.makeText(activity, "支付错误", Toast.LENGTH_SHORT).show();
                payState = -1;
            }
        }
        if(responseListener!=null){
            responseListener.resposeListener(payState);
        }

    }

    public interface ResponseListener {
        void resposeListener(int payState);//0 支付成功，-1 支付失败，-2 取消支付
    }

    /**
     * Single static slot used by both the Alipay and WeChat paths. setResponseListener replaces
     * any earlier listener, and nothing in this class clears it.
     */
    public static ResponseListener responseListener;

    /**
     * Only used to post WeChat results; its handleMessage adds nothing to the base class.
     */
    private static Handler handler_wechatPay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private static IWXAPI api_public;
    /**
     * Reads the server-signed fields, builds a PayReq on a background thread and sends it through
     * a newly created IWXAPI registered with the returned appid. The timestamp is joined with ""
     * because PayReq takes a String. It then registers a WXPayEntryActivity listener that passes
     * the WeChat code on to responseListener unchanged.
     */
    public static void wechat_pay_public(final WechatPayParamBean wechatPayBean, final Activity activity) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                String wechat_appid = wechatPayBean.getData().getAppid();
                String wechat_partnerid = wechatPayBean.getData().getPartnerid();
                String wechat_prepayid = wechatPayBean.getData().getPrepayid();
                String wechat_packageValue = wechatPayBean.getData().getPackageX();
                String wechat_noncestr = wechatPayBean.getData().getNoncestr();
                String wechat_timestamp = wechatPayBean.getData().getTimestamp() + "";
                String wechat_signature = wechatPayBean.getData().getSign();

                // Stored in a static field, so each call replaces the API instance from the
                // previous call.
                api_public = WXAPIFactory.createWXAPI(activity, null);
                // 将该app注册到微信
                api_public.registerApp(wechat_appid);

                PayReq request = new PayReq();
                request.appId = wechat_appid;
                request.partnerId = wechat_partnerid;
                request.prepayId = wechat_prepayid;
                request.nonceStr = wechat_noncestr;
                request.timeStamp = wechat_timestamp;
                request.packageValue = wechat_packageValue;
                request.sign = wechat_signature;
                request.extData = "app data";
                api_public.sendReq(request);

            }
        }).start();

        WXPayEntryActivity.setResponseListener(new WXPayEntryActivity.ResponseListener() {
            @Override
            public void resposeListener(final int respose) {
                // Re-posts through handler_wechatPay and reads responseListener only when the
                // Runnable runs, so a listener set after payment started still receives the code.
                handler_wechatPay.post(new Runnable() {
                    @Override
                    public void run() {
                        if(responseListener!=null){
                            responseListener.resposeListener(respose);
                        }
                    }
                });
            }
        });
    }

    public static final void thirdPartyPaySuccessResponsebackground(String thirdPay_id, String pay_money) {
    }

    //微信支付
    private void wechat_pay(final WechatPayParamBean wechatPayBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String wechat_appid = wechatPayBean.getData().getAppid();
                String wechat_partnerid = wechatPayBean.getData().getPartnerid();
                String wechat_prepayid = wechatPayBean.getData().getPrepayid();
                String wechat_packageValue = wechatPayBean.getData().getPackageX();
                String wechat_noncestr = wechatPayBean.getData().getNoncestr();
                String wechat_timestamp = wechatPayBean.getData().getTimestamp() + "";
                String wechat_signature = wechatPayBean.getData().getSign();

                api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
                // 将该app注册到微信
                api.registerApp(wechat_appid);

                PayReq request = new PayReq();
                request.appId = wechat_appid;
                request.partnerId = wechat_partnerid;
                request.prepayId = wechat_prepayid;
                request.nonceStr = wechat_noncestr;
                request.timeStamp = wechat_timestamp;
                request.packageValue = wechat_packageValue;
                request.sign = wechat_signature;
                request.extData = "app data";
                api.sendReq(request);
            }
        }).start();
        finish();
    }

    //唤醒微信支付
    private void awakenWechatPay(String order_id, String payment_id) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("唤醒微信支付", result);
                WechatPayParamBean bean = new Gson().fromJson(result, WechatPayParamBean.class);

            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("唤醒微信支付err", errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", order_id);
        param.put("payment_id", payment_id);
        Observable observable = HttpMethods.getInstance().getHttpService().awakenWechatPay(param);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Tags Alipay result messages; mHandler_public ignores any other what value.
     */
    private static final int SDK_PAY_FLAG_public = 1;
    private static Handler mHandler_public = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG_public: {
                    // The cast is safe only because aliPay_public is the one sender, and it puts
                    // the map from payV2 into obj.
                    aliPay_result_public((Map<String, String>) msg.obj, aliPay_activity);
                    break;
                }

                default:
                    break;
            }
        }

    };

    //支付宝支付
    public static void aliPay_public(final String aliPay_orderInfo, final Activity activity) {

        // payV2 waits until the Alipay flow ends, so it runs on its own thread and sends the
        // result map as a message instead of touching the UI itself.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(aliPay_orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG_public;
                msg.obj = result;
                mHandler_public.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // Set after the thread starts; the handler only reads it once payV2 has returned and the
        // message has been delivered.
        aliPay_activity = activity;
    }

    //支付宝支付
    private void aliPay(final String aliPay_orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(UserThirdPartyPayActivity.this);
                Map<String, String> result = alipay.payV2(aliPay_orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    aliPay_result((Map<String, String>) msg.obj);
                    break;
                }
                default:
                    break;
            }
        }

    };
    private static final int SDK_PAY_FLAG = 1;

    private void aliPay_result(Map<String, String> stringStringMap) {
        PayResult payResult = new PayResult(stringStringMap);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (resultStatus.equals("9000")) {
            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
        } else {
            if (resultStatus.equals("4000")) {
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            } else if (resultStatus.equals("6001")) {
                Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
            } else if (resultStatus.equals("8000")) {
                Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "支付错误", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    //唤醒支付宝支付
    private void awakenAliPay(String order_id, String payment_id) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("唤醒阿里支付", result);

            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("唤醒阿里支付err", errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", order_id);
        param.put("payment_id", payment_id);
        Observable observable = HttpMethods.getInstance().getHttpService().awakenAliPay(param);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Replaces the one listener that both aliPay_public and wechat_pay_public report to; the codes
     * follow ResponseListener's 0, -1 and -2.
     */
    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }
    /**
     * Second step of balance payment. It opens the login screen when no userId is stored under
     * "tcb"; otherwise it sends the entered digits as tpossword. Success hides the panel, returns
     * pay_type "1" when is_success_reponse is "1", and finishes; failure only shows a toast, so
     * the user can enter the password again.
     */
    private void checkPayPwd(String pwd){
        String user_id = SpUtil.spGet(context, "tcb","userId","");
        if(TextUtils.isEmpty(user_id)){
            startActivity(new Intent(context, login.class));
            return;
        }
        OnSuccessAndFaultSub isSetPayPwd_s = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String s) {
                LogUtils.print_e("设置支付密码",s);
                findViewById(R.id.mmm_pass).setVisibility(View.GONE);
                if (is_success_reponse.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("pay_type", "1");
                    setResult(1, intent);
                }
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        Map<String,String>param=new HashMap<>();
        param.put("user_id",user_id);
        param.put("tpossword",pwd);
        Observable setPayPwd=HttpMethods.getInstance().getHttpService().checkPayPwd(param);
        HttpMethods.getInstance().toSubscribe(setPayPwd,isSetPayPwd_s);

    }
    /**
     * First step of balance payment: asks whether the stored user has a payment password, and on
     * success passes the entered digits to checkPayPwd. Without a stored userId it opens the login
     * screen and sends nothing.
     */
    private void isSetPayPwd(final String tpossword){
        String user_id = SpUtil.spGet(context, "tcb","userId","");
        if(TextUtils.isEmpty(user_id)){
            startActivity(new Intent(context, login.class));
            return;
        }
        OnSuccessAndFaultSub isSetPayPwd_s = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String s) {
                LogUtils.print_e("是否设置支付密码",s);
                checkPayPwd(tpossword);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // An error text of exactly "0" counts as no password set: it opens
                // UserSetPayPwdActivity and replaces the toast text. Any other error is shown as
                // it came.
                if(errorMsg.equals("0")){
                    errorMsg="支付密码未设置或数据请求异常";
                    startActivity(new Intent(context, UserSetPayPwdActivity.class));
                }
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        Map<String,String>param=new HashMap<>();
        param.put("user_id",user_id);
        Observable setPayPwd=HttpMethods.getInstance().getHttpService().isSetPayPwd(param);
        HttpMethods.getInstance().toSubscribe(setPayPwd,isSetPayPwd_s);

    }

    /**
     * Clears any digits left in the password layout each time the screen resumes, for example
     * after returning from UserSetPayPwdActivity or the login screen, so an earlier entry cannot
     * be reused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PassWordLayout passLayout = (PassWordLayout) findViewById(R.id.passLayout);
        passLayout.removeAllPwd();
    }
}
