/*
 * Runs a one-tap repair booking form that collects a name, phone, address, time and description,
 * submits it as an order and then takes payment for the booking fee. About a second after the view
 * is built, the fragment asks the server for the fee and shows it in a read-only field. A
 * successful submit stores the returned order id and fee, locks the form and opens a pay-method
 * screen. That screen's answer comes back through onActivityResult with request code 3, and pay()
 * routes it to a WeChat, Alipay or balance payment. A successful payment or a cancel calls the
 * state method with true, which unlocks the form and clears the order id and fee, so the next
 * submit creates a new order.
 */
package com.app.index_home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.home_activity.HomeSelectDingWeiActivity;
import com.app.reglogin_activity.login;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.baoXiu.BaoXiuApplyForYuYuePayMoneyGetBean;
import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;
import com.utils.timeSelect.CustomDatePicker;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * Fragment that owns the booking form; it is the click listener for its own views, and onClick
 * dispatches address picking, time picking, cancel and submit.
 */
public class HomeIndexFragment3 extends BaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; every findViewById in the fragment goes through it, so
     * initView must run only after it is set.
     */
    private View mmView;
    private TextView tv_ok, tv_address, tv_yuYueTime, et_yuYuePay;
    private EditText et_userName, et_tel, et_yuYueContent;

    private Context context;
    /**
     * Coordinates returned by the location picker; submit replaces null with an empty string
     * before sending, and cancel clears both.
     */
    private String latitude, longitude;
    private CustomDatePicker customDatePicker;
    /**
     * order_id is null until a submit succeeds and acts as the mode flag: while it is set, the
     * form is locked and the confirm button goes straight to payment. yuYuePayMoney is the fee
     * copied at that moment and handed to the pay screen.
     */
    private String order_id = null, yuYuePayMoney;

    //支付结果处理
    private Handler handler_thirdPartyPay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so no container layout params are applied to the layout
        // root.
        mmView = inflater.inflate(R.layout.mm_home_fragment_3, null);
        initView();
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is first assigned here, after onCreateView; the click handlers and network
        // callbacks all read it, so they depend on this having run.
        context = getActivity();
        TextView common_title = mmView.findViewById(R.id.common_title);
        common_title.setText("一键快报");
        mmView.findViewById(R.id.common_close).setVisibility(View.GONE);

        setStatusBar_view(context, mmView);
    }

    private void initView() {
        et_userName = mmView.findViewById(R.id.et_userName);
        et_tel = mmView.findViewById(R.id.et_tel);
        tv_address = mmView.findViewById(R.id.tv_address);
        tv_yuYueTime = mmView.findViewById(R.id.tv_yuYueTime);
        et_yuYueContent = mmView.findViewById(R.id.et_yuYueContent);
        et_yuYuePay = mmView.findViewById(R.id.et_yuYuePay);
        tv_ok = mmView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        mmView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_yuYueTime.setOnClickListener(this);

        //延迟重构输入框焦点状态+页面状态,并获取预约支付金额
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On first layout order_id is still null, so this passes true and leaves the form
                // editable before the fee request starts.
                inputBoxFocusStatusAndPageStatusCreate(TextUtils.isEmpty(order_id));
                getYuYuePayMoney();
            }
        }, 1000);
    }

    /**
     * Main-thread handler that is used only to post the delayed setup runnable in initView; it
     * handles no messages of its own.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    //提交一键快报预约
    private void submit() {
        // Login is checked before anything else, so a logged-out user goes to the login screen
        // even when an order already exists.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }
        String userName = et_userName.getText().toString();
        String tel = et_tel.getText().toString();
        String address = tv_address.getText().toString();
        String time = tv_yuYueTime.getText().toString();
        String content = et_yuYueContent.getText().toString();
        String apppint_pay = et_yuYuePay.getText().toString();
        userName = userName.trim();
        tel = tel.trim();
        address = address.trim();
        time = time.trim();
        content = content.trim();
        apppint_pay = apppint_pay.trim();

        // Once an order exists the form is locked, so pressing the button again skips validation
        // and order creation and just reopens payment for the stored order.
        if (!TextUtils.isEmpty(order_id)) {
            //跳转到支付
            submit_payTypeChoose();
            return;
        }
        // Only getYuYuePayMoney fills the fee field; if that request failed or has not finished
        // yet, submission stops here.
        if (TextUtils.isEmpty(apppint_pay)) {
            mmdialog.showError("预约支付金额获取失败,请检查您的网络情况");
            return;
        }
        // Each later line can only turn the flag false, so it ends true only when all six trimmed
        // values are non-empty; for example, a blank phone makes it false whatever the other
        // fields hold.
        boolean isVerify = !TextUtils.isEmpty(userName);
        isVerify = TextUtils.isEmpty(tel) ? false : isVerify;
        isVerify = TextUtils.isEmpty(address) ? false : isVerify;
        isVerify = TextUtils.isEmpty(time) ? false : isVerify;
        isVerify = TextUtils.isEmpty(content) ? false : isVerify;
        isVerify = TextUtils.isEmpty(apppint_pay) ? false : isVerify;
        if (!isVerify) {
            mmdialog.showSuccess("您还没有信息未填写");
            return;
        }

        // Copied into an effectively final local so the async callback can store the fee that was
        // actually sent.
        final String finalApppint_pay = apppint_pay;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("一键快报", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // getJSONObject throws if "data" is missing and getString throws if "orderid"
                    // is missing; both cases land in the catch and then reach the error dialog
                    // below, as does an empty id.
                    if (data != null && data.getString("orderid") != null &&
                            !data.getString("orderid").equals("")) {
                        // The id and fee are saved before the form is locked and payment opens,
                        // because submit_payTypeChoose and pay read them from these fields.
                        order_id = data.getString("orderid");
                        yuYuePayMoney = finalApppint_pay;
                        inputBoxFocusStatusAndPageStatusCreate(false);
                        submit_payTypeChoose();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached whenever no usable order id came back, either after the catch or after a
                // failed check.
                mmdialog.showError("一键快报提交成功,预约支付失败");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("user_name", userName);
        map.put("user_phone", tel);
        map.put("specific_address", address);
        map.put("apppint_time", time);
        map.put("service_content", content);
        map.put("apppint_pay", apppint_pay);
        /**
         * 经纬度
         */
        latitude = TextUtils.isEmpty(latitude) ? "" : latitude;
        longitude = TextUtils.isEmpty(longitude) ? "" : longitude;

        map.put("latitude", "" + latitude);
        map.put("longitude", "" + longitude);

        map.put("user_id", userId);

        LogUtils.print_e("一键快报入参", userName + " " + tel + " " + address + " " + time + " " + content + " "
                + apppint_pay + " " + latitude + " " + longitude + " " + userId);

        Observable onebutton;
        onebutton = HttpMethods.getInstance().getHttpService().onebutton(map);
        // The request is asynchronous: onSuccess or onFault runs later, so nothing after this line
        // can rely on order_id being set.
        HttpMethods.getInstance().toSubscribe(onebutton, onSuccessAndFaultSub);

    }

    //支付方式选择
    private void submit_payTypeChoose() {
        //金额检查
        if (TextUtils.isEmpty(yuYuePayMoney)) {
            mmdialog.showError("支付金额获取失败,无法进行支付,请检查您的网络情况");
            return;
        }
        Intent intent = new Intent(context, UserThirdPartyPayActivity.class);
        intent.putExtra("money", yuYuePayMoney);
        intent.putExtra("is_money_edit", "0");//不能编辑
        intent.putExtra("is_success_reponse", "1");//需要支付结果响应
        intent.putExtra("is_interfaceGetPayType", "1");//接口获取支付方式
        // The pay screen's answer arrives in onActivityResult under request code 3 and is acted on
        // only when its result code is 1.
        startActivityForResult(intent, 3);

    }

    private void pay(String payTyoe) {

        // pay runs after the pay screen returns; order_id is null here if the form was reset in
        // between, for example by cancel.
        if (TextUtils.isEmpty(order_id)) {
            mmdialog.showError("订单信息不存在无法进行支付,请进行取消后重新提交");
            return;
        }
        //唤醒微信
        if (payTyoe.equals("14")) {
            awakenWechatPay(order_id, payTyoe);
        }
        //唤醒支付宝
        else if (payTyoe.equals("--")) {
            awakenAliPay(order_id, payTyoe);
        }
        //余额支付
        else {
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("预约支付", result);

                    mmdialog.showSuccess("一键快报预约支付成功");
                    // Passing true makes the form editable again and clears order_id and
                    // yuYuePayMoney, but the typed text stays in the fields.
                    inputBoxFocusStatusAndPageStatusCreate(true);
                }

                @Override
                public void onFault(String errorMsg) {
                    mmdialog.showError("一键快报提交成功,预约支付失败," + errorMsg);
                    print.string("errorMsg=" + errorMsg);
                }
            });
            // Login is checked again just before the balance request, because the payment needs
            // the user id alongside the order id.
            String userId = SpUtil.spGet(context, "tcb", "userId", "");
            if (TextUtils.isEmpty(userId)) {
                startActivity(new Intent(context, login.class));
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("order_id", order_id);
            map.put("user_id", userId);

            Observable onebutton;
            onebutton = HttpMethods.getInstance().getHttpService().fuWuYuYuePay(map);
            HttpMethods.getInstance().toSubscribe(onebutton, onSuccessAndFaultSub);
        }
    }

    //唤醒微信
    private void awakenWechatPay(String order_id, String payTyoe) {
        // Asks the server for WeChat pay parameters for this order, starts the WeChat payment with
        // them, and then registers a listener on the pay activity class for the outcome.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("唤醒微信支付", result);
                WechatPayParamBean wechatPayParamBean = new Gson().fromJson(result, WechatPayParamBean.class);
                // The cast requires context to be an Activity; it was set from getActivity().
                UserThirdPartyPayActivity.wechat_pay_public(wechatPayParamBean, (Activity) context);
                // The listener is set through a static method on UserThirdPartyPayActivity, so it
                // stays in place until another caller replaces it; only response type 0 counts as
                // success.
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应", "responseType=" + responseType + ",order_id=" +
                                order_id + ",type=" + "3");
                        //成功支付
                        if (responseType == 0) {
                            inputBoxFocusStatusAndPageStatusCreate(true);
                            // After a success the form is reset and the backend is told about the
                            // paid order with type "3", the same type the parameter request
                            // carried.
                            UserThirdPartyPayActivity.thirdPartyPaySuccessResponsebackground(
                                    order_id, "3");
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("唤醒微信支付err", errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("payment_id", payTyoe);
        map.put("type", "3");
        Observable onebutton;
        onebutton = HttpMethods.getInstance().getHttpService().awakenWechatPay(map);
        HttpMethods.getInstance().toSubscribe(onebutton, onSuccessAndFaultSub);
    }

    //唤醒阿里
    private void awakenAliPay(final String order_id, String payTyoe) {
        // Follows the same sequence as the WeChat path: fetch, start the payment, register the
        // static listener, and reset plus notify the backend on response type 0; this request
        // carries no type field.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("唤醒阿里支付", result);
                UserThirdPartyPayActivity.aliPay_public("", (Activity) context);
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应", "responseType=" + responseType + ",order_id=" +
                                order_id + ",type=" + "3");
                        //成功支付
                        if (responseType == 0) {
                            inputBoxFocusStatusAndPageStatusCreate(true);
                            UserThirdPartyPayActivity.thirdPartyPaySuccessResponsebackground(
                                    order_id, "3");

                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("唤醒阿里支付err", errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("payment_id", payTyoe);
        Observable onebutton;
        onebutton = HttpMethods.getInstance().getHttpService().awakenAliPay(map);
        HttpMethods.getInstance().toSubscribe(onebutton, onSuccessAndFaultSub);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_address:
                // Request code 1; onActivityResult accepts the picked address only when the picker
                // returns result code 1.
                startActivityForResult(new Intent(context, HomeSelectDingWeiActivity.class), 1);
                break;
            case R.id.tv_yuYueTime:
                initDatePicker();
                break;
            // Cancel clears the typed fields and coordinates but not the fee field, so the fee
            // fetched at startup stays for the next submit. The reset also drops any pending order
            // id, so a later pay attempt for it stops with an error.
            case R.id.tv_cancel:
                et_userName.setText("");
                et_tel.setText("");
                tv_address.setText("");
                tv_yuYueTime.setText("");
                et_yuYueContent.setText("");
                latitude = "";
                longitude = "";
                inputBoxFocusStatusAndPageStatusCreate(true);
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests are told apart by code: 1 brings back an address with coordinates, and 3 brings
        // back the chosen pay type.
        if (requestCode == 1 && resultCode == 1) {
            // 详细地址
            String address_detailed = data.getStringExtra("address_detailed");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            LogUtils.print_e("百度地图与定位", address_detailed);
            LogUtils.print_e("百度地图与定位", "经纬度=" + latitude + ":" + longitude);
            tv_address.setText(address_detailed);
        } else if (requestCode == 3 && resultCode == 1) {
            String payType = "";
            if (data != null) {
                payType = data.getStringExtra("pay_type");
                // A missing pay_type or null data becomes an empty string, so pay() always gets a
                // non-null value and treats it as a balance payment.
                payType = payType == null ? "" : payType;
            }
            pay(payType);
        }
    }

    //时间picker
    private void initDatePicker() {
        /**
         * 当前时间
         */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // now serves as both the picker's lower bound and its initial selection; the upper bound
        // is fixed.
        String now = sdf.format(new Date());
        //时间选择器
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns text in yyyy-MM-dd HH:mm form; appending ":00" adds a seconds
                // field before the shared base-activity conversion.
                time = time + ":00";

                /**
                 * 时间还原
                 */
                time = myBaseActivity.timeReduction(time);
                tv_yuYueTime.setText(time);
            }
        }, now, "2100-01-01 00:00");
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true); // 允许循环滚动
        // 日期格式为yyyy-MM-dd HH:mm
        customDatePicker.show(now + "");


    }


    //获取预约支付金额
    private void getYuYuePayMoney() {
        // Fetches the booking fee; the request map holds only an empty key and value.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                BaoXiuApplyForYuYuePayMoneyGetBean bean = new Gson()
                        .fromJson(result, BaoXiuApplyForYuYuePayMoneyGetBean.class);

                // With no data object the fee field stays empty, and submit then refuses to
                // proceed.
                if (bean.getData() == null) {
                    return;
                }
                // The money value is turned into text by concatenation and shown as is.
                String yuyuePayMoney = "" + bean.getData().getMoney();
                if (TextUtils.isEmpty(yuyuePayMoney)) {
                    return;
                }
                et_yuYuePay.setText(yuyuePayMoney);
            }

            @Override
            public void onFault(String errorMsg) {
                // A failure is only logged; the user learns of it only when submit finds the fee
                // field empty.
                print.string("errorMsg=" + errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("", "");

        Observable onebutton;
        onebutton = HttpMethods.getInstance().getHttpService().baoXiuApplyForYuYuePayMoneyGet(map);
        HttpMethods.getInstance().toSubscribe(onebutton, onSuccessAndFaultSub);
    }

    //输入框焦点状态+页面状态重构(true=可编辑)
    private void inputBoxFocusStatusAndPageStatusCreate(boolean isOk) {
        if (isOk) {
            et_userName.setFocusable(true);
            et_userName.setFocusableInTouchMode(true);
            // Each requestFocus moves focus, so after the three calls the content box holds it.
            et_userName.requestFocus();
            et_tel.setFocusable(true);
            et_tel.setFocusableInTouchMode(true);
            et_tel.requestFocus();
            // The locked branch removes these listeners, so they must be re-attached here; without
            // this, address and time could not be picked after a reset.
            tv_address.setOnClickListener(this);
            tv_yuYueTime.setOnClickListener(this);
            et_yuYueContent.setFocusable(true);
            et_yuYueContent.setFocusableInTouchMode(true);
            et_yuYueContent.requestFocus();
            order_id = null;
            yuYuePayMoney = null;
            tv_ok.setText("提交");
        } else {
            et_userName.setFocusable(false);
            et_userName.setFocusableInTouchMode(false);
            et_tel.setFocusable(false);
            et_tel.setFocusableInTouchMode(false);
            // Removing the listeners disables address and time picking while an order waits for
            // payment, and the text fields become non-focusable, so the shown values can't be
            // edited by touch.
            tv_address.setOnClickListener(null);
            tv_yuYueTime.setOnClickListener(null);
            et_yuYueContent.setFocusable(false);
            et_yuYueContent.setFocusableInTouchMode(false);
            tv_ok.setText("支付");
        }

    }


}
