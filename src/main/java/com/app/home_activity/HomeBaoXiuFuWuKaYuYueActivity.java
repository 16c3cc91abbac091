/*
 * Runs a booking screen for a repair service card in two modes: in "home" mode the user fills a
 * booking form and posts it to the server, and in any other mode an existing card from the intent
 * is shown read-only with payment actions. onCreate calls initData to read the intent extras, then
 * initView2 binds the views, fills them through vDataInit and sets which inputs and buttons are
 * live through vUiInit; vUiInit runs again whenever flag or is_yuYuePay_pay changes. Payments go
 * through UserThirdPartyPayActivity started for a result: request 1 returns the pay type for the
 * booking payment (pay), and request 3 returns it for the card settlement (pay2, then pay3). The
 * field order_id links the stages: it comes from the card bean or from the submit response, and
 * both payments refuse to run without it. Every server call pairs a HttpMethods service observable
 * with an OnSuccessAndFaultSub callback through toSubscribe.
 */
package com.app.home_activity;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.app.home_activity.homePage.HomeTCBServiceAgreementActivity;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.app.user_activity.liuyan;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.baoXiu.BaoXiuApplyForYuYuePayMoneyGetBean;
import com.data_bean.baoXiu.BaoXiuPayBaoXiuTimeGetBean;
import com.data_bean.user.UserBaoXiuListBean;
import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.PermissionUtil;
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
 * 报修服务卡预约页面
 *
 * 传入参数flag值为home(查询的服务卡)时需要传入[seller_no(师傅工号),mobile(师傅手机号),seller_name(师傅姓名)]
 * 传入参数flag值为user(个人中心的服务卡查询)时需要传入data(服务卡对象)和type
 */
public class HomeBaoXiuFuWuKaYuYueActivity extends myBaseActivity implements View.OnClickListener {

    /**
     * Holds this activity; intents use it, and the third-party pay callbacks cast it back to
     * Activity.
     */
    Context context;
    private TextView tv_address;
    private EditText et_name,et_phone, et_content,et_fuWuFeiYong;
    private TextView tv_yuYueTime,tv_baoXiuTime,et_yuYuePayMoney,
            et_shiFuName,et_shiFuGongHao;
    /**
     * The four guarantee-time tiles; the onclick_baoXiuTime handlers highlight one of them and
     * record its index in baoXiuTimeCheckItemIndex.
     */
    private TextView tv_baoXiuTime1,tv_baoXiuTime2,tv_baoXiuTime3,tv_baoXiuTime4;
    private UserBaoXiuListBean.DataBean bean=null;//服务卡对象
    private int[]baoXiuTimeFuWuFeiYongTop =new int[]{50,100,150,200};
    private CheckBox cb;
    /**
     * Starts false and changes only through the checkbox listener; it gates only the settlement
     * button tv_pay, not booking submission or booking payment.
     */
    private boolean isCheckAgreement=false;//是否同意《同城帮手服务协议》
    /**
     * Stays "" until vDataInit copies it from the card or submit stores the server's orderid; pay
     * and pay2 both stop with a message while it is empty.
     */
    private String order_id="";//结算卡ID
    /**
     * "0" keeps tv_submit live and the settlement buttons inert, and "1" does the reverse; vUiInit
     * reads it, vDataInit sets it from type, and a successful pay in user mode sets it to "1".
     */
    private String is_yuYuePay_pay;//用于被详情页面传过来的状态值用于控制按钮,0未支付1已支付
    private String type;//服务卡的状态
    /**
     * flag switches from "home" to "user" after a successful submit, so the screen then behaves as
     * for a card; flagFinal keeps the mode the activity started in, which pay reads to choose
     * between the success page and a redraw.
     */
    private String flag,flagFinal;//用于判断详情数据是师傅传过来的还是别的页面传过来的,home查询 user服务卡
    /**
     * These three are filled from extras only in home mode, with null replaced by "". In user mode
     * mobile is replaced by the card's master phone. Either way it is the number callPhone dials
     * and the master_phone value submit sends.
     */
    private String seller_no;
    private String mobile;
    private String seller_name;


      /**
       * A new picker is built on each tap of the date field.
       */
      private CustomDatePicker customDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_baoxiufuwuka_yuyue);
        context=this;
        initData();
        initView2();
    }

    private void initData() {
        flag=getIntent().getStringExtra("flag");
        // A missing flag means home mode, and any value other than "home" takes the card branch,
        // not only "user".
        if (flag==null){flag="home";}
        flagFinal=flag;
        if (flag.equals("home")){
             seller_no=getIntent().getStringExtra("seller_no");
             mobile=getIntent().getStringExtra("mobile");
             seller_name=getIntent().getStringExtra("seller_name");
            if (seller_no==null){seller_no="";}
            if (mobile==null){mobile="";}
            if (seller_name==null){seller_name="";}
        }else {
                    // On a null card a message appears and finish is scheduled 1000 ms later, but
                    // the method keeps going, so type is still read and vDataInit returns early on
                    // the null bean.
                    bean=(UserBaoXiuListBean.DataBean) getIntent().getSerializableExtra("data");
                    if (bean==null){
                              mmdialog.showSuccess("详情信息不存在,请检查您的网络情况");
                              new Handler().postDelayed(new Runnable() {
                                  @Override
                                  public void run() {HomeBaoXiuFuWuKaYuYueActivity.this.finish();}
                              },1000);
                     }
                     type=getIntent().getStringExtra("type");
                    if (type==null){type="";}
        }

    }

    /**
     * Home mode fills the master fields from the extras and starts the asynchronous fetch of the
     * booking amount. Card mode copies the card's fields into the views with null turned into "",
     * and derives is_yuYuePay_pay from type.
     */
    private void vDataInit(){
        if (flag.equals("home")){
            et_shiFuGongHao.setText(seller_no);
            et_shiFuName.setText(seller_name);
            getYuYuePayMoney();//获取预约支付金额
            is_yuYuePay_pay="0";//先设置为可以提交
        }else {
            if (bean==null) return;//容错
            String master_phone=bean.getMaster_phone();
            if (master_phone==null)master_phone="";
            mobile=master_phone;
            String order_id=bean.getOrder_id();
            String user_name=bean.getUser_name();
            String user_phone=bean.getUser_phone();
            String specific_address=bean.getSpecific_address();
            String apppint_time=bean.getApppint_time();
            String service_content=bean.getService_content();
            String apppint_pay=bean.getApppint_pay();
            String master_name=bean.getMaster_name();
            String master_id=bean.getMaster_id();
            String service_pay=bean.getService_pay();
            String guarantee_time=bean.getGuarantee_time();
            if (user_name==null) user_name="";
            if (user_phone==null)user_phone="";
            if (specific_address==null)specific_address="";
            if (apppint_time==null)apppint_time="";
            if (service_content==null)service_content="";
            if (apppint_pay==null)apppint_pay="";
            if (master_name==null)master_name="";
            if (master_id==null)master_id="";
            if (order_id==null)order_id="";
            this.order_id=order_id;
            et_name.setText(user_name);
            et_phone.setText(user_phone);
            tv_address.setText(specific_address);
            tv_yuYueTime.setText(apppint_time);
            et_content.setText(service_content);
            et_yuYuePayMoney.setText(apppint_pay);
            et_shiFuName.setText(master_name);
            et_shiFuGongHao.setText(master_id);
            // Only the exact string "0" keeps the booking payment open. For example, type "" or
            // "2" gives "1", which makes vUiInit unlock the fee input and the settlement buttons.
            if ("0".equals(type)){
                is_yuYuePay_pay="0";
            }else{
                is_yuYuePay_pay="1";
            }
        }
    }

    /**
     * Home mode locks the fee input, hides the tile module and disables and greys the settlement
     * buttons, leaving tv_submit and tv_cancel with the listeners initView2 set. Card mode
     * relabels tv_submit, toggles the two button pairs by is_yuYuePay_pay and makes the customer
     * fields read-only. It runs again after submit and after a booking payment, so each state
     * change redraws through here.
     */
    private void vUiInit() {
        if (flag.equals("home")){
            et_fuWuFeiYong.setFocusable(false);
            et_fuWuFeiYong.setFocusableInTouchMode(false);
            findViewById(R.id.ll_baoXiuTimeChooseModule).setVisibility(View.GONE);
            findViewById(R.id.tv_pay).setOnClickListener(null);
            findViewById(R.id.tv_pay).setBackgroundResource(R.color.fuWuYuYue_okBtnNotAvailableBg);
            findViewById(R.id.tv_cancel_pay).setOnClickListener(null);
        }else{
            ((TextView)findViewById(R.id.tv_submit)).setText("支付");
            // A null is_yuYuePay_pay, which is left when the card bean was missing, also takes
            // this unpaid branch.
            if (!"1".equals(is_yuYuePay_pay)){//如果条件为预约支付没有点击
                et_fuWuFeiYong.setFocusable(false);
                et_fuWuFeiYong.setFocusableInTouchMode(false);
                findViewById(R.id.tv_pay).setOnClickListener(null);
                findViewById(R.id.tv_pay).setBackgroundResource(R.color.fuWuYuYue_okBtnNotAvailableBg);
                findViewById(R.id.tv_cancel_pay).setOnClickListener(null);
                findViewById(R.id.tv_submit).setOnClickListener(this);
                findViewById(R.id.tv_submit).setBackgroundResource(R.color.fuWuYuYue_okBtnAvailableBg);
                findViewById(R.id.tv_cancel).setOnClickListener(this);
            }else{//如果已经点击预约支付
                // The fee becomes editable and focused only after the booking payment, because the
                // settlement needs an order that is already paid.
                et_fuWuFeiYong.setFocusableInTouchMode(true);
                et_fuWuFeiYong.setFocusable(true);
                et_fuWuFeiYong.requestFocus();
                findViewById(R.id.tv_pay).setOnClickListener(this);
                findViewById(R.id.tv_pay).setBackgroundResource(R.color.fuWuYuYue_okBtnAvailableBg);
                findViewById(R.id.tv_cancel_pay).setOnClickListener(this);
                findViewById(R.id.tv_submit).setOnClickListener(null);
                findViewById(R.id.tv_submit).setBackgroundResource(R.color.fuWuYuYue_okBtnNotAvailableBg);
                findViewById(R.id.tv_cancel).setOnClickListener(null);
            }

            // The customer fields are locked, and removing the tv_yuYueTime listener keeps the
            // date picker from opening on a card.
            et_name.setFocusable(false);
            et_name.setFocusableInTouchMode(false);
            et_phone.setFocusable(false);
            et_phone.setFocusableInTouchMode(false);
            tv_address.setFocusable(false);
            tv_address.setFocusableInTouchMode(false);
            tv_yuYueTime.setOnClickListener(null);
            et_content.setFocusable(false);
            et_content.setFocusableInTouchMode(false);
            // Each edit of the fee text starts a guarantee-time request, so tv_baoXiuTime always
            // tracks the latest typed amount or is cleared.
            et_fuWuFeiYong.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the whole field rather than the change range, so the request always
                    // carries the full current amount.
                    service_money_edit_listener(et_fuWuFeiYong.getText().toString());//监听编辑框，获取报修时间
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }
    }

    /**
     * Order matters here: views must be bound before vDataInit writes into them, and the click
     * listeners set first are then overridden by vUiInit for the mode-specific buttons.
     */
    private void initView2() {
        ((TextView) findViewById(R.id.common_title)).setText("服务卡");
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        findViewById(R.id.tv_cancel_pay).setOnClickListener(this);
        et_name = (EditText)findViewById(R.id.et_name);
        et_phone= (EditText)findViewById(R.id.et_phone);
        tv_address=(TextView) findViewById(R.id.tv_address);
        tv_yuYueTime= (TextView) findViewById(R.id.tv_yuYueTime);
        tv_yuYueTime.setOnClickListener(this);
        et_content= (EditText) findViewById(R.id.et_content);
        et_yuYuePayMoney= (TextView) findViewById(R.id.et_yuYuePayMoney);
        et_shiFuName= (TextView) findViewById(R.id.et_shiFuName);
        et_shiFuGongHao= (TextView) findViewById(R.id.et_shiFuGongHao);
        et_fuWuFeiYong= (EditText) findViewById(R.id.et_FuWuFeiYong);
        tv_baoXiuTime1= (TextView) findViewById(R.id.tv_baoXiuTime1);
        tv_baoXiuTime2= (TextView) findViewById(R.id.tv_baoXiuTime2);
        tv_baoXiuTime3= (TextView) findViewById(R.id.tv_baoXiuTime3);
        tv_baoXiuTime4= (TextView) findViewById(R.id.tv_baoXiuTime4);
        // The tile index starts at 0, so submit logs the first label when no tile was touched.
        baoXiuTimeCheckItemIndex=0;
        tv_baoXiuTime= (TextView) findViewById(R.id.tv_baoXiuTime);
        // vDataInit must run before vUiInit, because vUiInit reads the is_yuYuePay_pay value that
        // vDataInit sets.
        vDataInit();
        vUiInit();
        findViewById(R.id.tv_tcbServiceAgreement).setOnClickListener(this);
        cb= (CheckBox) findViewById(R.id.cb);
        isCheckAgreement=false;
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckAgreement=isChecked;
            }
        });
        // Asks for phone permission up front so that callPhone finds it granted when the dial icon
        // is tapped.
        call();
        findViewById(R.id.iv_callTel).setOnClickListener(this);
    }


    //获取预约支付金额
    private void getYuYuePayMoney() {
        // The response's data.money is turned into a string with string concatenation and shown as
        // the booking amount. When data is absent the field stays empty, and submit_before and
        // yuYuePayJump then refuse to continue.
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("预约支付金额获取",result);
                BaoXiuApplyForYuYuePayMoneyGetBean bean=new Gson().
                        fromJson(result,BaoXiuApplyForYuYuePayMoneyGetBean.class);
                if (bean.getData()==null){return;}
                String money=""+bean.getData().getMoney();
                if (TextUtils.isEmpty(money)){
                    return;
                }
                et_yuYuePayMoney.setText(money);
                LogUtils.print_e("预约支付金额获取",money);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // On failure the error is shown and the amount stays blank, which blocks
                // submission until the screen is reopened.
                mmdialog.showError(errorMsg);
            }
        });
        Map<String,String>map=new HashMap<>();
        map.put("","");
        Observable observable= HttpMethods.getInstance().getHttpService().baoXiuApplyForYuYuePayMoneyGet(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    //    根据用户输入的服务费用，从服务器获取报修时间，输入值应为整数
    private void service_money_edit_listener(String money){
        // An empty fee clears the guarantee time without a request.
        if (TextUtils.isEmpty(money)){
            tv_baoXiuTime.setText("");
            return;
        }
        try {
          // The parse only checks the text; the parsed value is dropped and the raw text is sent.
          // For example, "12a" or "9999999999" (too big for int) clears the field, while "0120"
          // passes and is posted as "0120".
          int money2= Integer.valueOf(money);
        }catch (Exception e){
            tv_baoXiuTime.setText("");
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
               BaoXiuPayBaoXiuTimeGetBean bean=new Gson().
                        fromJson(result,BaoXiuPayBaoXiuTimeGetBean.class);
                // A null bean, null data or null/empty time clears the field, as a failed request
                // does, so only a usable server answer is ever shown.
                if (bean==null||bean.getData()==null||bean.getData().getTime()==null
                        ||bean.getData().getTime().equals("")){
                    tv_baoXiuTime.setText("");
                    return;
                }
                tv_baoXiuTime.setText(bean.getData().getTime());
            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                tv_baoXiuTime.setText("");
            }
        });
        Map<String,String>map=new HashMap<>();
        map.put("money",money);
        Observable observable= HttpMethods.getInstance().getHttpService().baoXiuPayBaoXiuTimeGet(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    //    根据用户输入的服务费用，设置可供选择的报修时间值，输入值应为正整数
    private void service_money_edit_listener2(String money) {
        if (TextUtils.isEmpty(money)) {
            findViewById(R.id.ll_baoXiuTimeChooseModule).setVisibility(View.GONE);
            return;
        }
        try {
              int money2= Integer.valueOf(money);
              if (money2==0){
                  Integer.valueOf("a");
              }
            for (int i = 0; i < baoXiuTimeFuWuFeiYongTop.length; i++) {
                if (money2<=baoXiuTimeFuWuFeiYongTop[i]){
                    createBaoXiuTime(i);
                    return;
                }
            }
             createBaoXiuTime(baoXiuTimeFuWuFeiYongTop.length);
        } catch (Exception e) {
            findViewById(R.id.ll_baoXiuTimeChooseModule).setVisibility(View.GONE);
        }
    }


    private void createBaoXiuTime(int index) {
        findViewById(R.id.ll_baoXiuTimeChooseModule).setVisibility(View.VISIBLE);
        switch (index){
            case 0:onclick_baoXiuTime1(null);
                break;
            case 1:onclick_baoXiuTime2(null);
                break;
            case 2:onclick_baoXiuTime3(null);
                break;
            default:onclick_baoXiuTime4(null);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Labels the tile index picks: index 0 is "1个月" and index 3 is "6个月"; submit reads it by
     * baoXiuTimeCheckItemIndex.
     */
    private String[]baoXiuTimes=new String[]{"1个月","2个月","3个月","6个月"};
    private int baoXiuTimeCheckItemIndex=0;
    @Override
    public void onClick(View v) {
        // Routes each tap by view id; only views whose listener is currently set reach here, and
        // vUiInit decides that for the four buttons.
        switch (v.getId()){
            case R.id.iv_callTel://拨打师傅电话
                callPhone(mobile);
                break;
            case R.id.iv_liuYan://留言
                startActivity(new Intent(context, liuyan.class));
                break;
            case R.id.tv_address://点击地址弹窗
                // The chosen address comes back in onActivityResult under request 2.
                startActivityForResult(new Intent(context,HomeSelectDingWeiActivity.class),2);
                break;
            case R.id.tv_submit:
                // After a successful submit flag is "user", so a second tap goes to payment
                // instead of posting the booking again.
                if (flag.equals("user")) {
                      yuYuePayJump();//跳转支付预约
                    return;
                }
                // Validation runs first, so submit only runs once all eight fields are filled.
                boolean isCanSubmit=submit_before();
                if (!isCanSubmit){
                    return;
                }
                submit();//提交
                break;
            case R.id.tv_cancel:
            // Both cancel buttons just close the screen; vUiInit keeps only one of them live at a
            // time.
            case R.id.tv_cancel_pay:
                this.finish();
                break;
            case R.id.tv_pay://结算卡支付，
                // The agreement check guards only the settlement; pay2 does the remaining order
                // and input checks.
                if (!isCheckAgreement){
                    mmdialog.showSuccess("您还没有同意《同城帮手服务协议》");
                    return;
                }
                pay2();
                break;
            case R.id.tv_yuYueTime://预约时间选取
                initDatePicker();//选择时间
                break;
            case R.id.tv_tcbServiceAgreement:
                startActivity(new Intent(context,HomeTCBServiceAgreementActivity.class));
                break;
        }
    }

    // 预约支付 在生成预约单id后
    private void pay(String payType){
        // Needs order_id from a submitted or loaded booking and the pay type from request 1. Two
        // codes go to the third-party flows, and every other non-empty code posts order_id and
        // user_id to fuWuYuYuePay. A "success" return_code leads to the success page or a redraw;
        // any other code or unparseable body shows "err".
        if (TextUtils.isEmpty(order_id)){
            mmdialog.showSuccess("您需要先提交过预约申请才可以支付,请先提交");
            return;
        }
        if (TextUtils.isEmpty(payType)){
            mmdialog.showError("支付方式不存在,请重新选择支付方式");
            return;
        }
        if (payType.equals("14")){//微信支付
            awakenWechatPay_yuYuePay(order_id,payType);
            return;
        }
        if (payType.equals("--")){//支付宝支付
            awakenAliPay_yuYuePay(order_id,payType);
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("服务预约支付",result);
                try{
                    JSONObject jsonObject=new JSONObject(result);
                    String return_code=jsonObject.getString("return_code");
                    if (return_code!=null&&return_code.equals("success")){
                        // Uses flagFinal because submit has already turned flag into "user"; a
                        // booking made on this screen therefore still ends on the success page,
                        // while a card opened from elsewhere is redrawn in place.
                        if (flagFinal.equals("home")){
                            startActivity(new Intent(context,HomeBaoXiuBaoXiuPaySuccessPinActivity.class));
                            finish();
                        }else{
                            // Setting "1" and running vUiInit again unlocks the fee input and the
                            // settlement buttons, and greys tv_submit.
                            is_yuYuePay_pay="1";
                            vUiInit();//之后重绘页面
                            mmdialog.showSuccess("预约支付成功");
                        }
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                mmdialog.showError("err");
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg="+errorMsg);
            }
        });
        // The user id comes from the "tcb" preferences under key "userId"; without it the request
        // is never sent, even though the callback is already built.
        String userId=SpUtil.spGet(context,"tcb","userId","");
        if (TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("支付失败,用户信息不存在,请重新登录");
           return;
        }
        Map<String,String>map=new HashMap<>();
        map.put("order_id",order_id);
        map.put("user_id",userId);
        Observable observable= HttpMethods.getInstance().getHttpService().fuWuYuYuePay(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /** 微信支付 */
    private void awakenWechatPay_yuYuePay(final String order_id,final String paymentId){
        // Asks the server for pay parameters with type "3", hands the parsed WechatPayParamBean to
        // UserThirdPartyPayActivity.wechat_pay_public, then registers a static listener for the
        // outcome. Only responseType 0 counts as paid: it opens the success page, closes this
        // screen and posts the backend notice with order_id and "3".
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("唤醒微信支付",result);
                UserThirdPartyPayActivity.wechat_pay_public(
                        new Gson().fromJson(result,WechatPayParamBean.class),
                        (Activity) context
                );
                // The listener is a static hook on UserThirdPartyPayActivity, so it outlives this
                // call and is replaced by the next setResponseListener.
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应","responseType="+responseType+",order_id="+order_id+",type=3");
                        if (responseType==0){
                            startActivity(new Intent(context,HomeBaoXiuBaoXiuPaySuccessPinActivity.class));
                            finish();
                            UserThirdPartyPayActivity.
                                    thirdPartyPaySuccessResponsebackground(order_id, "3");//后台接口通知
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                 mmdialog.showError(errorMsg);
                LogUtils.print_e("唤醒微信支付err",errorMsg);
                print.string("errorMsg="+errorMsg);
            }
        });
        Map<String,String>map=new HashMap<>();
        map.put("order_id",order_id);
        map.put("payment_id",paymentId);
        map.put("type","3");
        Observable observable= HttpMethods.getInstance().getHttpService().awakenWechatPay(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }
    /**第三方支付（支付宝）*/
    private void awakenAliPay_yuYuePay(final String order_id,final String paymentId){
        // Follows the same pattern as the booking WeChat flow, but the request map carries no
        // "type" entry; a responseType of 0 again opens the success page, finishes and posts the
        // backend notice with type "3".
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("唤醒阿里支付",result);
                UserThirdPartyPayActivity.aliPay_public(
                        "",
                        (Activity) context
                );
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应","responseType="+responseType+",order_id="+order_id+",type=3");
                        if (responseType==0){
                            startActivity(new Intent(context,HomeBaoXiuBaoXiuPaySuccessPinActivity.class));
                            finish();
                            UserThirdPartyPayActivity.
                                    thirdPartyPaySuccessResponsebackground(order_id, "3");
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("唤醒阿里支付err",errorMsg);
                print.string("errorMsg="+errorMsg);
            }
        });
        Map<String,String>map=new HashMap<>();
        map.put("order_id",order_id);
        map.put("payment_id",paymentId);
        Observable observable= HttpMethods.getInstance().getHttpService().awakenAliPay(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    // 跳转支付预约
    private void yuYuePayJump() {
        // Launches the pay-method chooser with the booking amount shown on screen; the chosen
        // method returns as "pay_type" under request 1, which onActivityResult passes to pay. An
        // empty amount stops here with a network message and nothing is launched.
        String yuYuePayMoney=et_yuYuePayMoney.getText().toString();
        if (TextUtils.isEmpty(yuYuePayMoney)){
            mmdialog.showError("预约支付金额获取失败,无法进行预约支付,请检查您的网络情况");
            return;
        }
          Intent intent=new Intent(context, UserThirdPartyPayActivity.class);
          intent.putExtra("money",yuYuePayMoney);
          intent.putExtra("is_money_edit","0");
          intent.putExtra("is_success_reponse","1");
          intent.putExtra("is_interfaceGetPayType","1");
          startActivityForResult(intent,1);
    }

    //服务预约提交前判断
    private boolean submit_before() {
        String name=et_name.getText().toString();
        String phoneNumber=et_phone.getText().toString();
        String address=tv_address.getText().toString();
        String yuYueTime=tv_yuYueTime.getText().toString();
        String content=et_content.getText().toString();
        String yuYuePayMoney=et_yuYuePayMoney.getText().toString();
        String shiFuName=et_shiFuName.getText().toString();
        String shiFuGongHao=et_shiFuGongHao.getText().toString();

        name=name.trim();
        phoneNumber=phoneNumber.trim();
        address=address.trim();
        yuYueTime=yuYueTime.trim();
        content=content.trim();
        yuYuePayMoney=yuYuePayMoney.trim();
        shiFuName=shiFuName.trim();
        shiFuGongHao=shiFuGongHao.trim();

        if (TextUtils.isEmpty(yuYuePayMoney)){
            mmdialog.showError("预约支付金额获取失败,无法进行预约提交,请检查您的网络情况");
            return false;
        }
          // Every field is checked before deciding, so one message covers any number of blanks.
          boolean isAllOk=true;
        if (TextUtils.isEmpty(name)){ isAllOk=false;
        }if (TextUtils.isEmpty(phoneNumber)){ isAllOk=false;
        }if (TextUtils.isEmpty(address)){ isAllOk=false;
        }if (TextUtils.isEmpty(yuYueTime)){ isAllOk=false;
        }if (TextUtils.isEmpty(content)){ isAllOk=false;
        }if (TextUtils.isEmpty(yuYuePayMoney)){ isAllOk=false;
        }if (TextUtils.isEmpty(shiFuName)){ isAllOk=false;
        }if (TextUtils.isEmpty(shiFuGongHao)){ isAllOk=false;
        }
        if (!isAllOk){
            mmdialog.showSuccess("您还有相关信息未填写,结算卡部分信息也需要填写");
            return isAllOk;
        }

        return true;
    }

    //预约提交
    private void submit(){
        // Reads the same fields as submit_before, which must have passed first, and posts them to
        // fuWuYuYueSubmit along with the stored user id and mobile as master_phone.
        String name=et_name.getText().toString();
        String phoneNumber=et_phone.getText().toString();
        String address=tv_address.getText().toString();
        String yuYueTime=tv_yuYueTime.getText().toString();
        String content=et_content.getText().toString();
        String yuYuePayMoney=et_yuYuePayMoney.getText().toString();
        String shiFuName=et_shiFuName.getText().toString();
        String shiFuGongHao=et_shiFuGongHao.getText().toString();
        // Always an index from 0 to 3, since only the tile handlers set it; the label is only
        // written to the log, not put in the request map.
        String fuWuFeiYong=baoXiuTimes[baoXiuTimeCheckItemIndex];

        name=name.trim();
        phoneNumber=phoneNumber.trim();
        address=address.trim();
        yuYueTime=yuYueTime.trim();
        content=content.trim();
        yuYuePayMoney=yuYuePayMoney.trim();
        shiFuName=shiFuName.trim();
        shiFuGongHao=shiFuGongHao.trim();
        fuWuFeiYong=fuWuFeiYong.trim();

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("服务预约提交",result);
                try{
                    JSONObject jsonObject=new JSONObject(result);
                    String return_code=jsonObject.getString("return_code");
                    // On success the server's orderid becomes order_id and flag turns "user".
                    // vUiInit then relabels tv_submit, locks the inputs and, with is_yuYuePay_pay
                    // still "0", keeps tv_submit live; 1000 ms later the pay-method chooser opens.
                    if (return_code!=null&&return_code.equals("success")){
                        JSONObject jsonObjectData=jsonObject.getJSONObject("data");
                        // getJSONObject and getString throw JSONException for a missing data or
                        // orderid key, and the catch below turns that into the generic "err"
                        // message.
                        if (jsonObjectData==null||jsonObjectData.getString("orderid")==null){
                            mmdialog.showError("err");//提交成功但返回数据为空
                            return;
                        }
                        order_id=jsonObjectData.getString("orderid");
                        mmdialog.showSuccess("提交成功,请进行支付");
                        flag="user";
                        vUiInit();//之后重绘页面
                        // The delay gives the success message time to show before the chooser
                        // covers the screen; it runs on the field handler created with the
                        // activity.
                        handler.postDelayed(new Runnable() {//1秒之后跳转支付预约
                            @Override
                            public void run() {
                                yuYuePayJump();
                            }
                        },1000);
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                mmdialog.showError("err");
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg="+errorMsg);
            }
        });
        String userId=SpUtil.spGet(context,"tcb","userId","");
        // The login check comes after the callback is built but before any request, so a missing
        // user id sends nothing.
        if (TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }
        Map<String,String>map=new HashMap<>();
        map.put("user_id",userId);
        map.put("user_name",name);
        map.put("user_phone",phoneNumber);
        map.put("apppint_time",yuYueTime);
        map.put("specific_address",address);
        map.put("apppint_pay",yuYuePayMoney);
        map.put("service_content",content);
        map.put("master_id",shiFuGongHao);
        map.put("master_name",shiFuName);
        map.put("master_phone",mobile);
        LogUtils.print_e("服务预约提交参数",userId+" "+name+" "+phoneNumber+" "+yuYueTime
                +" "+address+" "+yuYuePayMoney+" "+content+" "+shiFuGongHao+" "+shiFuName+" "+mobile+" fuWuFeiYong "+fuWuFeiYong);

        Observable observable= HttpMethods.getInstance().getHttpService().fuWuYuYueSubmit(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /**
     * Each tile handler stores its index (0 to 3), gives its own tile the check drawable and text
     * colour, and resets the other three; the View parameter is not read, so null can be passed.
     */
    public void onclick_baoXiuTime1(View view) {
        baoXiuTimeCheckItemIndex=0;
        tv_baoXiuTime1.setBackgroundResource(R.drawable.baoxiufuwuka_yuyue_baoxiutimecheck_bg);
        tv_baoXiuTime2.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime3.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime4.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime1.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeCheck_text));
        tv_baoXiuTime2.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
        tv_baoXiuTime3.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
        tv_baoXiuTime4.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
    }
    public void onclick_baoXiuTime2(View view) {
        baoXiuTimeCheckItemIndex=1;
        tv_baoXiuTime1.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime2.setBackgroundResource(R.drawable.baoxiufuwuka_yuyue_baoxiutimecheck_bg);
        tv_baoXiuTime3.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime4.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime1.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
        tv_baoXiuTime2.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeCheck_text));
        tv_baoXiuTime3.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
        tv_baoXiuTime4.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
    }
    public void onclick_baoXiuTime3(View view) {
        baoXiuTimeCheckItemIndex=2;
        tv_baoXiuTime1.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime2.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime3.setBackgroundResource(R.drawable.baoxiufuwuka_yuyue_baoxiutimecheck_bg);
        tv_baoXiuTime4.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime1.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
        tv_baoXiuTime2.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
        tv_baoXiuTime3.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeCheck_text));
        tv_baoXiuTime4.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
    }
    public void onclick_baoXiuTime4(View view) {
        baoXiuTimeCheckItemIndex=3;
        tv_baoXiuTime1.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime2.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime3.setBackgroundResource(R.color.baoXiuFuWuKa_yuYue_baoXiuTimeNoCheck_bg);
        tv_baoXiuTime4.setBackgroundResource(R.drawable.baoxiufuwuka_yuyue_baoxiutimecheck_bg);
        tv_baoXiuTime1.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
        tv_baoXiuTime2.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
        tv_baoXiuTime3.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeNoCheck_text));
        tv_baoXiuTime4.setTextColor(getResources().getColor(R.color.fuWuYuYue_baoXiuTimeCheck_text));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==0){//接受地址回调
            if (resultCode==1){
                String areaId=data.getStringExtra("areaId");
                String areaName=data.getStringExtra("areaName");
                areaId=areaId.replace("_",",");
                String[]areaNames=areaName.split("_");
                tv_address.setText(areaNames[0]+areaNames[1]+areaNames[2]);
            }return;
        }if (requestCode==1){//接受预约支付方式回调，跳转支付传回的
            if (resultCode==1){
                // A missing intent or "pay_type" extra becomes "", which pay rejects with the
                // choose-again message.
                String payType="";
                if (data!=null){
                    payType=data.getStringExtra("pay_type");
                        if (payType==null)payType="";
                }
                pay(payType);
            }return;
        }if (requestCode==2){//使用百度地图定位
            if (resultCode==1){
                // On resultCode 1 the intent is read without a null check; "address_detailed"
                // replaces the address text.
                String destionationAddress=data.getStringExtra("address_detailed");
                LogUtils.print_e("百度地图与定位",destionationAddress);
                tv_address.setText(destionationAddress);
            }return;
        }if (requestCode==3){//接受结算卡支付方式回调
            if (resultCode==1){
                String payType="";
                if (data!=null){
                    payType=data.getStringExtra("pay_type");
                    if (payType==null)payType="";
                }
                // Passes the values pay2 stored when the settlement was accepted, so this branch
                // only works after pay2 succeeded.
                pay3(order_id,userId_pay2,finalFuWuFeiYong_pay2,finalBaoXiuTime_pay2,payType);
            }
            return;
        }
    }

    /**
     * Null until the settlement post succeeds; a non-null value tells pay2 the settlement is
     * already on the server, and the two _pay2 strings hold the fee and guarantee time that were
     * sent.
     */
    String userId_pay2 =null;
    String finalFuWuFeiYong_pay2;
    String finalBaoXiuTime_pay2;
    // 判断用户输入是否合法并提交结算卡
    private void pay2() {
        if (TextUtils.isEmpty(order_id)){
            mmdialog.showSuccess("您需要先提交过预约申请才可以支付,请先提交");
            return;
        }
        String userId=SpUtil.spGet(context,"tcb","userId","");
        if (TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("支付失败,用户信息不存在,请重新登录");
            return;
        }

        if (userId_pay2 !=null){
            pay2_payTypeChoose();//已提交过结算卡则直接选择支付方式
            return;
        }

        String fuWuFeiYong=et_fuWuFeiYong.getText().toString();
        String baoXiuTime=tv_baoXiuTime.getText().toString();
        String finalFuWuFeiYong=fuWuFeiYong.trim();
        String finalBaoXiuTime=baoXiuTime.trim();
        boolean isOk=true;
        // isOk ends true only when both the fee and the guarantee time are non-empty.
        if (!TextUtils.isEmpty(finalFuWuFeiYong)){
            isOk=true;
        }else{
            isOk=false;
        }
        if (TextUtils.isEmpty(finalBaoXiuTime)){
            isOk=false;
        }

        if (!isOk){
            mmdialog.showSuccess("服务费用不能为空或服务费用数据异常");
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("结算卡提交",result);
                try{
                    JSONObject jsonObject=new JSONObject(result);
                    String return_code=jsonObject.getString("return_code");
                    if (return_code!=null&&return_code.equals("success")){
                        // Locking the fee after acceptance keeps the amount on screen equal to the
                        // one stored in finalFuWuFeiYong_pay2 and charged later.
                        et_fuWuFeiYong.setFocusable(false);
                        et_fuWuFeiYong.setFocusableInTouchMode(false);
                        userId_pay2=userId;
                        finalFuWuFeiYong_pay2=finalFuWuFeiYong;
                        finalBaoXiuTime_pay2=finalBaoXiuTime;
                        pay2_payTypeChoose();
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                mmdialog.showError("err");
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg="+errorMsg);
            }
        });
        Map<String,String>map=new HashMap<>();
        map.put("order_id",order_id);
        map.put("user_id",userId);
        map.put("service_pay",finalFuWuFeiYong);
        map.put("guarantee_time",finalBaoXiuTime);
        LogUtils.print_e("结算卡结算入参",order_id+" "+userId+" "+finalFuWuFeiYong+" "+finalBaoXiuTime);
        Observable observable= HttpMethods.getInstance().getHttpService().baoXiuPaySubmit(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    // 结算卡支付
    private void pay3(String order_id, String user_id, String finalFuWuFeiYong_pay2, String finalBaoXiuTime_pay2,String payType) {
        if (TextUtils.isEmpty(order_id)){
            mmdialog.showSuccess("订单不存在无法进行支付");
            return;
        }
        if (TextUtils.isEmpty(payType)){
            mmdialog.showError("支付方式不存在,请重新选择支付方式");
            return;
        }
        if (payType.equals("14")){//微信支付
            awakenWechatPay_pay(order_id,payType);
            return;
        }
        if (payType.equals("--")){//支付宝支付
            awakenAliPay_pay(order_id,payType);
           return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("结算卡支付",result);
                try{
                    JSONObject jsonObject=new JSONObject(result);
                    String return_code=jsonObject.getString("return_code");
                    if (return_code!=null&&return_code.equals("success")){
                        mmdialog.showSuccess("支付成功");
                        // The delay lets the success message be seen before the screen closes.
                        new Handler().postDelayed(new Runnable() {//1秒之后才结束该页面
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                mmdialog.showError("err");
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg="+errorMsg);
            }
        });
        Map<String,String>map=new HashMap<>();
        map.put("order_id",order_id);
        map.put("user_id",user_id);
        LogUtils.print_e("结算卡结算入参",order_id+" "+user_id+"  ");
        Observable observable= HttpMethods.getInstance().getHttpService().baoXiuPay(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /**
     * A Handler built with no Looper argument binds to the thread creating the activity, the main
     * thread, so posted runnables can touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

  /** 微信支付 */
    private void awakenWechatPay_pay(final String order_id,final String paymentId){
        mmdialog.showSuccess("第三方支付开发中");
    }
    /**第三方支付（支付宝）*/
    private void awakenAliPay_pay(final String order_id,final String paymentId){
        // Mirrors the booking Alipay flow; a responseType of 0 closes the screen after 1000 ms
        // through handler_thirdPartyPay and posts the backend notice for order_id.
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("唤醒阿里支付",result);
                UserThirdPartyPayActivity.aliPay_public(
                        "",
                        (Activity) context
                );
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应","responseType="+responseType+",order_id="+order_id+",type=");
                        if (responseType==0){
                            handler_thirdPartyPay.postDelayed(new Runnable() {//1秒之后才结束该页面
                                @Override
                                public void run() {
                                    finish();
                                }
                            },1000);
                            UserThirdPartyPayActivity.
                                    thirdPartyPaySuccessResponsebackground(order_id, "");
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                LogUtils.print_e("唤醒阿里支付err",errorMsg);
                print.string("errorMsg="+errorMsg);
            }
        });
        Map<String,String>map=new HashMap<>();
        map.put("order_id",order_id);
        map.put("payment_id",paymentId);
        Observable observable= HttpMethods.getInstance().getHttpService().awakenAliPay(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }
    Handler handler_thirdPartyPay = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    };

    // 结算当合法时，跳转支付方式选择
    private void pay2_payTypeChoose() {
           // Opens the pay-method chooser with the settlement fee stored by pay2, using the same
           // extras as yuYuePayJump but request code 3, so onActivityResult routes the result to
           // pay3.
           String money=finalFuWuFeiYong_pay2;
        if (TextUtils.isEmpty(money)){
       mmdialog.showError("支付金额获取失败,无法进行支付,请检查您的网络情况");
        return;
       }
         Intent intent=new Intent(context, UserThirdPartyPayActivity.class);
         intent.putExtra("money",money);
         intent.putExtra("is_money_edit","0");
         intent.putExtra("is_success_reponse","1");
         intent.putExtra("is_interfaceGetPayType","1");
        startActivityForResult(intent,3);
    }


    //选择预约时间实现
    private void initDatePicker(){
        // The picker runs from now to a fixed upper bound with the hour and minute columns hidden.
        // The result handler keeps only the text before the first space, so a "yyyy-MM-dd HH:mm"
        // value is shown as "yyyy-MM-dd"; a value without a space is kept whole.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                String yuYueTime=time;
                //去除后半部分时分
                int spaceIndex=yuYueTime.indexOf(" ");
                if (spaceIndex!=-1){
                    yuYueTime=yuYueTime.substring(0,spaceIndex);
                }
                tv_yuYueTime.setText(yuYueTime);
            }
        }, now, "2100-01-01 00:00"); // 日期格式为yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.show(now+""); // 日期格式为yyyy-MM-dd HH:mm
    }

    private void createAgreeAgreementUiAndParam(int paymentId) {
    }

    private void call(){
        // Returns at once when the phone permission is already held; otherwise it asks for it.
        // Both listener callbacks are empty, so the answer only matters when callPhone checks
        // again.
        if (PermissionUtil.permissionWhetherAllowed(this,PermissionUtil.PHONE)){return;}
        PermissionUtil.req(this,PermissionUtil.PHONE);//设置申请权限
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
        // Forwards the grant result to PermissionUtil, which delivers it to the listener
        // registered in call.
        PermissionUtil.onResult(requestCode,grantResults);
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phone) {
        // Dials the master's number from mobile: an empty number shows a message, and a missing
        // PHONE permission shows the settings hint. The ACTION_DIAL intent starts only when
        // CALL_PHONE is also granted; otherwise the method returns with no message.
        if (TextUtils.isEmpty(phone)){
            mmdialog.showSuccess("师傅的联系方式不存在");
            return;
        }
        if (PermissionUtil.permissionWhetherAllowed(this,PermissionUtil.PHONE)){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+phone));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        }else{
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }






}
