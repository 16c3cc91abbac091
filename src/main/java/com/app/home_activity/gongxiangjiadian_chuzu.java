/*
 * Lets the user rent a shared appliance: read the goods data from the launching intent, fill in
 * contact data, a service date, a lease period and a quantity, submit the order, then pay.
 * leaseTimeAndMoney and onActivityResult share rentalBillSubmit_leaseTimeList and pid to turn a
 * chosen period into prices, which are shown with a " ￥ " prefix that later steps strip. A
 * successful submit stores rental_id, locks the form and opens the payment-type screen. The
 * returned pay_type drives rentalBillSubmit_pay, which calls the pay endpoint or hands off to the
 * WeChat or Alipay helpers.
 */
package com.app.home_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.app.home_activity.homePage.HomeTCBServiceAgreementActivity;
import com.app.user_activity.SelectActivity;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.sharedGoods.RentalBillSubmitResponseBean;
import com.data_bean.sharedGoods.RentalBillSubmit_MoneyBean;
import com.data_bean.sharedGoods.RentalBillSubmit_leaseTimeListBean;
import com.data_bean.sharedGoods.RentalBillSubmit_payTypeListBean;
import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;
import com.utils.timeSelect.CustomDatePicker;

import io.reactivex.Observable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/*共享商品(出租单)*/
public class gongxiangjiadian_chuzu extends myBaseActivity implements View.OnClickListener {
    /**
     * Appended to the goods name and spec in tv_name; the leading newline puts it on a line of its
     * own.
     */
    public static final String rentalElectricalAppliancesTvAfterText = "\n(免费送货上门及安装，特殊位置除外）";
    /**
     * Set in onCreate before initData, which needs it for SpUtil; PayTypeListCallback also reads
     * it to build its Intent.
     */
    Context context;

    /**
     * A missing "id" extra becomes "", which initData treats as a goods item that does not exist.
     */
    private String id;//共享商品id
    private String userId;
    private TextView tv_name;//商品名,规格
    private EditText et_userName;//用户名
    private EditText et_phone;//手机号码
    private TextView tv_address;//服务地址点击事件
    private TextView tv_time;//服务时间点击事件
    private TextView tv_leaseTime;//租赁时间点击事件
    private EditText et_numberOfLeases;//租赁数量
    private TextView et_deposit;//保证金
    private TextView tv_rent;//租金
    private TextView tv_total;//总计

    /**
     * Keep the "rent" and "deposit" extras only if Double.valueOf accepts them, otherwise "".
     */
    private String rent;
    private String deposit;
    /**
     * Spec text from the "extend" extra; shown in tv_name and sent unchanged as the "extend"
     * submit parameter.
     */
    private String extend;
    private String goodsName;

    private CheckBox cb;
    /**
     * Mirrors the checkbox state; submit shows a message and stops while this is false.
     */
    private boolean isCheckAgreement = false;
    /*请求码*/
    private static final int request_code = 4869;//租赁时间与支付方式选择请求码
    /**
     * Rebuilt on every tap of tv_time by initDatePicker.
     */
    private CustomDatePicker customDatePicker;//服务时间时间选择器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongxiangjiadian_chuzu);
        context = this;
        TextView title = (TextView) findViewById(R.id.common_title);
        title.setText("共享家电（出租单）");
        // initData must run before initView2, because initView2 builds the tv_name text from
        // goodsName and extend. When initData schedules finish(), initView2 still runs, so the
        // layout is filled during the one-second delay.
        initData();
        initView2();

    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }

        // Read from shared preferences with "" as the default; an empty value means the user is
        // not logged in, which is checked below.
        userId = SpUtil.spGet(context, "tcb", "userId", "");
        rent = getIntent().getStringExtra("rent");
        if (rent == null) {
            rent = "";
        }
        try {
            // Double.valueOf throws for text that is not a number, such as "abc" or "", so the
            // catch turns any unparseable rent into ""; the parsed value is discarded.
            Double.valueOf(rent);
        } catch (Exception e) {
            rent = "";
        }
        deposit = getIntent().getStringExtra("deposit");
        if (deposit == null) {
            deposit = "";
        }
        try {
            // Same numeric check for deposit.
            Double.valueOf(deposit);
        } catch (Exception e) {
            deposit = "";
        }

        goodsName = getIntent().getStringExtra("goodsName");
        if (goodsName == null) {
            goodsName = "";
        }


        LogUtils.print_e("共享商品出租单goods_id=", id + ",rent=" + rent);

        // Each guard below shows a message, schedules finish() one second later so the dialog
        // stays readable, and returns. Login is checked first, then the goods id, then the spec;
        // extend is read only after the first two checks pass.
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        if (id.equals("")) {
            mmdialog.showSuccess("该共享商品不存在,无法进行租赁");//该共享商品不存在
            new Handler().postDelayed(new Runnable() {//延时,以便dialog显示
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        extend = getIntent().getStringExtra("extend");
        if (extend == null) {
            extend = "";
        }
        if (TextUtils.isEmpty(extend)) {
            mmdialog.showError("共享家电的规格信息不存在,请重新选择规格");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }

    }

    private void initView2() {


        TextView title = (TextView) findViewById(R.id.common_title);

        et_userName = (EditText) findViewById(R.id.et_userName);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);

        tv_time = (TextView) findViewById(R.id.tv_time);
        // tv_time, tv_submit, tv_leaseTime and tv_tcbServiceAgreement all route their clicks to
        // onClick in this activity.
        tv_time.setOnClickListener(gongxiangjiadian_chuzu.this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        et_numberOfLeases = (EditText) findViewById(R.id.et_numberOfLeases);
        et_deposit = (TextView) findViewById(R.id.et_deposit);
        tv_rent = (TextView) findViewById(R.id.tv_rent);
        tv_total = (TextView) findViewById(R.id.tv_total);

        findViewById(R.id.tv_submit).setOnClickListener(gongxiangjiadian_chuzu.this);


        tv_leaseTime = (TextView) findViewById(R.id.tv_leaseTime);
        tv_leaseTime.setOnClickListener(gongxiangjiadian_chuzu.this);


        String str_tv_name = goodsName + " " + extend + rentalElectricalAppliancesTvAfterText;
        tv_name.setText(str_tv_name);


        // Every edit of the quantity calls leaseTimeAndMoney(2). That call clears the prices
        // first, and returns without a request if no lease period is chosen or the text is not a
        // whole number of at least 1.
        et_numberOfLeases.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                leaseTimeAndMoney(2);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cb = (CheckBox) findViewById(R.id.cb);
        // Reset together with registering the listener, so the agreement must be ticked on this
        // screen before submit proceeds.
        isCheckAgreement = false;
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//选择复选框监听
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckAgreement = isChecked;
            }
        });


        findViewById(R.id.tv_tcbServiceAgreement).setOnClickListener(gongxiangjiadian_chuzu.this);

    }

    /*提交资料*/
    private void submit() {
        // No message for these two: initData already showed one and scheduled finish() when either
        // value is empty.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (!isCheckAgreement) {
            mmdialog.showSuccess("您还没有同意《同城帮手服务协议》");
            return;
        }
        String userNameStr = et_userName.getText().toString();
        String phoneStr = et_phone.getText().toString();
        String addressStr = tv_address.getText().toString();
        String timeStr = tv_time.getText().toString();
        String leaseTimeStr = tv_leaseTime.getText().toString();
        String numberOfLeasesStr = et_numberOfLeases.getText().toString();
        String depositStr = et_deposit.getText().toString();
        String rentStr = tv_rent.getText().toString();

        userNameStr = userNameStr.trim();
        phoneStr = phoneStr.trim();
        addressStr = addressStr.trim();
        timeStr = timeStr.trim();
        leaseTimeStr = leaseTimeStr.trim();
        numberOfLeasesStr = numberOfLeasesStr.trim();
        depositStr = depositStr.trim();
        rentStr = rentStr.trim();

        // is turns false as soon as one trimmed field is empty; the three price fields count as
        // filled only after a successful leaseTimeAndMoney(2) has set them.
        boolean is = true;

        is = is && !TextUtils.isEmpty(userNameStr);
        is = is && !TextUtils.isEmpty(phoneStr);
        is = is && !TextUtils.isEmpty(addressStr);
        is = is && !TextUtils.isEmpty(timeStr);
        is = is && !TextUtils.isEmpty(leaseTimeStr);
        is = is && !TextUtils.isEmpty(numberOfLeasesStr);
        is = is && !TextUtils.isEmpty(depositStr);
        is = is && !TextUtils.isEmpty(rentStr);

        if (!is) {
            mmdialog.showSuccess("您还没有相关信息未填写");
            return;
        }

        /*处理金额*/
        depositStr = depositStr.substring(2);
        // Prices are shown as " ￥ " plus the amount; after trim this is "￥ " plus the amount, so
        // dropping two characters leaves the number, e.g. " ￥ 120" → "￥ 120" → "120". The deposit
        // above is handled the same way.
        rentStr = rentStr.substring(2);

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("共享商品出租单提交", result);
                RentalBillSubmitResponseBean rentalBillSubmitResponseBean = new Gson().fromJson(result, RentalBillSubmitResponseBean.class);

                // The order counts as created only if the reply carries a non-empty rental_id.
                // Storing it switches tv_submit in onClick from submitting to paying.
                if (rentalBillSubmitResponseBean.getData() != null && !TextUtils.isEmpty(rentalBillSubmitResponseBean.getData().getRental_id())) {
                    rental_id = rentalBillSubmitResponseBean.getData().getRental_id();
                    /*提交订单成功后,把ui设置成不可编辑点击,然后展示支付方式界面*/
                    et_userName.setFocusable(false);
                    et_userName.setFocusableInTouchMode(false);
                    et_phone.setFocusable(false);
                    et_phone.setFocusableInTouchMode(false);
                    et_numberOfLeases.setFocusable(false);
                    et_numberOfLeases.setFocusableInTouchMode(false);
                    tv_address.setFocusable(false);
                    tv_address.setFocusableInTouchMode(false);
                    // With the edit fields unfocusable and these listeners removed, tv_total keeps
                    // the amount the order was submitted with, which rentalBillSubmit_payTypeList
                    // reads next.
                    tv_time.setOnClickListener(null);
                    tv_leaseTime.setOnClickListener(null);
                    rentalBillSubmit_payTypeList();
                } else {
                    mmdialog.showSuccess("提交失败");//提交失败
                }

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });


        // Form fields for the submit endpoint; duration carries the lease-period text as
        // displayed, not pid.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("goods_id", id);
        params.put("user_name", userNameStr);
        params.put("mobile", phoneStr);
        params.put("address", addressStr);
        params.put("appointment_time", timeStr);
        params.put("duration", leaseTimeStr);
        params.put("num", numberOfLeasesStr);
        params.put("deposit", depositStr);
        params.put("rent", rentStr);
        params.put("extend", extend);

        LogUtils.print_e("共享商品出租单提交入参", userId + "|" + id + "|" + userNameStr + "|" + phoneStr + "|" + addressStr + "|" + timeStr + "|" + leaseTimeStr + "|" + numberOfLeasesStr + "|" + depositStr + "|" + rentStr + "|" + extend);

        Observable observable = HttpMethods.getInstance().getHttpService().gongXiangGoodsRentalBillSubmit(params);
        // The listener wrapped above receives the outcome; its onSuccess continues the flow into
        // the payment step.
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /*点击事件*/
    @Override
    public void onClick(View view) {
        // tv_submit does double duty: it submits while rental_id is empty and reopens payment
        // after that.
        switch (view.getId()) {
            case R.id.tv_address:
                // Request code 1; the address comes back in the requestCode 1, resultCode 1 branch
                // of onActivityResult.
                startActivityForResult(new Intent(context, HomeSelectDingWeiActivity.class), 1);//百度地图定位
                break;
            case R.id.tv_time:
                initDatePicker();
                break;
            case R.id.tv_leaseTime:
                leaseTimeAndMoney(1);//租赁时间
                break;
            case R.id.tv_submit:

                if (TextUtils.isEmpty(rental_id)) {//订单没提交,已提交就弹显示支付方式
                    submit();
                } else {
                    rentalBillSubmit_payTypeList();//弹显支付方式
                }
                break;
            case R.id.tv_tcbServiceAgreement:
                startActivity(new Intent(context, HomeTCBServiceAgreementActivity.class));
                break;

        }
    }

    /*服务时间(预约时间)日期弹窗选择*/
    private void initDatePicker() {
        // Start of the selectable range and the initially shown value, in the same pattern as the
        // end string.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        /*结束时间为2100年*/
        String calendarField = "2100-01-01 00:00";

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 回调接口，获得选中的时间
                int param;
                // The picker returns date and time separated by a space. Only the part before the
                // first space goes into tv_time; a string without a space is used whole.
                param = time.indexOf(" ");
                String newCreate_time = time;
                if (param != -1) {
                    newCreate_time = time.substring(0, param);//去掉后面的时间,只要日期
                }
                tv_time.setText(newCreate_time);
            }
        }, now, "" + calendarField); // 选择范围从当前时间开始,到2100年结束,这里的时间为字符串
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.show("" + now);//开始时间为当前时间
    }

    /*页面回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch expects data with areaId and areaName. areaName must split on "_" into at
        // least three parts, and the first three are joined with no separator.
        if (requestCode == 0) {
            switch (resultCode) {
                case 1:
                    String areaId = data.getStringExtra("areaId");
                    String areaName = data.getStringExtra("areaName");

                    String areaId2 = areaId.replace("_", ",");

                    String[] strings = areaName.split("_");
                    tv_address.setText(strings[0] + strings[1] + strings[2]);
                    break;
            }
        } else if (requestCode == request_code && resultCode == request_code) {//租赁时间回调
            String str = data.getStringExtra("str");
            tv_leaseTime.setText(str);


            /*获取租赁时间对应的pid参数*/
            for (int i = 0; i < rentalBillSubmit_leaseTimeList.size(); i++) {
                String val = rentalBillSubmit_leaseTimeList.get(i).getVal();
                if (val == null) {
                    val = "";
                }
                if (val.equals(str)) {
                    pid = rentalBillSubmit_leaseTimeList.get(i).getPid();
                    break;
                }
            }
            // Prices depend on the period, so they are fetched again right after pid changes.
            leaseTimeAndMoney(2);

        } else if (requestCode == request_code && resultCode == 4870) {//支付方式选择回调
            /*通过传入的字符串,获取对应的id*/
            String str = data.getStringExtra("str");

            LogUtils.print_e("共享商品出租单支付类型选择回调", str);

            // Same lookup by name, here for the pay type id in the list that PayTypeListCallback
            // fills.
            for (int i = 0; i < rentalBillSubmit_payTypeList.size(); i++) {
                String name = rentalBillSubmit_payTypeList.get(i).getName();
                if (name == null) {
                    name = "";
                }
                if (name.equals(str)) {
                    pay_type = rentalBillSubmit_payTypeList.get(i).getId();
                    break;
                }
            }

            rentalBillSubmit_pay();

        } else if (requestCode == 1 && resultCode == 1) {//获取百度地图定位成功回调
            String address_detailed = data.getStringExtra("address_detailed");
            LogUtils.print_e("百度地图与定位", address_detailed);
            tv_address.setText(address_detailed);
        } else if (requestCode == 2 && resultCode == 1) {//第三方支付类型选择回调
            if (data != null) {
                pay_type = data.getStringExtra("pay_type");

                if (pay_type == null) {
                    pay_type = "";
                }
            }
            rentalBillSubmit_pay();
        }
    }

    /***
     * 说明:共享商品出租租赁时间和租赁金额
     * 入参:type:1 租赁时间, 2租赁金额
     ***/
    public void leaseTimeAndMoney(final int type) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("租聘时间选择,合成押金与租金", result);

                if (type == 1) {
                    RentalBillSubmit_leaseTimeListBean rentalBillSubmit_leaseTimeListBean = new Gson().fromJson(result, RentalBillSubmit_leaseTimeListBean.class);
                    rentalBillSubmit_leaseTimeList = rentalBillSubmit_leaseTimeListBean.getData();
                    if (rentalBillSubmit_leaseTimeList == null) {
                        rentalBillSubmit_leaseTimeList = new ArrayList<RentalBillSubmit_leaseTimeListBean.DataBean>();
                    }

                    Intent intent = new Intent(context, SelectActivity.class);
                    List<String> strlist = new ArrayList<String>();
                    // Empty vals are skipped, so the selection is matched back by text in
                    // onActivityResult, not by position.
                    for (int i = 0; i < rentalBillSubmit_leaseTimeList.size(); i++) {
                        String val = rentalBillSubmit_leaseTimeList.get(i).getVal();
                        if (!TextUtils.isEmpty(val)) {
                            strlist.add(val);
                        }
                    }
                    intent.putExtra("strlist", (Serializable) strlist);
                    // The extra equals request_code, which selects the lease-period branch in
                    // onActivityResult.
                    intent.putExtra("resultCode", "" + request_code);
                    startActivityForResult(intent, request_code);

                } else {
                    RentalBillSubmit_MoneyBean rentalBillSubmit_MoneyBean = new Gson().fromJson(result, RentalBillSubmit_MoneyBean.class);
                    RentalBillSubmit_MoneyBean.DataBean dataBean = rentalBillSubmit_MoneyBean.getData();
                    if (dataBean != null) {
                        // market_price is shown as the deposit and sell_price as the rent. Each
                        // gets the " ￥ " prefix (space, yuan sign, space) that submit and
                        // rentalBillSubmit_payTypeList strip again.
                        String deposit = dataBean.getMarket_price();
                        String rent = dataBean.getSell_price();
                        String total = dataBean.getTotal();

                        if (!TextUtils.isEmpty(deposit)) {
                            et_deposit.setText(" ￥ " + deposit);
                        } else {
                            et_deposit.setText("");
                        }
                        if (!TextUtils.isEmpty(rent)) {
                            tv_rent.setText(" ￥ " + rent);
                        } else {
                            tv_rent.setText("");
                        }
                        if (!TextUtils.isEmpty(total)) {
                            tv_total.setText(" ￥ " + total);
                        } else {
                            tv_total.setText("");
                        }


                    } else {
                        et_deposit.setText("");
                        tv_rent.setText("");
                        tv_total.setText("");
                    }
                }


            }

            @Override
            public void onFault(String errorMsg) {
                // A failed price request leaves all three fields empty, so submit then reports
                // missing information.
                et_deposit.setText("");
                tv_rent.setText("");
                tv_total.setText("");
                print.string("errorMsg=" + errorMsg);
            }
        });

        Map<String, String> params = new HashMap<>();
        if (type == 1) {
            // Without a goods id there is no request and no picker.
            if (TextUtils.isEmpty(id)) {
                return;
            }
            params.put("gid", id);
        } else {
            // The prices are cleared before validation, so every early return below and every
            // pending request leaves the fields empty rather than showing old amounts.
            et_deposit.setText("");
            tv_rent.setText("");
            tv_total.setText("");
            if (TextUtils.isEmpty(pid)) {
                et_deposit.setText("");
                tv_rent.setText("");
                tv_total.setText("");
                return;
            }
            params.put("pid", pid);

            String s = et_numberOfLeases.getText().toString().trim();
            int num = 0;
            try {
                // Integer.valueOf throws for empty or non-integer text such as "" or "2.5".
                num = Integer.valueOf(s);
                if (num < 1) {
                    // Parsing a non-numeric string throws, so counts of 0 or below take the same
                    // catch path as unparseable text; for example "0" clears the prices and sends
                    // no request.
                    Integer.valueOf("--");
                }
            } catch (Exception e) {
                et_deposit.setText("");
                tv_rent.setText("");
                tv_total.setText("");
                return;
            }

            params.put("num", "" + num);
        }


        Observable observable = HttpMethods.getInstance().getHttpService().gongXiangGoodsRentalBillSubmit_leaseTimeAndMoney(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Lease periods from the last type-1 reply; onActivityResult searches it to turn the chosen
     * val into pid.
     */
    List<RentalBillSubmit_leaseTimeListBean.DataBean> rentalBillSubmit_leaseTimeList = new ArrayList<RentalBillSubmit_leaseTimeListBean.DataBean>();


    /**
     * Null until submit succeeds. Once set, tv_submit switches to payment, and
     * rentalBillSubmit_pay requires it.
     */
    private String rental_id = null;//租赁单id
    private String pay_type = null;//支付方式id
    /**
     * Package-visible so PayTypeListCallback can replace it with the parsed reply.
     */
    List<RentalBillSubmit_payTypeListBean.DataBean> rentalBillSubmit_payTypeList = new ArrayList<RentalBillSubmit_payTypeListBean.DataBean>();

    /***
     * 说明:租赁单支付类型选择
     ***/
    private void rentalBillSubmit_payTypeList() {
        String totalMoneyStr = tv_total.getText().toString();
        // tv_total stays empty unless the last price request succeeded and returned a total.
        if (TextUtils.isEmpty(totalMoneyStr)) {
            mmdialog.showError("支付金额获取失败,无法进行支付,请检查您的网络情况");
            return;
        }
        // Drops two characters of the untrimmed prefix, e.g. " ￥ 99" gives " 99", which keeps its
        // leading space.
        String money = totalMoneyStr.substring(2);
        Intent intent = new Intent(context, UserThirdPartyPayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("is_money_edit", "0");//传入的金额不可编辑
        intent.putExtra("is_success_reponse", "1");//第三方支付成功后是否返回响应,1为进行响应
        intent.putExtra("is_interfaceGetPayType", "1");//通过接口获取支付方式
        // Request code 2; the chosen pay_type returns in the requestCode 2, resultCode 1 branch of
        // onActivityResult.
        startActivityForResult(intent, 2);
    }

    /***
     * 说明:共享商品出租单支付
     ***/
    private void rentalBillSubmit_pay() {
        if (TextUtils.isEmpty(rental_id)) {
            mmdialog.showSuccess("订单不存在无法进行支付");
            return;
        }
        if (TextUtils.isEmpty(pay_type)) {
            mmdialog.showSuccess("支付方式不存在,请重新选择支付方式");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Pay type "14" goes to the WeChat helper and "--" to the Alipay helper. Both return here
        // without calling the pay endpoint below; every other id is paid through that endpoint.
        if(pay_type.equals("14")){//微信支付唤起
            awakenWechatPay(rental_id, pay_type);
            return;
        }
        if(pay_type.equals("--")){//支付宝支付唤起
            awakenAliPay(rental_id, pay_type);
            return;
        }


        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("共享商品出租单提交支付", result);
                // Any reply that reaches onSuccess shows success, and the screen closes one second
                // later so the message can be read.
                mmdialog.showSuccess("支付成功");

                new Handler().postDelayed(new Runnable() {//延时,以便dialog显示
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });


        Map<String, String> params = new HashMap<>();
        params.put("rental_id", rental_id);
        params.put("user_id", userId);
        // The same type "1" is also sent by awakenWechatPay and passed to the backend sync after
        // third-party payment.
        params.put("type", "1");
        Observable observable = HttpMethods.getInstance().getHttpService().gongXiangGoodsRentalBillSubmit_pay(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * Set only in onActivityResult from the chosen lease period; while it is empty, price requests
     * are skipped.
     */
    private String pid = null;//租赁时间对应pid

    /**
     * Used only by the payment listeners to delay finish(); handleMessage adds nothing to the
     * default behaviour.
     */
    private Handler handler_thirdPartyPay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /***
     * 说明:唤醒微信支付
     * 入参:订单id,支付类型,需要这两个参数
     ***/
    private void awakenWechatPay(final String order_id, final String payment_id) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("唤醒微信支付", result);
                // Parses the reply into WechatPayParamBean and passes it, with this activity, to
                // the shared WeChat pay helper; the listener registered next receives the outcome.
                UserThirdPartyPayActivity.wechat_pay_public(new Gson().fromJson(result, WechatPayParamBean.class), (Activity) context);
                /*微信支付结果回调*/
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {//设置支付成功后接口响应回调(闭环)
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应", "responseType=" + responseType + ",order_id=" + order_id + ",type=" + "1");

                        // Only responseType 0 is handled: finish() is scheduled one second later
                        // and the payment is reported to the backend with the order id and type
                        // "1". Other codes leave the screen open.
                        if (responseType == 0) {//支付成功,进行后台状态同步
                            handler_thirdPartyPay.postDelayed(new Runnable() {//延后一秒关闭页面
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                            UserThirdPartyPayActivity.thirdPartyPaySuccessResponsebackground(order_id, "1");//第三方支付成功后,后台状态同步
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
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("payment_id", payment_id);
        // awakenAliPay below sends only order_id and payment_id, without this type field.
        params.put("type", "1");
        Observable observable = HttpMethods.getInstance().getHttpService().awakenWechatPay(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /***
     * 说明:唤醒阿里支付
     * 入参:订单id,支付类型,需要这两个参数
     ***/
    private void awakenAliPay(final String order_id, final String payment_id) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("唤醒阿里支付", result);
                /*阿里支付结果回调*/
                UserThirdPartyPayActivity.aliPay_public("", (Activity) context);//支付宝支付
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {//设置支付成功后接口响应回调(闭环)
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应", "responseType=" + responseType + ",order_id=" + order_id + ",type=" + "1");

                        // On responseType 0 the screen closes after one second and the backend is
                        // told about the order with type "1"; any other code changes nothing.
                        if (responseType == 0) {//支付成功,进行后台状态同步
                            handler_thirdPartyPay.postDelayed(new Runnable() {//延后一秒关闭页面
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                            UserThirdPartyPayActivity.thirdPartyPaySuccessResponsebackground(order_id, "1");//第三方支付成功后,后台状态同步
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                // The error is both shown to the user and logged; the form stays as it is, so the
                // user can retry from tv_submit.
                mmdialog.showError(errorMsg);
                LogUtils.print_e("唤醒阿里支付err", errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("payment_id", payment_id);
        Observable observable = HttpMethods.getInstance().getHttpService().awakenAliPay(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

}
