/*
 * Withdrawal form that shows the user's balance, fills in name, bank and card number from the
 * user's saved bank info, lets the user pick a bank name from a list screen, and submits the
 * amount with those details. onCreate binds the views and requests the saved bank info once, while
 * onResume fetches the balance again each time the screen is shown. submit checks the input
 * against the shown balance before sending, and closes the screen one second after success. Every
 * request uses the user id stored in preferences under "tcb" and "userId".
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserHistoryBankInfoBean;
import com.data_bean.user.UserWealthBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserTiXianActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * A plain text view, not an input; it is filled from the saved bank info or from the bank
     * list, and tapping it opens that list.
     */
    private TextView et_cardName;
    private EditText et_cardNumber;
    private EditText et_userName;
    private EditText et_money;
    private TextView tv_money;
    /**
     * Last balance string from the server, "0.0" until a reply arrives or when the reply holds
     * none.
     */
    private String balance="0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        context = this;

        TextView tv_title = (TextView) findViewById(R.id.common_title);
        tv_title.setText("提现");
        findViewById(R.id.tv_title_underline).setVisibility(View.GONE);


        tv_money = (TextView) findViewById(R.id.tv_money);
        et_money = (EditText) findViewById(R.id.et_money);
        findViewById(R.id.tv_submit).setOnClickListener(this);


        et_userName = (EditText) findViewById(R.id.et_userName);
        et_cardNumber = (EditText) findViewById(R.id.et_cardNumber);
        et_cardName = (TextView) findViewById(R.id.et_cardName);
        et_cardName.setOnClickListener(this);

        initView();
    }

    private void initView() {
        getUserBankInfo();//初始化用户银行卡信息填写框

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate refreshes the balance whenever the user comes
        // back, for example from the bank list.
        getMyWealthData();
    }

    private void getMyWealthData() {
        String userId= SpUtil.spGet(context,"tcb","userId","");
        // Without a stored login the screen shows a message and closes after one second.
        if (TextUtils.isEmpty(userId))  {
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的财富", result);
                final Gson gson = new Gson();
                UserWealthBean userWealthBean = gson.fromJson(result, UserWealthBean.class);
                if (userWealthBean == null) return;
                if (userWealthBean.getData() == null) return;

                balance = userWealthBean.getData().getBalance();
                if (TextUtils.isEmpty(balance)) balance = "0.0";
                // submit compares the amount against this text, not against the balance field.
                tv_money.setText(""+balance);
                LogUtils.print_e("我的财富控件构建完毕");

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        Observable observable = HttpMethods.getInstance().getHttpService().getMyWealthData(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_cardName://选择银行卡

                Intent intent = new Intent(context, JzUserTiXianBankListActivity.class);
                startActivityForResult(intent,1);

                break;
            case R.id.tv_allTiXian:
                // Copies the whole balance into the amount field.
                et_money.setText(balance);
                break;

            case R.id.tv_submit:
                submit();
                break;

        }
    }

    private void  submit()
    {
        String userId= SpUtil.spGet(context,"tcb","userId","");
        if (TextUtils.isEmpty(userId))  {
            mmdialog.showSuccess("您还没有登录");
            return;
        }
        String amount=et_money.getText().toString(),name=et_userName.getText().toString(),bank_no=et_cardNumber.getText().toString(),bank_name=et_cardName.getText().toString();
        // Values are trimmed before both the empty check and sending, so input made only of spaces
        // counts as missing.
        amount=amount.trim(); name=name.trim(); bank_no=bank_no.trim(); bank_name=bank_name.trim();

        if (TextUtils.isEmpty(amount)||TextUtils.isEmpty(name)||TextUtils.isEmpty(bank_no)||TextUtils.isEmpty(bank_name)){
            mmdialog.showSuccess("您还没有相关信息未填写");
            return;
        }

        //提现金额判断
        String myMoneyStr=tv_money.getText().toString().trim();
        double myMoney=0.0d,simpleMoney=0.0d;
        if ( myMoneyStr.equals("")){
            mmdialog.showSuccess("可提现金额获取失败,请检查您的网络情况");
            return;
        }
        // Both values are parsed together, so a non-numeric amount or balance gives the same
        // error; "12.5" parses, "abc" does not.
        try{
            simpleMoney=Double.valueOf(amount);
            myMoney=Double.valueOf(myMoneyStr);

        }catch (Exception e){
            mmdialog.showError("可提现金额或提现金额数据异常,请输入正确的提现金额");
            return;
        }
        // With a balance of 100, an amount of 100.01 is rejected and exactly 100 is allowed.
        if (simpleMoney>myMoney){//输入前端校验，防止无用的网络请求
            mmdialog.showSuccess("可提现金额不足");
            return;
        }

        if (simpleMoney==0.0d){
            mmdialog.showSuccess("提现金额不能为0");
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("提现", result);
                mmdialog.showSuccess("审核已提交");
                // The delay keeps the success message on screen before the form closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserTiXianActivity.this.finish();
                    }
                },1000);
            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("amount", amount);
        map.put("name",name);
        map.put("bank_no",bank_no);
        map.put("bank_name",bank_name);
        LogUtils.print_e("提现入参", userId+" "+amount+" "+name+" "+bank_no+" "+bank_name);
        Observable observable = HttpMethods.getInstance().getHttpService().tiXian(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bank list returns result code 1 with "bank_name"; only the bank name is replaced and
        // the card number is left unchanged.
        if (requestCode==1&&resultCode==1){
            String bankNameStr;
            String  bank_name = data.getStringExtra("bank_name");
            bankNameStr=bank_name;
            if (TextUtils.isEmpty(bankNameStr)) bankNameStr="";
            et_cardName.setText(bankNameStr);
        }
    }

    private void getUserBankInfo() {
        String userId= SpUtil.spGet(context,"tcb","userId","");
        // Returns silently, because the balance request in onResume already shows the
        // not-logged-in message and closes the screen.
        if (TextUtils.isEmpty(userId))  {
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("用户提现用户银行卡信息", result);
                final Gson gson = new Gson();
                JzUserHistoryBankInfoBean bankInfoBean = gson.fromJson(result, JzUserHistoryBankInfoBean.class);
                if (bankInfoBean == null) return;
                if (bankInfoBean.getData() == null) return;

                String name = bankInfoBean.getData().getName(), bank_name = bankInfoBean.getData().getBank_name(), bank_no = bankInfoBean.getData().getBank_no();
                // Missing values become "" so the fields are cleared; otherwise "" + null would
                // display "null".
                if (TextUtils.isEmpty(name)) name = "";
                if (TextUtils.isEmpty(bank_name)) bank_name = "";
                if (TextUtils.isEmpty(bank_no)) bank_no = "";
                et_userName.setText("" + name);
                et_cardName.setText("" + bank_name);
                et_cardNumber.setText("" + bank_no);
            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        final Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        Observable observable = HttpMethods.getInstance().getHttpService().getUserHistoryBankInfo(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

}
