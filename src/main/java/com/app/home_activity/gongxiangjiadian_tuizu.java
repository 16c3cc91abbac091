/*
 * Screen for ending a shared-appliance rental. It has two modes: apply mode sends a return
 * request, and confirm mode also sends the worker's phone and an SMS code. onCreate runs initData
 * and then initView2. initData reads the serialized rental record and the stored user id.
 * initView2 binds the views, picks the mode from the "statusStr" extra through createPageStatus,
 * and fills the fields from the record. The submit button goes through onClick to submit or
 * submit2, based on the status field. The code button calls sendMobileCode, and a successful send
 * starts a one-second countdown on handler that later reopens the isGetPhoneVerificationCode gate.
 */
package com.app.home_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserMyDepositListBean;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class gongxiangjiadian_tuizu extends myBaseActivity implements View.OnClickListener {

    private Context context;
    private String userId;
    private String goods_id;
    /**
     * Both ids are copied from the record in initView2, with null turned into an empty string.
     * rental_id is sent by both requests, and when it is empty, submitting is refused.
     */
    private String rental_id;
    /**
     * Mode text from the intent, defaulting to "0". It is parsed with Integer.parseInt, so it must
     * hold digits.
     */
    private String statusStr;
    //Requested details
    private TextView tv_userName;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_time;
    private TextView tv_name;
    private TextView tv_leaseTime;
    private TextView tv_numberOfLeases;
    private TextView tv_endTime;
    private TextView tv_deposit;
    private TextView tv_rent;
    private TextView tv_total;
    //phone and verification code
    private View ll_status2_show;
    private EditText et_shiFuTel;
    private EditText et_shiFuTelValidateCode;
    private TextView tv_shiFuTelValidateCodeGet;
    private TextView tv_status1_show;
    //Button
    private TextView tv_submit;

    /**
     * Rental record passed as a Serializable under the "data" extra. It may be null, in which case
     * initData closes the screen.
     */
    private UserMyDepositListBean.DataBean oneData;
    /**
     * Set only by createPageStatus. onClick reads it to choose between submit and submit2.
     */
    private int status; //0 apply, otherwise confirm

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongxiangjiadian_tuizu);
        // Assigned before initData, because SpUtil.spGet there needs a Context.
        context=this;

        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("共享家电（退租）");

        // initData must run first, since initView2 reads statusStr and oneData, which it sets.
        initData();
        initView2();
    }

    private void initData() {
        Intent intent = getIntent();
        oneData = (UserMyDepositListBean.DataBean) intent.getSerializableExtra("data");

        // User id from the "tcb" preferences store under key "userId", empty if absent.
        userId= SpUtil.spGet(context, "tcb","userId","");
        statusStr = getIntent().getStringExtra("statusStr");

        // A missing or empty extra means apply mode.
        if (TextUtils.isEmpty(statusStr)){
            statusStr = "0";
        }

        // The return only leaves initData, so initView2 still runs during the one-second delay
        // before finish. That is why submit and submit2 check userId again.
        if (TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
            return;
        }

        // A missing record shows an error and closes the screen after 1000 ms. initView2 guards
        // its own use of oneData for this case.
        if (oneData == null){
            mmdialog.showError("详情信息不存在");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
            return;
        }



    }

    private void initView2() {


        TextView common_title = findViewById(R.id.common_title);
        tv_userName = findViewById(R.id.tv_userName);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        tv_name = findViewById(R.id.tv_name);
        tv_leaseTime = findViewById(R.id.tv_leaseTime);
        tv_numberOfLeases = findViewById(R.id.tv_numberOfLeases);
        tv_endTime = findViewById(R.id.tv_endTime);
        tv_deposit = findViewById(R.id.tv_deposit);
        tv_rent = findViewById(R.id.tv_rent);
        tv_total = findViewById(R.id.tv_total);

        tv_status1_show = findViewById(R.id.tv_status1_show);

        ll_status2_show = findViewById(R.id.ll_status2_show);
        et_shiFuTel = findViewById(R.id.et_shiFuTel);
        et_shiFuTelValidateCode = findViewById(R.id.et_shiFuTelValidateCode);
        tv_shiFuTelValidateCodeGet = findViewById(R.id.tv_shiFuTelValidateCodeGet);


        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        sendMobileCode_vListener(tv_shiFuTelValidateCodeGet,et_shiFuTel);

        // The mode is applied before the fields are filled. For example, statusStr "1" gives
        // status 1, which shows the phone/code block and the confirm label.
        createPageStatus(Integer.parseInt(statusStr));
        
        if (oneData != null){
            // Each value read from the record is replaced with "" when null or empty, so no view
            // shows the text "null" and string concatenation stays clean.
            goods_id = oneData.getGoods_id();
            rental_id = oneData.getId();
            String user_name = oneData.getUser_name();
            String mobile = oneData.getMobile();
            String address = oneData.getAddress();
            String appointment_time = oneData.getAppointment_time();
            String duration = oneData.getDuration();
            String num = oneData.getNum();
            String start_time = oneData.getStart_time();
            String end_time = oneData.getEnd_time();
            String type = oneData.getType();
            String deposit = oneData.getDeposit();
            String rent = oneData.getRent();
            String total = oneData.getTotal();
            String status =  oneData.getStatus();
            String pay_type = oneData.getPay_type();
            String worker_phone = oneData.getWorker_phone();
            String img =  oneData.getImg();
            String name = oneData.getName();
            String extend = oneData.getExtend();

            if (TextUtils.isEmpty(goods_id)){
                goods_id = "";
            }

            if (TextUtils.isEmpty(rental_id)){
                rental_id = "";
            }

            if (TextUtils.isEmpty(user_name)){
                user_name = "";
            }

            if (TextUtils.isEmpty(mobile)){
                mobile = "";
            }

            if (TextUtils.isEmpty(address)){
                address = "";
            }

            if (TextUtils.isEmpty(appointment_time)){
                appointment_time = "";
            }

            if (TextUtils.isEmpty(duration)){
                duration = "";
            }

            if (TextUtils.isEmpty(num)){
                num = "";
            }

            if (TextUtils.isEmpty(start_time)){
                start_time = "";
            }

            if (TextUtils.isEmpty(end_time)){
                end_time = "";
            }

            if (TextUtils.isEmpty(type)){
                type = "";
            }

            if (TextUtils.isEmpty(deposit)){
                deposit = "";
            }

            if (TextUtils.isEmpty(rent)){
                rent = "";
            }

            if (TextUtils.isEmpty(total)){
                total = "";
            }

            if (TextUtils.isEmpty(status)){
                status = "";
            }

            if (TextUtils.isEmpty(pay_type)){
                pay_type = "";
            }

            if (TextUtils.isEmpty(worker_phone)){
                worker_phone = "";
            }

            if (TextUtils.isEmpty(img)){
                img = "";
            }

            if (TextUtils.isEmpty(name)){
                name = "";
            }

            if (TextUtils.isEmpty(extend)){
                extend = "";
            }

            tv_userName.setText(user_name);
            tv_phone.setText(mobile);
            tv_address.setText(address);
            tv_time.setText(appointment_time);
            // Joins name and extend with a space and adds a fixed note on a new line. For example,
            // name "A" and extend "B" give "A B" followed by the note.
            tv_name.setText(name + " "+ extend+"\n(免费送货上门及安装，特殊位置除外）");
            tv_leaseTime.setText(duration);
            tv_numberOfLeases.setText(num);
            tv_endTime.setText(end_time);
            tv_deposit.setText(deposit);
            tv_rent.setText(rent);
            tv_total.setText(total);
            // Prefills the worker phone, so in confirm mode the code button can send to it without
            // typing.
            et_shiFuTel.setText(worker_phone);

        }

    }


    @Override
    public void onClick(View v) {
        // Status 0 sends the return request; any other value sends the confirmation with phone and
        // code.
        if (v.getId() == R.id.tv_submit){
            if (status == 0){
                submit();
            }else {
                submit2();
            }
        }
    }

    /**
     * Return request: posts user_id and rental_id. On success it shows a message and closes after
     * one second; on fault it shows the server's text.
     */
    private void submit() {
        if (TextUtils.isEmpty(userId)){
            return;
        }

        if (TextUtils.isEmpty(rental_id)){
            mmdialog.showSuccess("详情信息异常,无法提交");
            return;
        }

        // The callbacks are built first and passed to toSubscribe together with the request
        // Observable.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("共享家电退租",result);
                mmdialog.showSuccess("申请成功，等待师傅上门");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg="+errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);//用户ID
        map.put("rental_id", rental_id);//租赁信息ID
        Observable observable= HttpMethods.getInstance().getHttpService()
                .gongXiangGoodsRefundBillSubmit(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);

    }

    /**
     * Confirmation: needs a non-empty trimmed phone and code in addition to the ids, then posts
     * all four fields.
     */
    private void submit2() {
        if (TextUtils.isEmpty(userId)){
            return;
        }

        if (TextUtils.isEmpty(rental_id)){
            mmdialog.showSuccess("详情信息异常,无法提交");
            return;
        }

        String shiFuTel = et_shiFuTel.getText().toString().trim();
        String shiFuTelValidateCode = et_shiFuTelValidateCode.getText().toString().trim();

        // Both inputs are trimmed first, so input made only of spaces counts as missing.
        if (TextUtils.isEmpty(shiFuTel) || TextUtils.isEmpty(shiFuTelValidateCode)){
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("共享家电退租",result);
                mmdialog.showSuccess("退租成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
            }

            @Override
            public void onFault(String errorMsg) {
                // A fault text of exactly "0" is shown as a code-check failure. Any other text is
                // shown as it is.
                if (errorMsg.equals("0")){
                    mmdialog.showError("退租失败,请检查手机验证码是否正确");
                }else {
                    mmdialog.showError(errorMsg);
                }
                print.string("errorMsg="+errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);//用户ID
        map.put("rental_id", rental_id);//租赁信息ID
        map.put("worker_phone", shiFuTel);//师傅电话
        map.put("code", shiFuTelValidateCode);//验证码
        Observable observable= HttpMethods.getInstance().getHttpService()
                .gongXiangGoodsRefundBillSubmitCheck(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);

    }

    //status 0 apply, otherwise confirm
    private void createPageStatus(int status){
        // Stores the mode for onClick. Mode 0 shows tv_status1_show and hides the phone/code
        // block; any other mode does the reverse and changes the button label.
        this.status = status;
        if (status == 0){
            tv_status1_show.setVisibility(View.VISIBLE);
            ll_status2_show.setVisibility(View.GONE);
            tv_submit.setText("退租申请");
        }else {
            tv_status1_show.setVisibility(View.GONE);
            ll_status2_show.setVisibility(View.VISIBLE);
            tv_submit.setText("退租");
        }
    }

    /**
     * Gate for the code button. It is cleared while a send is pending and after a successful send;
     * a failed send reopens it, so it can be retried at once.
     */
    private boolean isGetPhoneVerificationCode = true;
    /**
     * Seconds left in the resend countdown. The handler resets it to 60 once the count reaches
     * zero.
     */
    private int getPhoneVerificationCode_CoolingTime = 60;
    /**
     * The phone is read from telTextView at click time, so later edits to the field are what gets
     * sent.
     */
    private void sendMobileCode_vListener(final View view,final TextView telTextView) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMobileCode(telTextView.getText().toString());
            }
        });
    }


    /**
     * Sends an SMS code to tel. An empty number is rejected before the gate is checked, so it does
     * not lock the button.
     */
    public void sendMobileCode(String tel) {
        if (TextUtils.isEmpty(tel)){
            mmdialog.showError("手机号不能为空");
            return;
        }

        if (isGetPhoneVerificationCode == false){
            return;
        }
        // Closed before the request starts, so extra taps while a send is pending do nothing.
        isGetPhoneVerificationCode = false;

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取验证码",result);
                // The gate stays closed and the countdown starts only on success, via message 0.
                handler.sendEmptyMessage(0);
                mmdialog.showSuccess("发送成功");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                isGetPhoneVerificationCode = true;
                // The fault text "json parse err" is replaced with a generic retry message. Other
                // texts are shown unchanged.
                if (errorMsg.equals("json parse err")){
                    mmdialog.showError("获取验证码失败,请稍后再试");
                }else {
                    mmdialog.showError(errorMsg);
                }

            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("phone",tel);//手机号
        Observable observable= HttpMethods.getInstance().getHttpService()
                .sendMobileCode(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);

    }

    /**
     * Each message 0 either ends the countdown or shows the remaining seconds, decrements, and
     * reposts after 1000 ms. Starting from 60, the label shows 60 down to 1 over about 59 seconds.
     * On the next tick the count is 0, so the gate reopens, the count resets to 60, and the label
     * returns to its default text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // The "<= 0" check ends the countdown on the tick after 1 is shown. This is the
                // only place, other than a failed send, that sets the gate back to true.
                if(getPhoneVerificationCode_CoolingTime <= 0){
                    isGetPhoneVerificationCode = true;
                    getPhoneVerificationCode_CoolingTime = 60;
                    ((TextView)findViewById(R.id.tv_shiFuTelValidateCodeGet)).setText("获取验证码");
                }else{
                    ((TextView)findViewById(R.id.tv_shiFuTelValidateCodeGet)).setText(getPhoneVerificationCode_CoolingTime+"");
                    getPhoneVerificationCode_CoolingTime--;
                    handler.sendEmptyMessageDelayed(0,1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops the pending countdown messages, so no tick runs findViewById after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
