/*
 * Drives a renewal order for a rented appliance, from picking a renewal period to paying for it.
 * The deposit record in the "data" extra fills the screen. Tapping the renewal time fetches
 * lease-time options, and the pick made in SelectActivity sets pid. A second call to the same
 * endpoint, with pid and the unit count, fills in the rent. Submit first posts the renewal to
 * obtain logid, then opens UserThirdPartyPayActivity, and the returned pay_type chooses WeChat,
 * Alipay or a direct server payment. Fields carry state between these asynchronous steps, so each
 * step checks that the earlier one set its value.
 */
package com.app.home_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.user_activity.SelectActivity;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.sharedGoods.RenewalBillSubmitResponseBean;
import com.data_bean.sharedGoods.RentalBillSubmit_MoneyBean;
import com.data_bean.sharedGoods.RentalBillSubmit_leaseTimeListBean;
import com.data_bean.sharedGoods.RentalBillSubmit_payTypeListBean;
import com.data_bean.user.UserMyDepositListBean;
import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * description: 共享家电续租单
 */
public class gongxiangjiadian_xuzu extends myBaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before initData, which reads SpUtil through it.
     */
    Context context;

    /**
     * Serves both as the request code for SelectActivity and as the result code expected back for
     * a lease-time choice; request_code+1 marks a pay-type choice.
     */
    private static final int request_code=4869;

    //显示用
    private TextView tv_userName;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_time;

    private TextView tv_name;
    private TextView tv_leaseTime;
    private TextView tv_numberOfLeases;
    private TextView tv_renewalTime;
    private TextView tv_renewalRent;

    //参数相关
    private String userId;
    /**
     * Deposit record from the launching Intent; when it is null, initData schedules finish and
     * initView2 skips filling the screen.
     */
    private UserMyDepositListBean.DataBean oneData;

    /**
     * 1 租赁获取的id
     */
    private String rental_id=null;

    /**
     * 租赁方案id
     */
    private String pid=null;

    /**
     * Goods id sent as gid when fetching lease-time options; an empty value blocks that request.
     */
    private String goods_id;

    /**
     * 1.共享家电-点击续租,获取可续租时间/租赁方案/合成租金
     */
    List<RentalBillSubmit_leaseTimeListBean.DataBean> rentalBillSubmit_leaseTimeList=new ArrayList<>();

    /**
     * Renewal order id returned by submit. Once it is set, submit taps go straight to payment, and
     * it is sent as rental_id or order_id when paying.
     */
    private String logid=null;
    /**
     * Payment id chosen by the user; its value selects the payment route in rentalBillSubmit_pay.
     */
    private String pay_type=null;

    /**
     * 获取 共享家电-提交支付类型
     * */
    List<RentalBillSubmit_payTypeListBean.DataBean> rentalBillSubmit_payTypeList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongxiangjiadian_xuzu);
        context=gongxiangjiadian_xuzu.this;

        String title="共享家电（续租单）";
        ((TextView)findViewById(R.id.common_title)).setText(title);

        // initData may schedule finish after a delay, but it does not stop onCreate, so initView2
        // still runs and must cope with a null oneData.
        initData();
        initView2();

    }

    private void initData() {

            oneData = (UserMyDepositListBean.DataBean) getIntent().getSerializableExtra("data");
            // An empty userId means not logged in: a message is shown and the screen closes after
            // 1000 ms.
            userId = SpUtil.spGet(context, "tcb", "userId", "");
            if (TextUtils.isEmpty(userId)) {
                //未登录->返回上一页
                mmdialog.showSuccess("您还没有登录");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                return;
            }

            if (oneData == null) {
                mmdialog.showError("详情信息不存在");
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

        tv_userName= (TextView) findViewById(R.id.tv_userName);
        tv_phone= (TextView) findViewById(R.id.tv_phone);
        tv_address= (TextView) findViewById(R.id.tv_address);
        tv_time= (TextView) findViewById(R.id.tv_time);

        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_leaseTime= (TextView) findViewById(R.id.tv_leaseTime);
        tv_numberOfLeases= (TextView) findViewById(R.id.tv_numberOfLeases);
        tv_renewalTime= (TextView) findViewById(R.id.tv_renewalTime);

        //设置点击事件
        tv_renewalTime.setOnClickListener(this);

        tv_renewalRent= (TextView) findViewById(R.id.tv_renewalRent);

        findViewById(R.id.tv_submit).setOnClickListener(this);

        // With no record, the text views keep their layout defaults and rental_id and goods_id
        // stay null, which later blocks submit and the lease-time request.
        if (oneData!=null){

            // goods_id and rental_id are kept in fields for later requests; empty values become ""
            // below, which the later guards still treat as missing.
            goods_id=oneData.getGoods_id();

            //租赁id，后续提供参数会多处使用
            rental_id=oneData.getId();

            String user_name=oneData.getUser_name();//姓名
            String mobile=oneData.getMobile();//手机
            String address=oneData.getAddress();//地址
            String appointment_time=oneData.getAppointment_time();//预约时间
            String duration=oneData.getDuration();//租期
            String num=oneData.getNum();//台数
            String start_time=oneData.getStart_time();//开始租赁时间
            String end_time=oneData.getEnd_time();//结束租赁时间
            String type=oneData.getType();//预约类型
            String deposit=oneData.getDeposit();//保证金
            String rent=oneData.getRent();//租金
            String total=oneData.getTotal();//共计
            String status=oneData.getStatus();//订单状态
            // A local variable that shadows the pay_type field; the field is left untouched here.
            String pay_type=oneData.getPay_type();//支付方式

            String worker_phone=oneData.getWorker_phone();//联系工号

            String img=oneData.getImg();//图片

            String name=oneData.getName();//商品名
            String extend=oneData.getExtend();//商品版本

            //是否存在判断
            if (TextUtils.isEmpty(goods_id))goods_id="";
            if (TextUtils.isEmpty(rental_id))rental_id="";

            if (TextUtils.isEmpty(user_name))user_name="";
            if (TextUtils.isEmpty(mobile))mobile="";
            if (TextUtils.isEmpty(address))address="";
            if (TextUtils.isEmpty(appointment_time))appointment_time="";
            if (TextUtils.isEmpty(duration))duration="";
            if (TextUtils.isEmpty(num))num="";
            if (TextUtils.isEmpty(start_time))start_time="";
            if (TextUtils.isEmpty(end_time))end_time="";
            if (TextUtils.isEmpty(type))type="";
            if (TextUtils.isEmpty(deposit))deposit="";
            if (TextUtils.isEmpty(rent))rent="";
            if (TextUtils.isEmpty(total))total="";
            if (TextUtils.isEmpty(status))status="";
            if (TextUtils.isEmpty(pay_type))pay_type="";

            if (TextUtils.isEmpty(worker_phone))worker_phone="";

            if (TextUtils.isEmpty(img))img="";

            if (TextUtils.isEmpty(name))name="";
            if (TextUtils.isEmpty(extend))extend="";

            //赋值
            tv_userName.setText(user_name);//姓名
            tv_phone.setText(mobile);//手机
            tv_address.setText(address);//地址
            tv_time.setText(appointment_time);//预约时间

            // Only the name, version, original duration and unit count are displayed; the other
            // values read above are normalised but not shown.
            tv_name.setText(name+" "+extend+"\n(免费送货上门及安装，特殊位置除外）");
            tv_leaseTime.setText(duration);//原出租时间
            // tv_numberOfLeases is later parsed as the unit count for the rent request, so a
            // non-numeric num here blocks rent calculation.
            tv_numberOfLeases.setText(num);//原出租台数

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_renewalTime:
                //续租时间
                leaseTimeAndMoney(1);
                break;
            // Before an order exists (logid empty), submit creates one and its success handler
            // continues to payment. After that, tapping again only reopens payment, so no second
            // order is posted.
            case R.id.tv_submit:

                //依赖提交响应，成功之后再获取付费类型
                if(TextUtils.isEmpty(logid))
                    submit();
                else
                    rentalBillSubmit_payTypeList();

                break;
        }

    }

    /**
     * 提交
     * */
    private void submit() {

        // Returns silently when not logged in; initData has already scheduled finish in that case.
        if (TextUtils.isEmpty(userId))return;

        if (TextUtils.isEmpty(rental_id)){
            mmdialog.showSuccess("详情信息异常,无法提交");
            return;
        }

        String renewalTimeText=tv_renewalTime.getText().toString();
        String renewalRentText=tv_renewalRent.getText().toString();

        // Both values come from the two-step lease-time flow; tv_renewalRent stays empty until a
        // price arrives.
        String duration=renewalTimeText.trim();
        String money=renewalRentText.trim();
        boolean canGoOn=true;
        if (TextUtils.isEmpty(duration))canGoOn=false;
        if (TextUtils.isEmpty(money))canGoOn=false;

        if (!canGoOn){
            mmdialog.showSuccess("您还没有相关信息未填写");
            return;
        }

        // Drops the currency prefix. The rent text is " ￥ "+sell_price, so " ￥ 99" trims to "￥ 99"
        // and substring(2) gives "99".
        money=money.substring(2);

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("共享商品续租单提交",result);

                RenewalBillSubmitResponseBean renewalBillSubmitResponseBean = new Gson().fromJson(result, RenewalBillSubmitResponseBean.class);
                // Success requires a non-empty logid in data; a reply without one counts as a
                // failure and nothing is stored.
                if (renewalBillSubmitResponseBean.getData()==null|| TextUtils.isEmpty(renewalBillSubmitResponseBean.getData().getLogid())){
                    mmdialog.showSuccess("提交失败");
                }else {

                    logid=renewalBillSubmitResponseBean.getData().getLogid();
                    // From here on, tapping tv_renewalTime no longer refetches options, so the
                    // period shown stays the one that was submitted.
                    tv_renewalTime.setOnClickListener(null);//点击取消，不让重复获取
                    rentalBillSubmit_payTypeList();//获取 共享家电-提交支付类型

                }

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();

        map.put("user_id", userId);
        map.put("rental_id",rental_id);

        map.put("duration", duration);
        map.put("money", money);

        LogUtils.print_e("共享商品续租单提交入参",userId+"|"+rental_id+"|"+duration+"|"+money);

        // The request starts here; the callbacks above run when it completes.
        Observable observable = HttpMethods.getInstance().getHttpService().gongXiangGoodsRenewalBillSubmit(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The chosen string is read from the "str" extra. The result code tells which list it came
        // from: lease times (4869) or pay types (4870).
        if (requestCode==request_code&&resultCode==request_code){

            String result=data.getStringExtra("str");

            tv_renewalTime.setText(result);

            //获取pid
            for (int i = 0; i < rentalBillSubmit_leaseTimeList.size(); i++) {

                // Takes the pid of the first option whose val equals the chosen text. With no
                // match, pid keeps its previous value, possibly null, in which case
                // leaseTimeAndMoney(2) only clears the rent.
                String v=rentalBillSubmit_leaseTimeList.get(i).getVal();
                if (v==null)v="";
                if (v.equals(result)){
                    pid=rentalBillSubmit_leaseTimeList.get(i).getPid();
                    break;
                }

            }

            //点选获取后-------pid选好后再次去获取租金
            leaseTimeAndMoney(2);

        }else if (requestCode==request_code&&resultCode==(request_code+1)){

            // A pay-type choice from the list opened by RentalPayTypeListListener; the name is
            // mapped back to its id in the same first-match way.
            String mm=data.getStringExtra("str");
            LogUtils.print_e("共享商品出租单支付类型选择回调",mm);

            //获取pay_type-------pay_type即payment_id
            for (int i = 0; i < rentalBillSubmit_payTypeList.size(); i++) {

                String name=rentalBillSubmit_payTypeList.get(i).getName();
                if (name==null)name="";
                if (name.equals(mm)){
                    pay_type=rentalBillSubmit_payTypeList.get(i).getId();
                    break;
                }

            }

            //点选获取后-------开始请求支付
            rentalBillSubmit_pay();

        }else if (requestCode==2&&resultCode==1){

            // Result of UserThirdPartyPayActivity, started with request code 2. A missing pay_type
            // extra becomes "", which rentalBillSubmit_pay rejects.
            if (data!=null){
                pay_type=data.getStringExtra("pay_type");
                if (pay_type==null)pay_type="";
            }

            //开始请求支付
            rentalBillSubmit_pay();

        }


    }

    /**
     * 1.共享家电-点击续租,获取可续租时间/租赁方案/合成租金
     * */
    public void leaseTimeAndMoney(final int type){

        // Type 1 fetches the lease-time options for goods_id and opens SelectActivity. Any other
        // type sends the chosen pid with the unit count and shows the returned sell_price as the
        // rent. Both use the same endpoint, and the reply is parsed according to type.
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("租聘时间选择,合成押金与租金",result);

                if (type==1){
                    RentalBillSubmit_leaseTimeListBean rentalBillSubmit_leaseTimeListBean = new Gson().fromJson(result, RentalBillSubmit_leaseTimeListBean.class);

                    // A null data list is replaced by an empty one, so the loop below and the
                    // later lookup in onActivityResult work on a list.
                    rentalBillSubmit_leaseTimeList = rentalBillSubmit_leaseTimeListBean.getData();
                    if (rentalBillSubmit_leaseTimeList == null)
                        rentalBillSubmit_leaseTimeList = new ArrayList<>();

                    Intent intent = new Intent(context, SelectActivity.class);
                    ArrayList<String> strlist = new ArrayList<>();
                    for (int i = 0; i < rentalBillSubmit_leaseTimeList.size(); i++) {
                        String v = rentalBillSubmit_leaseTimeList.get(i).getVal();
                        if (!TextUtils.isEmpty(v)) {
                            strlist.add(v);
                        }
                    }
                    intent.putExtra("strlist", strlist);
                    // Sent as a string so that it can come back as the result code matched in
                    // onActivityResult.
                    intent.putExtra("resultCode", request_code+"");
                    startActivityForResult(intent, request_code);
                }else {

                    RentalBillSubmit_MoneyBean rentalBillSubmit_moneyBean = new Gson().fromJson(result, RentalBillSubmit_MoneyBean.class);
                    RentalBillSubmit_MoneyBean.DataBean data = rentalBillSubmit_moneyBean.getData();
                    if (data==null){
                        tv_renewalRent.setText("");
                    }else {

                        // Only sell_price is displayed; market_price and total are read but
                        // unused.
                        String market_price=data.getMarket_price();
                        String sell_price=data.getSell_price();
                        String total=data.getTotal();

                        boolean canGoOn=true;
                        if (TextUtils.isEmpty(sell_price))canGoOn=false;

                        if (canGoOn){
                            // submit and rentalBillSubmit_payTypeList strip this " ￥ " prefix with
                            // substring(2).
                            tv_renewalRent.setText(" ￥ "+sell_price);
                        }else {
                            tv_renewalRent.setText("");
                        }

                    }

                }

            }

            @Override
            public void onFault(String errorMsg) {
                // Clearing the rent on any failure means submit, which needs a non-empty rent,
                // cannot post an outdated amount.
                tv_renewalRent.setText("");
                print.string("errorMsg=" + errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        if (type==1){
            //第一步获取参数
            if (TextUtils.isEmpty(goods_id)){
                mmdialog.showError("详情信息异常,无法获取续赁时间");
                return;
            }
            map.put("gid", goods_id);
        }else {

            // Cleared before validation, so a failed or pending recalculation never leaves the
            // previous period's price on screen.
            tv_renewalRent.setText("");//先清0

            if (TextUtils.isEmpty(pid)){
                tv_renewalRent.setText("");
                return;
            }

            map.put("pid", pid);

            String numberText=tv_numberOfLeases.getText().toString().trim();
            int num;
            try {
                // A count below 1 is sent to the catch branch by parsing "--", which throws
                // NumberFormatException. For example, "0" clears the rent and returns, while "2"
                // sends num=2.
                num=Integer.valueOf(numberText);
                //台数小于1时走异常分支
                if (num<1) num=Integer.valueOf("--");
            }catch (Exception e){
                tv_renewalRent.setText("");
                return;
            }

            map.put("num", num+"");

        }


        // The early returns above happen before this point, so invalid input sends no request.
        Observable observable = HttpMethods.getInstance().getHttpService().gongXiangGoodsRentalBillSubmit_leaseTimeAndMoney(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    /**
     * 获取 共享家电-提交支付类型
     * */
    private void rentalBillSubmit_payTypeList(){

        //租金
        String renewalRentText=tv_renewalRent.getText().toString();

        // An empty rent means no price has loaded, so payment cannot start.
        if (TextUtils.isEmpty(renewalRentText)){
            mmdialog.showError("支付金额获取失败,无法进行支付,请检查您的网络情况");
            return;
        }
        // Removes the first two characters of the untrimmed rent text; for " ￥ 99" this gives "
        // 99".
        String money=renewalRentText.substring(2);

        // 调起第三方支付页面（不需要填写金额）
        Intent intent=new Intent(context, UserThirdPartyPayActivity.class);
        intent.putExtra("money",money);
        intent.putExtra("is_money_edit","0");
        intent.putExtra("is_success_reponse","1");
        intent.putExtra("is_interfaceGetPayType","1");
        // The reply comes back to onActivityResult as request code 2 with result code 1, carrying
        // pay_type.
        startActivityForResult(intent,2);

    }

    /**
     * Pays for renewal order logid with pay_type. "14" goes through awakenWechatPay, "--" through
     * awakenAliPay, and any other id goes straight to the payment endpoint. Success there shows a
     * message and closes the screen after 1000 ms.
     */
    private void rentalBillSubmit_pay() {

        // Both ids are required: logid comes from submit, and pay_type from one of the
        // onActivityResult branches.
        if (TextUtils.isEmpty(logid)){
            mmdialog.showSuccess("订单不存在无法进行支付");
            return;
        }

        if (TextUtils.isEmpty(pay_type)){
            mmdialog.showSuccess("支付方式不存在,请重新选择支付方式");
            return;
        }

        //微信
        if (pay_type.equals("14")){
            awakenWechatPay(logid,pay_type);
            return;
        }

        //支付宝
        if (pay_type.equals("--")){
            awakenAliPay(logid,pay_type);
            return;
        }

        // Only the direct-payment request needs userId, so this check comes after the two redirect
        // branches.
        if (TextUtils.isEmpty(userId))return;

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("共享商品续租单提交支付",result);

                mmdialog.showSuccess("支付成功");
                new Handler().postDelayed(new Runnable() {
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

        Map<String, String> map = new HashMap<>();

        map.put("rental_id", logid);
        map.put("user_id", userId);
        map.put("type", "2");

        Observable observable = HttpMethods.getInstance().getHttpService().gongXiangGoodsRentalBillSubmit_pay(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    /**
     *  调起微信支付
     * */
    private void awakenWechatPay(final String order_id, final String paymentId) {

        //上传平台参数
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            // On success, the server's parameters are parsed into WechatPayParamBean, the WeChat
            // payment is launched, and a static response listener is registered to receive the
            // outcome.
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("调起微信支付",result);

                //先转换成参数类
                WechatPayParamBean wechatPayParamBean = new Gson().fromJson(result, WechatPayParamBean.class);

                //调起微信支付
                UserThirdPartyPayActivity.wechat_pay_public(wechatPayParamBean, gongxiangjiadian_xuzu.this);
                //微信支付结果的监听，做支付成功的相关操作
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应","responseType="+responseType+",order_id="+order_id+",type="+2);
                        // Only responseType 0 is acted on: the server is notified for order_id
                        // with type "2", and the screen closes 1000 ms later. Any other value
                        // leaves the screen open.
                        if (responseType == 0) {
                            handler_thirdPartyPay.postDelayed(new Runnable() {
                                @Override
                                public void run() {finish();}
                            }, 1000);
                            UserThirdPartyPayActivity.thirdPartyPaySuccessResponsebackground(order_id, "2");
                        }
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("调起微信支付err", errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });
        // order_id is the renewal logid, and payment_id is the chosen pay_type.
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("payment_id", paymentId);
        map.put("type", "2");

        Observable observable = HttpMethods.getInstance().getHttpService().awakenWechatPay(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    /**
     * 调起支付宝支付
     * */
    private void awakenAliPay(final String order_id, final String paymentId) {

        //上传平台参数
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("调起阿里支付", result);

                // The request's response is only logged here; aliPay_public receives an empty
                // string.
                UserThirdPartyPayActivity.aliPay_public("", gongxiangjiadian_xuzu.this);

                // Registers the same outcome handling as the WeChat path.
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应","responseType="+responseType+",order_id="+order_id+",type="+2);
                        if (responseType == 0) {
                            handler_thirdPartyPay.postDelayed(new Runnable() {
                                @Override
                                public void run() {finish();}
                            }, 1000);
                            UserThirdPartyPayActivity.thirdPartyPaySuccessResponsebackground(order_id, "2");
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("调起阿里支付err", errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("payment_id", paymentId);

        Observable observable = HttpMethods.getInstance().getHttpService().awakenAliPay(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    /**
     * Has no message handling of its own; it is used only to post the delayed finish after a
     * third-party payment succeeds.
     */
    private Handler handler_thirdPartyPay=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

}
